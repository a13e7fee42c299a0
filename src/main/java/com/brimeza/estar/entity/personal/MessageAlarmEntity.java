/*
 * Holds one int per alarm category, under the names the class comment maps to their meanings, each
 * with a getter and setter that store and return the value with no range check. Unset fields read
 * as 0, so a missing value cannot be told apart from an explicit 0. It has none of the position,
 * oil or voltage fields of MessageAlarmDetailEntity, whose copies of these alarm names are
 * Strings.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * 告警消息表
 * 车身控制系统	alarmBodyControlSystem
 * 变速箱系统故障	alarmGearboxSystem
 * 侧翻报警	rolloverAlarm
 * 碰撞预警	collisionWarning
 * 车身稳定系统故障	bodyStabilitySystemAlarm
 * 转向系统故障	powerSteeringSystemAlarm
 * 发动机系统故障	engineSystemAlarm
 * 电压过低告警	lowVoltageAlarm
 * 是否对剩余油量进行告警	whetherToAlarmTheResidualOilVolume
 */
public class MessageAlarmEntity implements Serializable{

    /**
     * No setter limits the range, so whatever int the source sends is stored as is; this class
     * gives no meaning to particular values.
     */
    private int alarmBodyControlSystem;
    private int alarmGearboxSystem;
    private int rolloverAlarm;
    private int collisionWarning;
    private int bodyStabilitySystemAlarm;
    private int powerSteeringSystemAlarm;
    private int engineSystemAlarm;
    private int lowVoltageAlarm;
    /**
     * Unlike the other fields, this one is a whether-to-alert flag about oil level rather than a
     * fault category, yet it uses the same int type and the same pass-through accessors.
     */
    private int whetherToAlarmTheResidualOilVolume;

    public int getAlarmBodyControlSystem() {
        return alarmBodyControlSystem;
    }

    public int getAlarmGearboxSystem() {
        return alarmGearboxSystem;
    }

    public int getBodyStabilitySystemAlarm() {
        return bodyStabilitySystemAlarm;
    }

    public int getCollisionWarning() {
        return collisionWarning;
    }

    public int getEngineSystemAlarm() {
        return engineSystemAlarm;
    }

    public int getLowVoltageAlarm() {
        return lowVoltageAlarm;
    }

    public int getPowerSteeringSystemAlarm() {
        return powerSteeringSystemAlarm;
    }

    public int getRolloverAlarm() {
        return rolloverAlarm;
    }

    public int getWhetherToAlarmTheResidualOilVolume() {
        return whetherToAlarmTheResidualOilVolume;
    }

    public void setAlarmBodyControlSystem(int alarmBodyControlSystem) {
        this.alarmBodyControlSystem = alarmBodyControlSystem;
    }

    public void setAlarmGearboxSystem(int alarmGearboxSystem) {
        this.alarmGearboxSystem = alarmGearboxSystem;
    }

    public void setBodyStabilitySystemAlarm(int bodyStabilitySystemAlarm) {
        this.bodyStabilitySystemAlarm = bodyStabilitySystemAlarm;
    }

    public void setCollisionWarning(int collisionWarning) {
        this.collisionWarning = collisionWarning;
    }

    public void setEngineSystemAlarm(int engineSystemAlarm) {
        this.engineSystemAlarm = engineSystemAlarm;
    }

    public void setLowVoltageAlarm(int lowVoltageAlarm) {
        this.lowVoltageAlarm = lowVoltageAlarm;
    }

    public void setPowerSteeringSystemAlarm(int powerSteeringSystemAlarm) {
        this.powerSteeringSystemAlarm = powerSteeringSystemAlarm;
    }

    public void setRolloverAlarm(int rolloverAlarm) {
        this.rolloverAlarm = rolloverAlarm;
    }

    public void setWhetherToAlarmTheResidualOilVolume(int whetherToAlarmTheResidualOilVolume) {
        this.whetherToAlarmTheResidualOilVolume = whetherToAlarmTheResidualOilVolume;
    }
}
