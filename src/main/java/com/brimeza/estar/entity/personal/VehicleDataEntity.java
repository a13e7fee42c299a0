/*
 * Holds seven vehicle readings, from enduranceMileage and oilVolume through to voltage. Each is a
 * string stored exactly as given, so callers must parse them before comparing or computing.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：车辆数据实体类
 */

public class VehicleDataEntity implements Serializable {

    private String enduranceMileage;
    private String oilVolume;
    /**
     * No range check is made, so whatever text is sent is kept, including values above 100 or
     * negative ones.
     */
    private String percentage;
    /**
     * Shares its name with a field in TravelEntity, where preOil is also a string.
     */
    private String preOil;
    private String totalMile;
    private String totalOil;
    private String voltage;

    public String getEnduranceMileage() {
        return enduranceMileage;
    }

    public String getOilVolume() {
        return oilVolume;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getPreOil() {
        return preOil;
    }

    public String getTotalMile() {
        return totalMile;
    }

    public String getTotalOil() {
        return totalOil;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setEnduranceMileage(String enduranceMileage) {
        this.enduranceMileage = enduranceMileage;
    }

    public void setOilVolume(String oilVolume) {
        this.oilVolume = oilVolume;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public void setPreOil(String preOil) {
        this.preOil = preOil;
    }

    public void setTotalMile(String totalMile) {
        this.totalMile = totalMile;
    }

    public void setTotalOil(String totalOil) {
        this.totalOil = totalOil;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
