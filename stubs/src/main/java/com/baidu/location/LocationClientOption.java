// Stand-in for the Baidu location SDK: client options (update interval in ms, GPS on/off).
package com.baidu.location;

public class LocationClientOption {
    int scanSpan = 1000;
    boolean openGps = true;

    public void setScanSpan(int ms) { scanSpan = ms; }
    public void setOpenGps(boolean on) { openGps = on; }
}
