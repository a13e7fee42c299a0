/*
 * Describes one recorded trip: where and when it began and ended, the mileage readings at both
 * ends, totals for the trip, and the list of points sampled along it. Each HistorysEntity holds
 * one point's latitude, longitude and speed, so a caller follows the route by walking historys in
 * list order. The class only stores values; no field is derived from another.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;
import java.util.List;

/**
 * 轨迹Bean
 */
public class TrackItemEntity implements Serializable {

    /**
     * Coordinates are stored as doubles with no range check, so any value set is kept.
     */
    private double beginLat;
    private double beginLon;
    /**
     * Begin and end mileage are ints while totalMileage is a float, and nothing makes endMileage
     * minus beginMileage equal totalMileage.
     */
    private int beginMileage;
    private String beginPosition;
    /**
     * Begin and end times are strings, so comparing them needs parsing by the caller.
     */
    private String beginStamp;
    private String callLetter;
    private double endLat;
    private double endLon;
    private int endMileage;
    private String endPosition;
    private String endStamp;
    /**
     * Null until set; the setter stores the caller's list itself, so later changes to that list
     * show here.
     */
    private List<HistorysEntity> historys;
    /**
     * preSpeed, totalMileage and tripTime are stored values, not computed from the points in
     * historys.
     */
    private float preSpeed;
    private float totalMileage;
    /**
     * Trip duration as an int; this class gives no unit for it.
     */
    private int tripTime;


    /**
     * Leaves all fields at their defaults: 0 for numbers, null for strings and the list.
     */
    public TrackItemEntity() {
    }

    public double getBeginLat() {
        return beginLat;
    }

    public double getBeginLon() {
        return beginLon;
    }

    public int getBeginMileage() {
        return beginMileage;
    }

    public String getBeginPosition() {
        return beginPosition;
    }

    public String getBeginStamp() {
        return beginStamp;
    }

    public String getCallLetter() {
        return callLetter;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public int getEndMileage() {
        return endMileage;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public String getEndStamp() {
        return endStamp;
    }

    public List<HistorysEntity> getHistorys() {
        return historys;
    }

    public float getPreSpeed() {
        return preSpeed;
    }

    public float getTotalMileage() {
        return totalMileage;
    }

    public int getTripTime() {
        return tripTime;
    }

    public void setBeginLat(double beginLat) {
        this.beginLat = beginLat;
    }

    public void setBeginLon(double beginLon) {
        this.beginLon = beginLon;
    }

    public void setBeginMileage(int beginMileage) {
        this.beginMileage = beginMileage;
    }

    public void setBeginPosition(String beginPosition) {
        this.beginPosition = beginPosition;
    }

    public void setBeginStamp(String beginStamp) {
        this.beginStamp = beginStamp;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public void setEndMileage(int endMileage) {
        this.endMileage = endMileage;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public void setEndStamp(String endStamp) {
        this.endStamp = endStamp;
    }

    public void setHistorys(List<HistorysEntity> historys) {
        this.historys = historys;
    }

    public void setPreSpeed(float preSpeed) {
        this.preSpeed = preSpeed;
    }

    public void setTotalMileage(float totalMileage) {
        this.totalMileage = totalMileage;
    }

    public void setTripTime(int tripTime) {
        this.tripTime = tripTime;
    }

    /**
     * One sampled point; all three values are doubles and default to 0.
     */
    public static class HistorysEntity implements Serializable {


        private double lat;
        private double lon;
        private double speed;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public double getSpeed() {
            return speed;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }
    }
}
