/*
 * Response wrapper holding one HomeDataBean as data; setData lets callers replace it after
 * parsing.
 */
package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;

public class HomeResult extends HttpBaseBean implements Serializable {
    private HomeDataBean data;

    public HomeDataBean getData() {
        return data;
    }

    public void setData(HomeDataBean data) {
        this.data = data;
    }
}
