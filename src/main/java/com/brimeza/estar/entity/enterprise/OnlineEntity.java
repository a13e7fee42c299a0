/*
 * Carries one online-vehicle record: organization, plate number, coordinates and position text,
 * stamp and last move time, a difference time, voltage and totaloil, plus a selection flag, each
 * with a plain getter and setter. Only lat and lon are numeric; voltage, totaloil and
 * differenceTime are Strings, so arithmetic on them needs parsing by the caller.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * 在线实体
 */

public class OnlineEntity implements Serializable {

    /**
     * Stored as received and never derived from stamp or lastMoveTime, so it can disagree with
     * them.
     */
    private String differenceTime;

    /**
     * Starts false; isCheck() and setCheck() expose it as the bean property check, apart from any
     * data field.
     */
    private boolean isCheck;

    private String lastMoveTime;

    /**
     * A double, so an unset coordinate reads 0.0, and a missing value looks the same as a real
     * 0.0.
     */
    private double lat;

    private double lon;

    private String organizationId;

    private String organizationName;

    private String plateNumber;

    private String position;

    private String stamp;

    private String totaloil;

    private String voltage;

    public String getDifferenceTime() {
        return differenceTime;
    }

    public String getLastMoveTime() {
        return lastMoveTime;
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

    public void setLastMoveTime(String lastMoveTime) {
        this.lastMoveTime = lastMoveTime;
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
