/*
 * Groups a month of trips: totals for mileage and time, then one TrackSubEntity per day, each with
 * that day's totals and its list of TrackItemEntity trips. All fields are public.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;
import java.util.List;

/**
 * 行程Bean
 */

public class TrackEntity implements Serializable {
    public float monthMile;
    public float monthTime;
    public List<TrackSubEntity> monthData;

    public TrackEntity(float monthMile, float monthTime, List<TrackSubEntity> monthData) {
        this.monthMile = monthMile;
        this.monthTime = monthTime;
        this.monthData = monthData;
    }


    public static class TrackSubEntity implements Serializable {
        public String date;
        public float dayMile;
        public float dayTime;
        /**
         * Starts true for each new day entry.
         */
        public boolean isHint = true;
        public List<TrackItemEntity> list;
    }

}
