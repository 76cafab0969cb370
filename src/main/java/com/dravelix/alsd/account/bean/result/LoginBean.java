/*
 * Serializable holder for a login response: acceptance and auth flags, an auth type, an agreement
 * URL, a new-user flag and a token, all read and written through plain accessors.
 */
package com.dravelix.alsd.account.bean.result;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private Boolean accept;
    private String agreementUrl;
    private Boolean auth;
    private Integer authType;
    private Boolean newUser;
    private String token;

    public Boolean getAccept() {
        return accept;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public Boolean getAuth() {
        return auth;
    }

    public Integer getAuthType() {
        return authType;
    }

    /**
     * Reports the new-user flag as 1 or 0 rather than as a Boolean; newUser must be non-null here,
     * since unboxing a null Boolean throws NullPointerException.
     */
    public  int getNewUser() {
        return newUser?1:0;
    }

    public String getToken() {
        return token;
    }

    public void setAccept(Boolean accept) {
        this.accept = accept;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setAuth(Boolean auth) {
        this.auth = auth;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
