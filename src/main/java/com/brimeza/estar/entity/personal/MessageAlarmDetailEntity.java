/*
 * Carries the detail of one alarm message: a position as lon and lat doubles, plus alarm readings,
 * total oil and voltage kept as Strings. Each field has a getter and setter that pass the value
 * through with no parsing or checks. The alarm fields share their names with MessageAlarmEntity,
 * where the same names are ints, so moving values between the two classes needs a conversion by
 * the caller.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * 告警消息详情
 */
public class MessageAlarmDetailEntity implements Serializable{

    /**
     * sterStamp is stored as a raw String and returned unchanged; this class does not parse it.
     */
    private String sterStamp;
    /**
     * An unset position reads as lon 0.0 and lat 0.0, which callers cannot tell from a real
     * coordinate at those values.
     */
    private double lon;
    private double lat;
    /**
     * Each alarm value is free text here, so a caller that checks it must compare strings rather
     * than the int codes used in MessageAlarmEntity.
     */
    private String alarmGearboxSystem;
    private String alarmBodyControlSystem;
    private String rolloverAlarm;
    private String collisionWarning;
    private String bodyStabilitySystemAlarm;
    private String powerSteeringSystemAlarm;
    private String engineSystemAlarm;
    private String lowVoltageAlarm;
    private String whetherToAlarmTheResidualOilVolume;
    /**
     * Oil and voltage readings are Strings with no unit or number check, so arithmetic on them
     * requires the caller to parse first.
     */
    private String totaloil;
    private String voltage;

    public String getAlarmBodyControlSystem() {
        return alarmBodyControlSystem;
    }

    public String getAlarmGearboxSystem() {
        return alarmGearboxSystem;
    }

    public String getBodyStabilitySystemAlarm() {
        return bodyStabilitySystemAlarm;
    }

    public String getCollisionWarning() {
        return collisionWarning;
    }

    public String getEngineSystemAlarm() {
        return engineSystemAlarm;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getLowVoltageAlarm() {
        return lowVoltageAlarm;
    }

    public String getPowerSteeringSystemAlarm() {
        return powerSteeringSystemAlarm;
    }

    public String getRolloverAlarm() {
        return rolloverAlarm;
    }

    public String getSterStamp() {
        return sterStamp;
    }

    public String getTotaloil() {
        return totaloil;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getWhetherToAlarmTheResidualOilVolume() {
        return whetherToAlarmTheResidualOilVolume;
    }

    public void setAlarmBodyControlSystem(String alarmBodyControlSystem) {
        this.alarmBodyControlSystem = alarmBodyControlSystem;
    }

    public void setAlarmGearboxSystem(String alarmGearboxSystem) {
        this.alarmGearboxSystem = alarmGearboxSystem;
    }

    public void setBodyStabilitySystemAlarm(String bodyStabilitySystemAlarm) {
        this.bodyStabilitySystemAlarm = bodyStabilitySystemAlarm;
    }

    public void setCollisionWarning(String collisionWarning) {
        this.collisionWarning = collisionWarning;
    }

    public void setEngineSystemAlarm(String engineSystemAlarm) {
        this.engineSystemAlarm = engineSystemAlarm;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLowVoltageAlarm(String lowVoltageAlarm) {
        this.lowVoltageAlarm = lowVoltageAlarm;
    }

    public void setPowerSteeringSystemAlarm(String powerSteeringSystemAlarm) {
        this.powerSteeringSystemAlarm = powerSteeringSystemAlarm;
    }

    public void setRolloverAlarm(String rolloverAlarm) {
        this.rolloverAlarm = rolloverAlarm;
    }

    public void setSterStamp(String sterStamp) {
        this.sterStamp = sterStamp;
    }

    public void setTotaloil(String totaloil) {
        this.totaloil = totaloil;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public void setWhetherToAlarmTheResidualOilVolume(String whetherToAlarmTheResidualOilVolume) {
        this.whetherToAlarmTheResidualOilVolume = whetherToAlarmTheResidualOilVolume;
    }
}
