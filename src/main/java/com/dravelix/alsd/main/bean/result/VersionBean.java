/*
 * Read-only version record with update text, download URL, flag, upgrade number and version name,
 * exposed through getters only; int fields default to 0 and strings to null.
 */
package com.dravelix.alsd.main.bean.result;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private String content;
    private String downUrl;
    private int flag;
    private int upgradeNo;
    private String versionNo;

    public String getContent() {
        return content;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public int getFlag() {
        return flag;
    }

    public int getUpgradeNo() {
        return upgradeNo;
    }

    public String getVersionNo() {
        return versionNo;
    }

}
