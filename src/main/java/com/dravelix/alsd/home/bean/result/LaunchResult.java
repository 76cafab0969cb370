/*
 * Response wrapper that adds one LaunchInfo, named data, to HttpBaseBean, with a getter only.
 */
package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;

public class LaunchResult extends HttpBaseBean implements Serializable {
    private LaunchInfo data;

    public LaunchInfo getData() {
        return data;
    }
}
