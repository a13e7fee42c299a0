/*
 * Carries one offline-vehicle record as plain fields, each with a getter and setter: identifiers
 * such as plate number, VIN and call letter, organization, last coordinates and position text,
 * offline time and reasons, service date, status, unit type and vehicle states. Nothing is
 * computed or validated, and every value passes through unchanged. Apart from the double lat and
 * lon and the boolean selection flag, every field is a String, so times and codes stay in whatever
 * text form the source supplies.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * 离线实体
 */

public class OfflineEntity implements Serializable {

    private String callLetter;

    /**
     * Starts false on every new instance; isCheck() and setCheck() expose it as the bean property
     * check.
     */
    private boolean isCheck;

    /**
     * Primitive, so an unset coordinate reads as 0.0 rather than null, and a missing value cannot
     * be told apart from a real zero.
     */
    private double lat;

    private double lon;

    private String offlineReasons;

    /**
     * Kept as text, so callers must parse it to compare or sort. String order matches time order
     * only when every value uses the same fixed-width format.
     */
    private String offlineTime;

    private String organizationId;

    private String organizationName;

    private String plateNumber;

    private String position;

    private String serviceDate;

    private String sn;

    private String stamp;

    /**
     * status and statusName are set separately and nothing links them, so code that changes one
     * must also update the other.
     */
    private String status;

    private String statusName;

    /**
     * The same holds for unitType and unittypeId. The second name keeps its lower-case t in
     * getUnittypeId and setUnittypeId.
     */
    private String unitType;

    private String unittypeId;

    private String vehiclestates;

    private String vin;

    public String getCallLetter() {
        return callLetter;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getOfflineReasons() {
        return offlineReasons;
    }

    public String getOfflineTime() {
        return offlineTime;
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

    public String getServiceDate() {
        return serviceDate;
    }

    public String getSn() {
        return sn;
    }

    public String getStamp() {
        return stamp;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getUnittypeId() {
        return unittypeId;
    }

    public String getVehiclestates() {
        return vehiclestates;
    }

    public String getVin() {
        return vin;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOfflineReasons(String offlineReasons) {
        this.offlineReasons = offlineReasons;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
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

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setUnittypeId(String unittypeId) {
        this.unittypeId = unittypeId;
    }

    public void setVehiclestates(String vehiclestates) {
        this.vehiclestates = vehiclestates;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
