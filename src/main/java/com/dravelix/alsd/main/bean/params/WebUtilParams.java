package com.dravelix.alsd.main.bean.params;

import java.io.Serializable;

/**
 * Page handed to UtilWebActivity under "activity_normal_param". type 2 is the agreement page.
 */
public class WebUtilParams implements Serializable {
    private String url;
    private String title;
    private String content;
    private int type;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
