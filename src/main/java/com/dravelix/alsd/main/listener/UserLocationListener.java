package com.dravelix.alsd.main.listener;

import com.baidu.location.BDLocation;

/**
 * location service callback
 */
public interface UserLocationListener {
    /**
     * Receives each location update together with whether the fix succeeded.
     */
    void userReceiveLocation(boolean isSucces, BDLocation location);
}
