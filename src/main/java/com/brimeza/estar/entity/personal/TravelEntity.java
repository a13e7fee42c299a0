/*
 * Holds trip summary figures: braking, hard acceleration, over-speed and sharp events, fuel and
 * cost, speeds, mileage, trip count and time. Every field is a public String that also has a
 * getter and a setter, so code may use either route and both reach the same value. All numbers
 * arrive as text, so callers parse them before any arithmetic.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * 行程汇总数据类
 */

public class TravelEntity implements Serializable {
    /**
     * Missing values stay null; no default or zero is filled in.
     */
    public String brakes;
    public String hardAcceleration;
    public String oilFee;
    public String overSpeed;
    public String preOil;
    public String preSpeed;
    public String sharp;
    public String topSpeed;
    /**
     * Stored as text like the rest here, unlike TrackItemEntity, where totalMileage is a float.
     */
    public String totalMileage;
    public String totalOilConsume;
    /**
     * The trip count is a string, so it must be parsed before it can be used as a number.
     */
    public String tripCounts;
    public String tripTime;



    /**
     * Each getter returns its public field directly, so assigning the field and calling the setter
     * have the same effect.
     */
    public String getBrakes() {
        return brakes;
    }

    public String getHardAcceleration() {
        return hardAcceleration;
    }

    public String getOilFee() {
        return oilFee;
    }

    public String getOverSpeed() {
        return overSpeed;
    }

    public String getPreOil() {
        return preOil;
    }

    public String getPreSpeed() {
        return preSpeed;
    }

    public String getSharp() {
        return sharp;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public String getTotalOilConsume() {
        return totalOilConsume;
    }

    public String getTripCounts() {
        return tripCounts;
    }

    public String getTripTime() {
        return tripTime;
    }

    public void setBrakes(String brakes) {
        this.brakes = brakes;
    }

    public void setHardAcceleration(String hardAcceleration) {
        this.hardAcceleration = hardAcceleration;
    }

    public void setOilFee(String oilFee) {
        this.oilFee = oilFee;
    }

    public void setOverSpeed(String overSpeed) {
        this.overSpeed = overSpeed;
    }

    public void setPreOil(String preOil) {
        this.preOil = preOil;
    }

    public void setPreSpeed(String preSpeed) {
        this.preSpeed = preSpeed;
    }

    public void setSharp(String sharp) {
        this.sharp = sharp;
    }

    public void setTopSpeed(String topSpeed) {
        this.topSpeed = topSpeed;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public void setTotalOilConsume(String totalOilConsume) {
        this.totalOilConsume = totalOilConsume;
    }

    public void setTripCounts(String tripCounts) {
        this.tripCounts = tripCounts;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }
}
