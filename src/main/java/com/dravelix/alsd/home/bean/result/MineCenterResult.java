/*
 * Response wrapper holding one MineCenterDataBean under data, exposed through a single getter that
 * may return null.
 */
package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;

public class MineCenterResult extends HttpBaseBean implements Serializable {

    private MineCenterDataBean data;

    public MineCenterDataBean getData() {
        return data;
    }
}
