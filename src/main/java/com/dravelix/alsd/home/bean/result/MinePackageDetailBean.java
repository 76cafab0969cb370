/*
 * Per-package details: balances, a business id and name, a presenter, a package count, and a time
 * length kept both as a number and as a string. There are no setters.
 */
package com.dravelix.alsd.home.bean.result;

import java.io.Serializable;

public class MinePackageDetailBean implements Serializable {
    /**
     * Balances are strings, so any arithmetic needs parsing first.
     */
    private String balance;
    private String businessId;
    private String businessName;
    private String freeTimeStr;
    private Integer packageNum;
    private String presenter;
    private String realityBalance;
    private Integer timeLength;
    private String timeLengthStr;

    public String getBalance() {
        return balance;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getFreeTimeStr() {
        return freeTimeStr;
    }

    public Integer getPackageNum() {
        return packageNum;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getRealityBalance() {
        return realityBalance;
    }

    /**
     * May be null; timeLengthStr is a separate field, and nothing here keeps the two in step.
     */
    public Integer getTimeLength() {
        return timeLength;
    }

    public String getTimeLengthStr() {
        return timeLengthStr;
    }


}
