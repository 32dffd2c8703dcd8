/* Stand-in for the Baidu location SDK (not served by any registry): one location fix. */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeNetWorkLocation = 161;

    int locType;
    String time = "";
    double latitude;
    double longitude;
    float radius;
    float speed;
    int satelliteNumber;
    String addrStr;
    String city;

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }
}
