/*
 * Plain stand-in for the Baidu location SDK (not the original code): one location fix. Its values come from the settings
 * read by LocationClient; a fix without a position has locType TypeCriteriaException.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeCriteriaException;
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    String time;
    String coorType;
    String country;
    String countryCode;
    String province;
    String city;
    String cityCode;
    String district;
    String street;
    String streetNumber;
    String addrStr;
    String locationDescribe;

    public int getLocType() {
        return locType;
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

    public String getTime() {
        return time;
    }

    public Address getAddress() {
        return new Address(addrStr, city, district, street);
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getBuildingID() {
        return null;
    }

    public String getBuildingName() {
        return null;
    }

    public float getFloor() {
        return 0f;
    }

    public List<Poi> getPoiList() {
        return new ArrayList<Poi>();
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return Double.MIN_VALUE;
    }

    public float getDirection() {
        return 0f;
    }

    public String getOperators() {
        return null;
    }

    @Override
    public String toString() {
        return "locType=" + locType + " latitude=" + latitude + " longitude=" + longitude + " city=" + city
                + " addr=" + addrStr;
    }
}
