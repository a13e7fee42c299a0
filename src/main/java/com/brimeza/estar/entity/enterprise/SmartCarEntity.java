/*
 * Carries one vehicle driving-statistics row: organization, plate number, VIN and vehicle type
 * name, the mileage fields dayMile, totalMile and accumulateMile, the oil fields preOil, totaloil
 * and accumulateOil, tripTime, and the fields brakes, hardAcceleration, overSpeed and sharp, plus
 * a selection flag. Every data field is a String, and each getter returns exactly what its setter
 * stored, so no totals or averages are computed here.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * 车辆行驶统计实体
 */

public class SmartCarEntity implements Serializable {


    /**
     * accumulateMile, dayMile and totalMile are independent Strings. The class never adds dayMile
     * into the others, so they agree only if the source sends matching values.
     */
    private String accumulateMile;

    /**
     * The same holds for accumulateOil, preOil and totaloil. totaloil keeps its lower-case o in
     * getTotaloil and setTotaloil.
     */
    private String accumulateOil;

    /**
     * Kept as text like the other figures, so summing across rows means parsing each value. A
     * blank or non-numeric string makes Integer.parseInt or Double.parseDouble throw
     * NumberFormatException.
     */
    private String brakes;

    private String dayMile;

    private String hardAcceleration;

    private String organizationId;

    private String organizationName;

    private String overSpeed;

    private String plateNumber;

    private String preOil;

    private String sharp;

    private String totalMile;

    private String totaloil;

    /**
     * Unformatted text; converting it to a duration is up to the caller.
     */
    private String tripTime;

    private String vehicleTypeName;

    private String vin;

    /**
     * Starts false and is the only field that is not a String; isCheck() and setCheck() expose it
     * as the bean property check.
     */
    private boolean isCheck;

    public String getAccumulateMile() {
        return accumulateMile;
    }

    public String getAccumulateOil() {
        return accumulateOil;
    }

    public String getBrakes() {
        return brakes;
    }

    public String getDayMile() {
        return dayMile;
    }

    public String getHardAcceleration() {
        return hardAcceleration;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getOverSpeed() {
        return overSpeed;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPreOil() {
        return preOil;
    }

    public String getSharp() {
        return sharp;
    }

    public String getTotalMile() {
        return totalMile;
    }

    public String getTotaloil() {
        return totaloil;
    }

    public String getTripTime() {
        return tripTime;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public String getVin() {
        return vin;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAccumulateMile(String accumulateMile) {
        this.accumulateMile = accumulateMile;
    }

    public void setAccumulateOil(String accumulateOil) {
        this.accumulateOil = accumulateOil;
    }

    public void setBrakes(String brakes) {
        this.brakes = brakes;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDayMile(String dayMile) {
        this.dayMile = dayMile;
    }

    public void setHardAcceleration(String hardAcceleration) {
        this.hardAcceleration = hardAcceleration;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOverSpeed(String overSpeed) {
        this.overSpeed = overSpeed;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPreOil(String preOil) {
        this.preOil = preOil;
    }

    public void setSharp(String sharp) {
        this.sharp = sharp;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    public void setTotaloil(String totaloil) {
        this.totaloil = totaloil;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

}
