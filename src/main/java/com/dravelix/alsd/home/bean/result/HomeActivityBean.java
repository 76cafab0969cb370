/*
 * Read-only activity entry: id, title, image and link URLs, remarks, and start, end and display
 * times, all kept as strings. Nothing here parses or checks the times, so any ordering or range
 * check falls to the caller. There are no setters, so the class itself never assigns a field.
 */
package com.dravelix.alsd.home.bean.result;

import com.jm.adapter.bean.RecyclerBaseBean;

import java.io.Serializable;

public class HomeActivityBean extends RecyclerBaseBean implements Serializable {
    private String endTime; // 结束时间
    private String id; // Id
    private String imgUrl; //活动缩略图
    private String pointUrl; //跳转链接
    private String remarks; //备注
    private String startTime; //开始时间
    private String timeStr; //活动日期，展示用的
    private String title; //标题

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPointUrl() {
        return pointUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTitle() {
        return title;
    }
}
