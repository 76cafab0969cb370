/*
 * User-centre figures: counts of codes, consumption and recharges, free time as a number and a
 * string, an invite code, a phone number and a list of package details. It extends HttpBaseBean
 * itself, while MineCenterResult also wraps it as data. Every field here is read-only.
 */
package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;
import java.util.List;

public class MineCenterDataBean extends HttpBaseBean implements Serializable {

    /**
     * Counts are boxed Integers and may be null; unboxing one without a check throws
     * NullPointerException.
     */
    private Integer codeCount;
    private Integer consumptionCount;
    private Integer freeTime;
    private String freeTimeStr;
    private String inviteCode;
    private List<MinePackageDetailBean> packageDetais;
    private String phone;
    private Integer rechargeCount;

    public Integer getCodeCount() {
        return codeCount;
    }

    public Integer getConsumptionCount() {
        return consumptionCount;
    }

    public Integer getFreeTime() {
        return freeTime;
    }

    public String getFreeTimeStr() {
        return freeTimeStr;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public List<MinePackageDetailBean> getPackageDetais() {
        return packageDetais;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getRechargeCount() {
        return rechargeCount;
    }
}
