package com.dravelix.alsd.home.bean.result;

import java.io.Serializable;

/**
 * Launch image: title doubles as the local file name, url is where to download it.
 */
public class LaunchInfo implements Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
