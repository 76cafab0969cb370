/*
 * Response wrapper that adds a list of HomeActivityBean to HttpBaseBean; getList returns the data
 * field as it is, possibly null.
 */
package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;
import java.util.List;

public class ActivesResult extends HttpBaseBean implements Serializable {
    private List<HomeActivityBean> data;

    public List<HomeActivityBean> getList() {
        return data;
    }
}
