/*
 * Read-only result holding a time, its text form and a PC usage state; the boxed Integer fields
 * stay null when unset.
 */
package com.dravelix.alsd.main.bean.result;

import java.io.Serializable;

public class PcState implements Serializable {

    private Integer time;
    private String timeStr;
    private Integer usePcState;


    public Integer getTime() {
        return time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public Integer getUsePcState() {
        return usePcState;
    }
}
