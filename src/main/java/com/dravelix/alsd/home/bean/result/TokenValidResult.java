/*
 * Response wrapper that adds one TokenValidBean as data to HttpBaseBean, with a getter only.
 */
package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;

public class TokenValidResult extends HttpBaseBean implements Serializable {
    private TokenValidBean data;

    public TokenValidBean getData() {
        return data;
    }
}
