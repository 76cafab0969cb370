package com.dravelix.alsd.home.bean.result;

import java.io.Serializable;

/**
 * Serializable fee record with three string fields for amounts or units and an Integer type code.
 * price has a getter but no setter, unlike the other three fields.
 */
public class FeeBean implements Serializable {
    private String feePerTime;
    private String price;
    private String timeUnit;
    private Integer type;  //计费类型

    public String getFeePerTime() {
        return feePerTime;
    }

    public String getPrice() {
        return price;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    /**
     * Returns a boxed Integer that may be null; unboxing it into an int throws
     * NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public void setFeePerTime(String feePerTime) {
        this.feePerTime = feePerTime;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
