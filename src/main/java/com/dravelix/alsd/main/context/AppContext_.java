/*
 * Records itself in its own static field, runs the empty initState, then runs the parent onCreate.
 */
package com.dravelix.alsd.main.context;

public final class AppContext_ extends AppContext {
    private static AppContext appInstance;

    public static AppContext getInstance() {
        return appInstance;
    }

    private void initState() {
    }

    @Override
    public void onCreate() {
        appInstance = this;
        this.initState();
        super.onCreate();
    }
}
