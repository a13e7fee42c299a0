/*
 * Holds one frequently used vehicle's latest known state as a mutable bean, covering identifiers,
 * organization, last position with coordinates, times, status name and service date. Everything
 * except the two coordinates and the int attributes value is stored as a String and returned
 * unchanged. Any date or time handling therefore happens in the caller.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:常用车辆
 */

public class HomeVehicleEntity implements Serializable {
    private int attributes;
    private String callLetter;
    /**
     * gpsTime and stamp are separate Strings; nothing keeps them equal or ordered.
     */
    private String gpsTime;
    /**
     * lastposition is text, while lat and lon below hold coordinates separately, so setting one
     * does not update the other.
     */
    private String lastposition;
    /**
     * Both default to 0.0 when never set, which by value can't be told apart from a real 0.0
     * coordinate.
     */
    private double lat;
    private double lon;
    private String organizationId;
    private String organizationName;
    private String plateNumber;
    /**
     * A String, so comparing service dates needs parsing. Ordering the raw strings only works if
     * their format sorts that way.
     */
    private String serviceDate;
    private String sn;
    private String stamp;
    private String statusName;
    private String vin;

    /**
     * Leaves Strings null, doubles at 0.0 and attributes at 0.
     */
    public HomeVehicleEntity() {
    }

    public int getAttributes() {
        return attributes;
    }

    public String getCallLetter() {
        return callLetter;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getLastposition() {
        return lastposition;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public String getSn() {
        return sn;
    }

    public String getStamp() {
        return stamp;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getVin() {
        return vin;
    }

    public void setAttributes(int attributes) {
        this.attributes = attributes;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setLastposition(String lastposition) {
        this.lastposition = lastposition;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
