/*
 * Opens an in-app page showing usage status. A click builds a URL from the app token and, when
 * known, the stored location, then hides the floating window and starts UtilWebActivity_ with
 * WebUtilParams in a Bundle. The location is read once, when the listener is built, so later
 * location updates do not change the URL.
 */
package com.dravelix.alsd.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.dravelix.alsd.common.util.GsonHelper;
import com.dravelix.alsd.home.activity.UtilWebActivity_;
import com.dravelix.alsd.main.bean.params.WebUtilParams;
import com.dravelix.alsd.main.context.AppContext;
import com.dravelix.alsd.main.widget.FloatingWindow;

import java.util.Locale;

public class StatusWebClickListener implements View.OnClickListener{
    private Context context;
    private BDLocation location;

    public StatusWebClickListener(Context context) {
        this.context = context;

        // The location comes from the JSON string AppContext holds; a null result leaves only
        // token and from in the url.
        this.location =
                GsonHelper.getInstance().fromJson(AppContext.getInstance().getLocation(), BDLocation.class);
    }

    @Override
    public void onClick(View v) {
        // Without a location the url has only token and from; with one, its longitude and latitude
        // are added. %f gives six decimals, so 116.4 becomes 116.400000, and Locale.CHINA keeps a
        // dot as the separator.
        String url = String.format(Locale.CHINA, "https://service.example:8443/useStatus?token=%s&from=android", ((AppContext)context.getApplicationContext()).getToken());
        if (location != null) {
            url = String.format(Locale.CHINA, "https://service.example:8443/useStatus?token=%s&longitude=%f&latitude=%f&from=android", ((AppContext)context.getApplicationContext()).getToken(), location.getLongitude(), location.getLatitude());
        }

        // The floating window is disabled and dismissed before the web page starts.
        FloatingWindow.setEnabled(false);
        FloatingWindow.dismiss();
        Intent intent = new Intent(context, UtilWebActivity_.class);
        // Starting an activity from a non-Activity context needs NEW_TASK, and this context may be
        // the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        WebUtilParams params = new WebUtilParams();
        params.setUrl(url);
        params.setTitle("上机状态");
        // Type 1 is fixed here, while WebLinkClickListener passes its own type field.
        params.setType(1);
        bundle.putSerializable(UtilWebActivity_.WEB_UTIL_PARAMS_EXTRA, params);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
