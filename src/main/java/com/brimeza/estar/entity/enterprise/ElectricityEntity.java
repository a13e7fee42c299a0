/*
 * Carries one vehicle's electricity reading as a mutable bean that only stores and returns values.
 * The coordinates are doubles, the selection flag is a boolean, and percent, status, stamp and the
 * location details are Strings.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:电量实体
 */

public class ElectricityEntity implements Serializable {
    /**
     * lat and lon are 0.0 until set, which is the same as a real 0.0 value.
     */
    private double lat;
    private double lon;
    private String organizationId;
    private String organizationName;
    /**
     * Held as a String, so it is not limited to 0 to 100 or even to digits. Any range check or
     * numeric use needs parsing by the caller.
     */
    private String percent;
    private String plateNumber;
    private String position;
    private String stamp;
    private String status;
    /**
     * The isCheck/setCheck accessors make bean-style tools see a property called check. It starts
     * false.
     */
    private boolean isCheck;

    public ElectricityEntity() {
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

    public String getPercent() {
        return percent;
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

    public String getStatus() {
        return status;
    }

    public boolean isCheck() {
        return isCheck;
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

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setPercent(String percent) {
        this.percent = percent;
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

    public void setStatus(String status) {
        this.status = status;
    }
}
