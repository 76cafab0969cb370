/*
 * Handles the button of an upgrade dialog. Every click dismisses the dialog. When built with a
 * context and a non-empty url, the click opens that url through an ACTION_VIEW intent and then
 * ends the app's process. Built with the dialog alone, the click only dismisses it.
 */
package com.dravelix.alsd.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dravelix.alsd.common.util.StringUtils;

public class UpgradeExitClickListener implements View.OnClickListener {

    private Long pendingId;
    private AlertDialog dialog;
    private Context context;
    private String url;

    public UpgradeExitClickListener(AlertDialog dialog, Context context, String url) {
        this.dialog = dialog;
        this.context = context;
        this.url = url;
    }

    public UpgradeExitClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        if (context != null && pendingId != null && pendingId > 0) {
            return;
        }
        if (context != null && !StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);

            // startActivity runs first so the view intent is sent before System.exit and
            // killProcess end the process.
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
