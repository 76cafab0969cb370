/*
 * Home page payload: a list of activities, an ad picture and a notice picture, scrolling pictures,
 * an unread count and a string named fourHundred. Only the activity list has a setter, so callers
 * can replace it after loading. unRead reads 0 when never set.
 */
package com.dravelix.alsd.home.bean.result;

import com.jm.adapter.bean.RecyclerBaseBean;

import java.io.Serializable;
import java.util.List;

public class HomeDataBean extends RecyclerBaseBean implements Serializable {
    private List<HomeActivityBean> activitys;
    private HomePicBean adsense;
    private String fourHundred;
    private HomePicBean notice;
    private List<HomePicBean> scrollPicList;
    private int unRead;

    public List<HomeActivityBean> getActivitys() {
        return activitys;
    }

    public HomePicBean getAdsense() {
        return adsense;
    }

    public String getFourHundred() {
        return fourHundred;
    }

    public HomePicBean getNotice() {
        return notice;
    }

    public List<HomePicBean> getScrollPicList() {
        return scrollPicList;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setActivitys(List<HomeActivityBean> activitys) {
        this.activitys = activitys;
    }
}
