/*
 * Wraps one FeeBean as data; unlike its sibling wrappers, it does not declare Serializable itself.
 */
package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

public class FeeResult extends HttpBaseBean {
    private FeeBean data;

    public FeeBean getData() {
        return data;
    }
}
