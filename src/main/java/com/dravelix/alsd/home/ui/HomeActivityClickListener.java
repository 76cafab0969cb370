/*
 * On click, opens UtilWebActivity_ with the captured HomeActivityBean's link URL and title, packed
 * as a serialized WebUtilParams under that activity's extra key.
 */
package com.dravelix.alsd.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravelix.alsd.home.activity.UtilWebActivity_;
import com.dravelix.alsd.home.bean.result.HomeActivityBean;
import com.dravelix.alsd.main.bean.params.WebUtilParams;

public class HomeActivityClickListener implements View.OnClickListener {
    private Context context;
    private HomeActivityBean activityBean;

    public HomeActivityClickListener(Context context, HomeActivityBean activityBean) {
        this.context = context;
        this.activityBean = activityBean;
    }

    @SuppressLint({"NonConstantResourceId"})
    @Override
    public void onClick(View v) {

        Intent intent = new Intent(context, UtilWebActivity_.class);
        Bundle bundle = new Bundle();
        WebUtilParams params = new WebUtilParams();
        params.setUrl(this.activityBean.getPointUrl());
        params.setTitle(this.activityBean.getTitle());
        params.setType(1);
        // putSerializable requires WebUtilParams to be Serializable; the target activity reads it
        // back by the same key.
        bundle.putSerializable(UtilWebActivity_.WEB_UTIL_PARAMS_EXTRA, params);
        intent.putExtras(bundle);

        // Starts from the context given at construction; a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(intent);
    }
}
