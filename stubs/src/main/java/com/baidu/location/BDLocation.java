// Stand-in for the Baidu location SDK: a location fix as plain fields (Gson-safe), filled from an Android Location.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    int locType;
    String time, locTypeDesc, countryCode = "", country = "", cityCode = "", city = "", district = "", street = "", addr = "", describe = "";
    double latitude, longitude, altitude;
    float radius, direction = -1, speed;
    int indoor = -1, satellites, gpsStatus, operators;
    boolean hasAltitude;
    List<Poi> poiList;

    public BDLocation() {
    }

    public int u() { return locType; }
    public String J() { return time; }
    public String v() { return locTypeDesc; }
    public double t() { return latitude; }
    public double x() { return longitude; }
    public float E() { return radius; }
    public String k() { return countryCode; }
    public String j() { return country; }
    public String h() { return cityCode; }
    public String g() { return city; }
    public String m() { return district; }
    public String I() { return street; }
    public String b() { return addr; }
    public int K() { return indoor; }
    public float l() { return direction; }
    public String w() { return describe; }
    public List<Poi> C() { return poiList; }
    public float H() { return speed; }
    public int G() { return satellites; }
    public double d() { return altitude; }
    public int o() { return gpsStatus; }
    public boolean M() { return hasAltitude; }
    public int B() { return operators; }
}
