package com.dravelix.alsd.main.http.bean.result;

import java.io.Serializable;

/**
 * Common response head: code 200 is success, anything else comes with a message in msg.
 */
public class HttpBaseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
