/*
 * Holds bar-chart statistics as one int sum and four lists of ConvertEntity points, one each for
 * day, week, month and year. Each point pairs a time label with an int total. Nothing here checks
 * that sum matches any list's totals.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;
import java.util.List;

/**
 * 柱状图统计数据实体
 */

public class StatisticalChartEntity implements Serializable {

    private List<ConvertEntity> day;

    private List<ConvertEntity> month;

    /**
     * Primitive, so it reads 0 when never set, while an unset list reads null.
     */
    private int sum;

    private List<ConvertEntity> week;

    private List<ConvertEntity> year;

    public List<ConvertEntity> getDay() {
        return day;
    }

    public List<ConvertEntity> getMonth() {
        return month;
    }

    public int getSum() {
        return sum;
    }

    public List<ConvertEntity> getWeek() {
        return week;
    }

    public List<ConvertEntity> getYear() {
        return year;
    }

    public void setDay(List<ConvertEntity> day) {
        this.day = day;
    }

    public void setMonth(List<ConvertEntity> month) {
        this.month = month;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setWeek(List<ConvertEntity> week) {
        this.week = week;
    }

    public void setYear(List<ConvertEntity> year) {
        this.year = year;
    }

    /**
     * One chart point: time is a String label and total an int that defaults to 0.
     */
    public static class ConvertEntity implements Serializable {
        private String time;

        private int total;

        public String getTime() {
            return time;
        }

        public int getTotal() {
            return total;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
