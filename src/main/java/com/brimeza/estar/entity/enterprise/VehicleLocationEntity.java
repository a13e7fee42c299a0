/*
 * Carries one vehicle's location and state as a mutable bean. Coordinates, heading and a few codes
 * are primitives; most readings, times and labels are strings. Each field has a plain getter and
 * setter that store and return the value as given, with no checks, parsing or conversion. Nothing
 * here derives one field from another, so related-looking fields such as course and courseCn must
 * each be set by the caller.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * 车辆定位实体类
 */

public class VehicleLocationEntity implements Serializable {
    private String plateNumber;
    /**
     * A float that is 0.0f until set; unlike most readings here it is numeric, so it can be
     * compared directly.
     */
    private float available;
    private String callLetter;
    /**
     * An int code that is 0 until set; the bean does not limit it to any range.
     */
    private int communicationMode;
    /**
     * lat and lon are doubles that start at 0.0, so an entity whose position was never set reports
     * the point 0,0 rather than an absent value; check this before treating it as a real fix.
     */
    private double lat;
    private double lon;
    private String sn;
    private int locState;
    /**
     * Numeric heading kept apart from courseCn; setting one leaves the other unchanged.
     */
    private int course;
    private int attributes;
    /**
     * gpsTime and stamp are unparsed strings, so ordering or comparing two records by time is left
     * to the caller.
     */
    private String gpsTime;
    private String stamp;
    private String todayAlarms;
    /**
     * vehiclestates and vehicleStates are two separate fields with their own accessors; writing
     * one never updates the other, so readers must use the same spelling the writer used.
     */
    private String vehiclestates;
    private String totalMile;

    private String lastMoveTime;
    private String vehicleId;
    /**
     * Likewise totaloil and totalOil are independent fields; getTotaloil and getTotalOil each
     * return only their own value.
     */
    private String totaloil;
    /**
     * 总油耗
     */
    private String totalOil;
    private String vehicleStates;
    /**
     * Speed is text, not a number; parse it before any arithmetic, and expect null when it is
     * unset.
     */
    private String speed;
    private String courseCn;

    /**
     * 定位方式
     */
    private String positioning;

    /**
     * 状态描述
     */
    private String vehicleStatesCn2;
    private String gpsmile;
    private String vehicleStatesCn;
    private String hexData;
    /**
     * soc and elSOC are separate strings; neither is filled from the other.
     */
    private String soc;
    private String voltage;
    private String msgIdReply;
    private String vin;
    private String elSOC;
    private String lastAccOn;

    /**
     * Defaults to false, so a newly built entity reads as not offline until setOffline(true) is
     * called.
     */
    private boolean offline;


    public int getAttributes() {
        return attributes;
    }

    public float getAvailable() {
        return available;
    }

    public String getCallLetter() {
        return callLetter;
    }

    public int getCommunicationMode() {
        return communicationMode;
    }

    public int getCourse() {
        return course;
    }

    public String getCourseCn() {
        return courseCn;
    }

    public String getElSOC() {
        return elSOC;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getGpsmile() {
        return gpsmile;
    }

    public String getHexData() {
        return hexData;
    }

    public String getLastAccOn() {
        return lastAccOn;
    }

    public String getLastMoveTime() {
        return lastMoveTime;
    }

    /**
     * Returns the stored double as is; no range check keeps it within -90 to 90.
     */
    public double getLat() {
        return lat;
    }

    public int getLocState() {
        return locState;
    }

    /**
     * Likewise, no check keeps lon within -180 to 180.
     */
    public double getLon() {
        return lon;
    }

    public String getMsgIdReply() {
        return msgIdReply;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPositioning() {
        return positioning;
    }

    public String getSn() {
        return sn;
    }

    public String getSoc() {
        return soc;
    }

    public String getSpeed() {
        return speed;
    }

    public String getStamp() {
        return stamp;
    }

    public String getTodayAlarms() {
        return todayAlarms;
    }

    public String getTotalMile() {
        return totalMile;
    }

    public String getTotalOil() {
        return totalOil;
    }

    public String getTotaloil() {
        return totaloil;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleStates() {
        return vehicleStates;
    }

    public String getVehicleStatesCn() {
        return vehicleStatesCn;
    }

    public String getVehicleStatesCn2() {
        return vehicleStatesCn2;
    }

    public String getVehiclestates() {
        return vehiclestates;
    }

    public String getVin() {
        return vin;
    }

    public String getVoltage() {
        return voltage;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setAttributes(int attributes) {
        this.attributes = attributes;
    }

    public void setAvailable(float available) {
        this.available = available;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setCommunicationMode(int communicationMode) {
        this.communicationMode = communicationMode;
    }

    public void setCourse(int course) {
        this.course = course;
    }

    public void setCourseCn(String courseCn) {
        this.courseCn = courseCn;
    }

    public void setElSOC(String elSOC) {
        this.elSOC = elSOC;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setGpsmile(String gpsmile) {
        this.gpsmile = gpsmile;
    }

    public void setHexData(String hexData) {
        this.hexData = hexData;
    }

    public void setLastAccOn(String lastAccOn) {
        this.lastAccOn = lastAccOn;
    }

    public void setLastMoveTime(String lastMoveTime) {
        this.lastMoveTime = lastMoveTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocState(int locState) {
        this.locState = locState;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMsgIdReply(String msgIdReply) {
        this.msgIdReply = msgIdReply;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPositioning(String positioning) {
        this.positioning = positioning;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setTodayAlarms(String todayAlarms) {
        this.todayAlarms = todayAlarms;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    public void setTotalOil(String totalOil) {
        this.totalOil = totalOil;
    }

    public void setTotaloil(String totaloil) {
        this.totaloil = totaloil;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleStates(String vehicleStates) {
        this.vehicleStates = vehicleStates;
    }

    public void setVehicleStatesCn(String vehicleStatesCn) {
        this.vehicleStatesCn = vehicleStatesCn;
    }

    public void setVehicleStatesCn2(String vehicleStatesCn2) {
        this.vehicleStatesCn2 = vehicleStatesCn2;
    }

    public void setVehiclestates(String vehiclestates) {
        this.vehiclestates = vehiclestates;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
