package com.dravelix.alsd.common.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDAbstractLocationListener;

/**
 * Wraps the location client: one per app (AppContext), listeners registered by screens.
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) return false;
        client.registerLocationListener(listener);
        return true;
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) return false;
        client.setLocOption(option);
        return true;
    }

    /** GPS on, a fix every 3 s. */
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setOpenGps(true);
            defaultOption.setScanSpan(3000);
        }
        return defaultOption;
    }

    public void start() {
        client.start();
    }

    public boolean isStarted() {
        return client.isStarted();
    }
}
