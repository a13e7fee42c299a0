/*
 * Groups two snapshots, DrivingDatas and VehicleDatas, in one Serializable container. Both nested
 * holders are static and Serializable too, so the whole object graph can be serialized. The fields
 * are named getDrivingDatas and getVehicleDatas, so their accessors are getGetDrivingDatas and
 * setGetDrivingDatas, and the bean properties carry the get prefix.
 */
package com.brimeza.estar.entity.tram;

import java.io.Serializable;

public class TramDataEntity implements Serializable {

    /**
     * Both references stay null until their setters run, so callers must check them before
     * reaching into them.
     */
    private DrivingDatas getDrivingDatas;
    private VehicleDatas getVehicleDatas;

    public DrivingDatas getGetDrivingDatas() {
        return getDrivingDatas;
    }

    public VehicleDatas getGetVehicleDatas() {
        return getVehicleDatas;
    }

    public void setGetDrivingDatas(DrivingDatas getDrivingDatas) {
        this.getDrivingDatas = getDrivingDatas;
    }

    public void setGetVehicleDatas(VehicleDatas getVehicleDatas) {
        this.getVehicleDatas = getVehicleDatas;
    }

    public static class DrivingDatas implements Serializable {

        /**
         * Mileage and trip time are Strings stored exactly as set, so any arithmetic on them needs
         * parsing by the caller.
         */
        private String totalMileage;
        private String tripTime;

        public String getTotalMileage() {
            return totalMileage;
        }

        public String getTripTime() {
            return tripTime;
        }

        public void setTotalMileage(String totalMileage) {
            this.totalMileage = totalMileage;
        }

        public void setTripTime(String tripTime) {
            this.tripTime = tripTime;
        }
    }

    public static class VehicleDatas implements Serializable {

        private String plateNumber;
        private String vehiclestates;
        private String elTotalVoltage;
        private String callLetter;
        private String sn;
        /**
         * Primitive fields default to 0 rather than null, so a VehicleDatas never given available,
         * speed or elSOC reads 0 for each, which cannot be told apart from a real zero; the String
         * fields above default to null instead.
         */
        private float available;
        private float speed;
        private int elSOC;

        public float getAvailable() {
            return available;
        }

        public String getCallLetter() {
            return callLetter;
        }

        public int getElSOC() {
            return elSOC;
        }

        public String getElTotalVoltage() {
            return elTotalVoltage;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getSn() {
            return sn;
        }

        public float getSpeed() {
            return speed;
        }

        public String getVehiclestates() {
            return vehiclestates;
        }

        public void setAvailable(float available) {
            this.available = available;
        }

        public void setCallLetter(String callLetter) {
            this.callLetter = callLetter;
        }

        /**
         * Takes an int, so a float argument needs an explicit cast, which truncates toward zero;
         * for example 57.9f is stored as 57.
         */
        public void setElSOC(int elSOC) {
            this.elSOC = elSOC;
        }

        public void setElTotalVoltage(String elTotalVoltage) {
            this.elTotalVoltage = elTotalVoltage;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public void setVehiclestates(String vehiclestates) {
            this.vehiclestates = vehiclestates;
        }
    }
}
