/*
 * Describes an ignition record for one vehicle as a mutable bean, with times, location,
 * organization, plate, fuel total, voltage and a boolean selection flag. Times and readings are
 * all Strings, so the bean itself does no time arithmetic.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:点火实体
 */

public class IgnitionEntity implements Serializable {
    /**
     * Stored as given, not derived from lastAccOn and stamp. If it must match the gap between
     * them, the caller has to compute it and set it.
     */
    private String differenceTime;//time
    /**
     * The isCheck/setCheck accessors mean bean-style tools see a property named check. It starts
     * false.
     */
    private boolean isCheck;
    private String lastAccOn;//time
    /**
     * lat and lon stay 0.0 until set, and they are independent of the position text.
     */
    private double lat;
    private double lon;
    private String organizationId;
    private String organizationName;
    private String plateNumber;
    private String position;
    private String stamp;//time
    /**
     * totaloil and voltage are Strings, so a numeric comparison such as a voltage threshold needs
     * them parsed first.
     */
    private String totaloil;
    private String voltage;

    public IgnitionEntity() {
    }

    public String getDifferenceTime() {
        return differenceTime;
    }

    public String getLastAccOn() {
        return lastAccOn;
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

    public String getPosition() {
        return position;
    }

    public String getStamp() {
        return stamp;
    }

    public String getTotaloil() {
        return totaloil;
    }

    public String getVoltage() {
        return voltage;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDifferenceTime(String differenceTime) {
        this.differenceTime = differenceTime;
    }

    public void setLastAccOn(String lastAccOn) {
        this.lastAccOn = lastAccOn;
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

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setTotaloil(String totaloil) {
        this.totaloil = totaloil;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
