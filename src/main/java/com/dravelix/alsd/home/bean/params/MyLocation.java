/*
 * Serializable carrier for a position: latitude and longitude as plain doubles plus a text
 * description, each set and read on its own.
 */
package com.dravelix.alsd.home.bean.params;

import java.io.Serializable;

public class MyLocation implements Serializable {
    /*  入参  */
    private double latitude;// 纬度
    private double longitude;// 经度
    private String addrStr;// 位置描述

    /**
     * An unset instance reads as 0.0, 0.0 with a null description, which cannot be told apart from
     * a real point at those coordinates.
     */
    public String getAddrStr() {
        return addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
