// Stand-in for the Baidu location SDK: a location fix as plain fields (Gson-safe), filled from an Android Location.
package com.baidu.location;

import java.util.List;

/**
 * Getters return package-private fields set elsewhere in this package; the empty constructor
 * leaves most strings empty, time and the type description null, direction and indoor at -1, and
 * other values zero, false or null.
 */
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

    public int getLocType() { return locType; }
    public String getTime() { return time; }
    public String getLocTypeDescription() { return locTypeDesc; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public String getCountryCode() { return countryCode; }
    public String getCountry() { return country; }
    public String getCityCode() { return cityCode; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public String getAddrStr() { return addr; }
    public int getUserIndoorState() { return indoor; }
    public float getDirection() { return direction; }
    public String getLocationDescribe() { return describe; }
    public List<Poi> getPoiList() { return poiList; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return satellites; }
    public double getAltitude() { return altitude; }
    public int getGpsAccuracyStatus() { return gpsStatus; }
    public boolean hasAltitude() { return hasAltitude; }
    public int getOperators() { return operators; }
}
