/*
 * Carries one realtime mileage row: organization, plate number, last move time and two separate
 * mileage readings, gpsMileage and obdMileage, plus a selection flag. Every value is stored and
 * returned as set.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * 实时里程实体
 */

public class RealtimeMileageEntity implements Serializable {

    /**
     * Held as text next to obdMileage; the class neither parses nor compares the two, so any gap
     * between them is left to callers.
     */
    private String gpsMileage;

    /**
     * Starts false and is the only field that is not a String.
     */
    private boolean isCheck;

    private String lastMoveTime;

    private String obdMileage;

    private String organizationId;

    private String organizationName;

    private String plateNumber;

    public String getGpsMileage() {
        return gpsMileage;
    }

    public String getLastMoveTime() {
        return lastMoveTime;
    }

    public String getObdMileage() {
        return obdMileage;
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

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setGpsMileage(String gpsMileage) {
        this.gpsMileage = gpsMileage;
    }

    public void setLastMoveTime(String lastMoveTime) {
        this.lastMoveTime = lastMoveTime;
    }

    public void setObdMileage(String obdMileage) {
        this.obdMileage = obdMileage;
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
}
