/*
 * Response wrapper that adds one AlipayBean, under the field name data, to HttpBaseBean.
 */
package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;

public class AlipayReault extends HttpBaseBean implements Serializable {
    private AlipayBean data;

    public AlipayBean getData() {
        return data;
    }
}
