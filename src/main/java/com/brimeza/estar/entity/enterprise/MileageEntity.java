/*
 * Holds one mileage query result for a vehicle as a mutable bean whose values, including times,
 * distance and fuel figures, are all Strings stored and returned unchanged.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:里程查询
 */

public class MileageEntity implements Serializable {
    /**
     * beginTime and endTime are plain text, so nothing checks that the range is ordered or well
     * formed.
     */
    private String beginTime;
    private String callLetter;
    /**
     * distance and obdMile are separate Strings, and nothing reconciles them, so the two may hold
     * different values.
     */
    private String distance;
    private String endTime;
    private String hkfc;
    /**
     * Like the other figures here, this is text. Computing with maxOil or oilconsume needs
     * parsing, which fails on an empty or non-numeric value.
     */
    private String maxOil;
    private String obdMile;
    private String oilconsume;
    private String plateNumber;

    public MileageEntity() {
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCallLetter() {
        return callLetter;
    }

    public String getDistance() {
        return distance;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHkfc() {
        return hkfc;
    }

    public String getMaxOil() {
        return maxOil;
    }

    public String getObdMile() {
        return obdMile;
    }

    public String getOilconsume() {
        return oilconsume;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHkfc(String hkfc) {
        this.hkfc = hkfc;
    }

    public void setMaxOil(String maxOil) {
        this.maxOil = maxOil;
    }

    public void setObdMile(String obdMile) {
        this.obdMile = obdMile;
    }

    public void setOilconsume(String oilconsume) {
        this.oilconsume = oilconsume;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
