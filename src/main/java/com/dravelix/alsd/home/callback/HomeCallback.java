/*
 * Declares the actions that home-screen click handlers forward to their host, plus a getter for
 * the host's current location.
 */
package com.dravelix.alsd.home.callback;

import com.baidu.location.BDLocation;

public interface HomeCallback {
    void setHomeTab();
    void contactService(String tel);
    void qrCodeOpen();
    void balanceRecharge();
    void homeTopMorePlan();
    void subscribeLocation();
    BDLocation getHomeLocation();
}
