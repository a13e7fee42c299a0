/*
 * Describes one driving trip between a begin point and an end point as a mutable bean, with no
 * checks between the two ends. Every value except a boolean selection flag is a String, stored and
 * returned unchanged.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:行驶实体
 */

public class DriveEntity implements Serializable {
    private String beginPosition;
    /**
     * beginStamp and endStamp are plain Strings, so nothing guarantees the end comes after the
     * begin. Any duration has to be parsed and computed by the caller.
     */
    private String beginStamp;
    private String endPosition;
    private String endStamp;
    private String organizationId;
    private String organizationName;
    private String plateNumber;
    /**
     * Kept as text, so totalling several trips means parsing each value first. An empty or
     * non-numeric string fails at that point.
     */
    private String singleRunMile;//单次里程
    private String singleRunOil;//单次油耗
    /**
     * Read and written as isCheck/setCheck, so bean-style tools name this property check. It
     * starts false.
     */
    private boolean isCheck;

    public DriveEntity() {
    }

    public String getBeginPosition() {
        return beginPosition;
    }

    public String getBeginStamp() {
        return beginStamp;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public String getEndStamp() {
        return endStamp;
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

    public String getSingleRunMile() {
        return singleRunMile;
    }

    public String getSingleRunOil() {
        return singleRunOil;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBeginPosition(String beginPosition) {
        this.beginPosition = beginPosition;
    }

    public void setBeginStamp(String beginStamp) {
        this.beginStamp = beginStamp;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setEndStamp(String endStamp) {
        this.endStamp = endStamp;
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

    public void setSingleRunMile(String singleRunMile) {
        this.singleRunMile = singleRunMile;
    }

    public void setSingleRunOil(String singleRunOil) {
        this.singleRunOil = singleRunOil;
    }
}
