// Stand-in for LitePal: plain Application base that keeps the app context.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context context;

    public static void initialize(Context c) {
        context = c;
    }
}
