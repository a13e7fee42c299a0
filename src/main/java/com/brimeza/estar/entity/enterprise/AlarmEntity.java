/*
 * Holds one vehicle alarm record as a plain mutable bean, with a no-argument constructor and one
 * getter and setter per field and no validation or derived values. The two coordinates are
 * doubles, and every other value, including speed and times, is kept as text exactly as set.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:报警实体
 */

public class AlarmEntity implements Serializable {
    private String address;
    private String alarmState;
    private String alarmStateName;
    private String callLetter;
    private String gpsTime;
    /**
     * lat and lon default to 0.0 when never set, so an unset pair can't be told apart by value
     * from an explicit 0.0, 0.0 pair.
     */
    private double lat;
    private double lon;
    private String plateNumber;
    /**
     * speed is a String, so comparing or summing speeds needs parsing first. A non-numeric value
     * fails at that parsing step, not when it is set here.
     */
    private String speed;
    private String stamp;
    private String vehiclestates;

    /**
     * Leaves every String field null and both doubles at 0.0; callers fill the object through the
     * setters.
     */
    public AlarmEntity() {
    }

    public String getAddress() {
        return address;
    }

    public String getAlarmState() {
        return alarmState;
    }

    public String getAlarmStateName() {
        return alarmStateName;
    }

    public String getCallLetter() {
        return callLetter;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getSpeed() {
        return speed;
    }

    public String getStamp() {
        return stamp;
    }

    public String getVehiclestates() {
        return vehiclestates;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlarmState(String alarmState) {
        this.alarmState = alarmState;
    }

    public void setAlarmStateName(String alarmStateName) {
        this.alarmStateName = alarmStateName;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setVehiclestates(String vehiclestates) {
        this.vehiclestates = vehiclestates;
    }
}
