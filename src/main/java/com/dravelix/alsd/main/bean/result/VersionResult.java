/*
 * Adds a VersionBean payload under data to the fields from HttpBaseBean; getData returns null when
 * no payload is set.
 */
package com.dravelix.alsd.main.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;

public class VersionResult extends HttpBaseBean implements Serializable {


    private VersionBean data;

    public VersionBean getData() {
        return data;
    }
}
