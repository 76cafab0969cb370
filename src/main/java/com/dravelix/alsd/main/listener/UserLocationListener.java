package com.dravelix.alsd.main.listener;

import com.baidu.location.BDLocation;

/**
 * location service callback
 */
public interface UserLocationListener {
    /**
     * Receives each location update together with an isFirst flag.
     */
    void userReceiveLocation(boolean isFirst, BDLocation location);
}
