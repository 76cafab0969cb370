package com.dravelix.alsd.home.bean.params;

import java.io.Serializable;

/**
 * RxBus event; typeCode 2 means "back to the home tab".
 */
public class RusResultInfo implements Serializable {
    private int typeCode;

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}
