/*
 * Carries one nullable Boolean, so using getValid() directly as an if condition throws
 * NullPointerException when it is null.
 */
package com.dravelix.alsd.home.bean.result;

import java.io.Serializable;

public class TokenValidBean implements Serializable {
    private Boolean valid;  //token是否有效

    public Boolean getValid() {
        return valid;
    }
}
