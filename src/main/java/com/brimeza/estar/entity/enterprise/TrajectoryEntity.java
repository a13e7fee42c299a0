/*
 * Holds one historical-trace result: a mileage figure, the ordered track points and the stop
 * points, each as serializable beans. TrajectorySettingActivity treats a null or empty point list
 * as no trace and opens playback only when points exist.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;
import java.util.List;

/**
 * @类描述：历史轨迹实体类（gisUser/getHistoricalTraces）
 */
public class TrajectoryEntity implements Serializable {
    /**
     * 行驶里程（km）
     */
    private String mileage;
    /**
     * 轨迹点
     */
    private List<RouteEntity> data;
    /**
     * 停靠点
     */
    private List<StopEntity> stops;

    /**
     * Mileage is kept as the text the data carried, so any arithmetic on it needs parsing first.
     */
    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * May be null when the data has no points; callers check for null before calling size().
     */
    public List<RouteEntity> getData() {
        return data;
    }

    public void setData(List<RouteEntity> data) {
        this.data = data;
    }

    /**
     * Stops can be null independently of the point list.
     */
    public List<StopEntity> getStops() {
        return stops;
    }

    public void setStops(List<StopEntity> stops) {
        this.stops = stops;
    }

    /**
     * 轨迹点
     */
    public static class RouteEntity implements Serializable {
        /**
         * Latitude and longitude stay 0.0 when absent, which is itself a valid coordinate.
         */
        private double lat;
        private double lon;
        /**
         * 速度（km/h）
         */
        private double speed;
        /**
         * 定位时间
         */
        private String gpsTime;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        /**
         * Location time is a raw string; nothing in the class parses or orders it.
         */
        public String getGpsTime() {
            return gpsTime;
        }

        public void setGpsTime(String gpsTime) {
            this.gpsTime = gpsTime;
        }
    }

    /**
     * 停靠点
     */
    public static class StopEntity implements Serializable {
        /**
         * Stop coordinates use the same lat and lon names as the track points.
         */
        private double lat;
        private double lon;
        private String plateNumber;
        private String startTime;
        private String endTime;
        /**
         * 停留时长
         */
        private String duration;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Duration is kept as a string, so the class fixes no unit for it.
         */
        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
