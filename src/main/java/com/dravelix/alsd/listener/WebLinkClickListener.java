/*
 * Opens UtilWebActivity_ with the url, title and content given at construction, packed as
 * WebUtilParams in the intent's extras.
 */
package com.dravelix.alsd.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravelix.alsd.home.activity.UtilWebActivity_;
import com.dravelix.alsd.main.bean.params.WebUtilParams;
import com.dravelix.alsd.main.context.AppContext;

/**
 * 根据传进来的链接进行网页的访问
 */

public class WebLinkClickListener implements View.OnClickListener {
    private Context context;
    private String url;
    private String title;
    private String content;
    private int type;

    public WebLinkClickListener(Context context, String url, String title, String content) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        AppContext app = (AppContext) context.getApplicationContext();
        // The page opens only when app.checkClickInterval() returns true; a rejected click does
        // nothing.
        if (app.checkClickInterval()) {
            // No NEW_TASK flag is set here, unlike StatusWebClickListener, so the activity starts
            // in the task of context.
            Intent intent = new Intent(context, UtilWebActivity_.class);
            Bundle bundle = new Bundle();
            WebUtilParams params = new WebUtilParams();
            params.setUrl(url);
            params.setTitle(title);
            params.setContent(content);
            params.setType(type);
            bundle.putSerializable(UtilWebActivity_.WEB_UTIL_PARAMS_EXTRA, params);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
