/*
 * Read-only pair of strings, intent and qr; no setter or constructor in this class assigns them.
 */
package com.dravelix.alsd.home.bean.result;

import java.io.Serializable;

public class AlipayBean implements Serializable {
    private String intent;
    private String qr;

    public String getIntent() {
        return intent;
    }

    public String getQr() {
        return qr;
    }
}
