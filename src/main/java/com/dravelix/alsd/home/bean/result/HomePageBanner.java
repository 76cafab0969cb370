/*
 * Banner entry with string fields for ids, types, image, title, URL and search text plus an int
 * flag, each with a getter and a setter. It extends SimpleBannerInfo so an XBanner carousel can
 * take it as an item, and getXBannerUrl reports img as its banner URL.
 */
package com.dravelix.alsd.home.bean.result;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

public class HomePageBanner extends SimpleBannerInfo implements Serializable {
    private String brandId;
    private String detailType;
    private String detailTypeEnum;
    private String img;
    private String itemId;
    private String materialIdL1;
    private String materialIdL2;
    private String searchText;
    /**
     * Primitive int, so an unset flag reads 0 rather than null, unlike the string fields.
     */
    private int setFlag;
    private String title;
    private String url;

    public String getBrandId() {
        return brandId;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getDetailTypeEnum() {
        return detailTypeEnum;
    }

    public String getImg() {
        return img;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMaterialIdL1() {
        return materialIdL1;
    }

    public String getMaterialIdL2() {
        return materialIdL2;
    }

    public String getSearchText() {
        return searchText;
    }

    public int getSetFlag() {
        return setFlag;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setDetailTypeEnum(String detailTypeEnum) {
        this.detailTypeEnum = detailTypeEnum;
    }

    /**
     * Also changes what getXBannerUrl returns, since both read img.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMaterialIdL1(String materialIdL1) {
        this.materialIdL1 = materialIdL1;
    }

    public void setMaterialIdL2(String materialIdL2) {
        this.materialIdL2 = materialIdL2;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSetFlag(int setFlag) {
        this.setFlag = setFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns img, not url; url is a separate value that this method ignores.
     */
    @Override
    public String getXBannerUrl() {
        return img;
    }
}
