/*
 * Picture item with id, image URL, sort index, link and title, usable as a banner entry through
 * SimpleBannerInfo.
 */
package com.dravelix.alsd.home.bean.result;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

public class HomePicBean extends SimpleBannerInfo implements Serializable {
    private String id; // Id
    private String imgUrl;
    private Integer index; //排序
    private String pointUrl; //跳转链接
    private String title; //标题

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Integer, so it can be null; sorting by it needs a null check.
     */
    public Integer getIndex() {
        return index;
    }

    public String getPointUrl() {
        return pointUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gives imgUrl, not pointUrl, as the banner URL.
     */
    @Override
    public String getXBannerUrl() {
        return imgUrl;
    }
}
