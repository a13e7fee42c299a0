/*
 * Carries one speeding record: organization, plate number, call letter, GPS time, stamp and speed,
 * plus a selection flag, with plain accessors and no other logic.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * 超速实体
 */

public class SpeedingEntity implements Serializable {

    private String callLetter;

    /**
     * gpsTime and stamp are separate Strings, and the class does not relate one to the other.
     */
    private String gpsTime;

    /**
     * Starts false; isCheck() and setCheck() give it the bean name check.
     */
    private boolean isCheck;

    private String organizationId;

    private String organizationName;

    private String plateNumber;

    /**
     * Kept as a String, so speeds must be parsed before comparing. Compared as text, "100" sorts
     * before "95" because '1' comes before '9'.
     */
    private String speed;

    private String stamp;

    public String getCallLetter() {
        return callLetter;
    }

    public String getGpsTime() {
        return gpsTime;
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

    public String getSpeed() {
        return speed;
    }

    public String getStamp() {
        return stamp;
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

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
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

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
