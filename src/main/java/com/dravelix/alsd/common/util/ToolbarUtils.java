package com.dravelix.alsd.common.util;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToolbarUtils {

    /**
     * Makes the toolbar the support action bar (unless the theme already supplies one) and hides
     * its title; screens show their own title views.
     */
    public static void setupToolbar(AppCompatActivity activity, Toolbar toolbar) {
        if (toolbar == null) {
            return;
        }
        toolbar.setTitle("");
        if (activity.getSupportActionBar() == null) {
            activity.setSupportActionBar(toolbar);
        }
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setDisplayShowTitleEnabled(false);
        }
    }
}
