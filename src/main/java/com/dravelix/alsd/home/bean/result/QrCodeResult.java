package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;

/**
 * data is the machine id decoded from the scanned QR text.
 */
public class QrCodeResult extends HttpBaseBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
