/*
 * Holds the outcome of one vehicle check in three parts: a SystemInfosBean of per-system status
 * strings, a VehicleInfosBean of mileage and maintenance figures, and the top-level plate number,
 * result and user id. Both nested beans are static and Serializable, so the whole object
 * serializes as one tree. The nested references are null until their setters run, and nothing here
 * validates or computes any value.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class CheckingEntity implements Serializable {
    /**
     * engineState : 不正常
     * coolant : 不正常
     * battery : 不正常
     * oilPressure : 正常
     * abs : 不正常
     * esp : 不正常
     * tpms : 不正常
     * srs : 不正常
     * brakeBlock : 不正常
     * totaloil : 正常
     */

    private SystemInfosBean systemInfos;
    /**
     * serviceMileage : 距离上次保养公里数, 单位千米.
     * serviceTime : 距离上次保养时间, 单位毫秒.
     * nextTimeServiceMileage : 距离下次保养公里数, 单位千米.
     * nextTimeServiceTime : 距离下次保养时间, 单位月.
     * days : 车辆使用天数, 单位天.
     * endMileage : 车辆里程数, 单位千米.
     * theFuelConsumptionOne : 耗油量
     * remainingMileage : 继续行驶公里数
     */

    private VehicleInfosBean vehicleInfos;
    /**
     * plateNumber : 车牌
     * result : 异常的项的条数, 无异常返回0值
     * systemInfos : 故障信息
     * vehicleInfos : 车辆信息
     * userId : 用户信息
     */

    private String plateNumber;
    /**
     * Held as text, so callers that need a count must parse it; an unset result is null, not a
     * number.
     */
    private String result;
    /**
     * An int that reads 0 when never set.
     */
    private int userId;

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getResult() {
        return result;
    }

    /**
     * Returns the nested bean itself, not a copy, so edits to it change this entity; it is null if
     * setSystemInfos was never called.
     */
    public SystemInfosBean getSystemInfos() {
        return systemInfos;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Same as getSystemInfos: the returned bean is shared and may be null.
     */
    public VehicleInfosBean getVehicleInfos() {
        return vehicleInfos;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Keeps the caller's reference, so later changes to that bean show through this entity.
     */
    public void setSystemInfos(SystemInfosBean systemInfos) {
        this.systemInfos = systemInfos;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Also stores the reference as given; passing null clears the vehicle figures.
     */
    public void setVehicleInfos(VehicleInfosBean vehicleInfos) {
        this.vehicleInfos = vehicleInfos;
    }

    /**
     * Every status is free text; the bean does not limit values to any fixed set, so callers
     * comparing them must handle any string and null.
     */
    public static class SystemInfosBean implements Serializable {
        private String abs;
        private String battery;
        private String brakeBlock;
        private String coolant;
        private String engineState;
        private String esp;
        private String oilPressure;
        private String srs;
        /**
         * totaloil here is a status string like its neighbours and is separate from any same-named
         * field in other classes.
         */
        private String totaloil;
        private String tpms;

        /**
         * Each getter returns the stored string unchanged; none of them maps a status to a
         * boolean.
         */
        public String getAbs() {
            return abs;
        }

        public String getBattery() {
            return battery;
        }

        public String getBrakeBlock() {
            return brakeBlock;
        }

        public String getCoolant() {
            return coolant;
        }

        public String getEngineState() {
            return engineState;
        }

        public String getEsp() {
            return esp;
        }

        public String getOilPressure() {
            return oilPressure;
        }

        public String getSrs() {
            return srs;
        }

        public String getTotaloil() {
            return totaloil;
        }

        public String getTpms() {
            return tpms;
        }

        public void setAbs(String abs) {
            this.abs = abs;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public void setBrakeBlock(String brakeBlock) {
            this.brakeBlock = brakeBlock;
        }

        public void setCoolant(String coolant) {
            this.coolant = coolant;
        }

        public void setEngineState(String engineState) {
            this.engineState = engineState;
        }

        public void setEsp(String esp) {
            this.esp = esp;
        }

        public void setOilPressure(String oilPressure) {
            this.oilPressure = oilPressure;
        }

        public void setSrs(String srs) {
            this.srs = srs;
        }

        public void setTotaloil(String totaloil) {
            this.totaloil = totaloil;
        }

        public void setTpms(String tpms) {
            this.tpms = tpms;
        }
    }

    /**
     * Every figure is a String, including the ones CarConditionEntity keeps as ints; converting
     * needs Integer.parseInt, which throws NumberFormatException on null, empty or non-numeric
     * text.
     */
    public static class VehicleInfosBean implements Serializable {
        private String days;
        private String endMileage;
        private String nextTimeServiceMileage;
        private String nextTimeServiceTime;
        private String remainingMileage;
        private String serviceMileage;
        /**
         * serviceTime and nextTimeServiceTime carry different units per the field notes above, so
         * convert before comparing them; for example, 30 days is 2,592,000,000 milliseconds.
         */
        private String serviceTime;
        /**
         * Kept as raw text, with no unit or format check.
         */
        private String theFuelConsumptionOne;

        /**
         * Getters return the stored string; an unset field reads null rather than 0.
         */
        public String getDays() {
            return days;
        }

        public String getEndMileage() {
            return endMileage;
        }

        public String getNextTimeServiceMileage() {
            return nextTimeServiceMileage;
        }

        public String getNextTimeServiceTime() {
            return nextTimeServiceTime;
        }

        public String getRemainingMileage() {
            return remainingMileage;
        }

        public String getServiceMileage() {
            return serviceMileage;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getTheFuelConsumptionOne() {
            return theFuelConsumptionOne;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setEndMileage(String endMileage) {
            this.endMileage = endMileage;
        }

        public void setNextTimeServiceMileage(String nextTimeServiceMileage) {
            this.nextTimeServiceMileage = nextTimeServiceMileage;
        }

        public void setNextTimeServiceTime(String nextTimeServiceTime) {
            this.nextTimeServiceTime = nextTimeServiceTime;
        }

        public void setRemainingMileage(String remainingMileage) {
            this.remainingMileage = remainingMileage;
        }

        public void setServiceMileage(String serviceMileage) {
            this.serviceMileage = serviceMileage;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public void setTheFuelConsumptionOne(String theFuelConsumptionOne) {
            this.theFuelConsumptionOne = theFuelConsumptionOne;
        }
    }
}
