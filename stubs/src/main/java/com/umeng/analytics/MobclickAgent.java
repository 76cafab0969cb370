// Stand-in for the Umeng analytics SDK: plain, page visits are not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context c) {
    }

    public static void onPause(Context c) {
    }
}
