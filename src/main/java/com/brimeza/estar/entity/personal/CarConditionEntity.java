/*
 * Holds one car-condition report as a plain bean: three mileage figures are ints, and the
 * remaining figures, times and the maintenance text are strings. Accessors store and return values
 * as given, with no checks.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * 车况体检
 */
public class CarConditionEntity implements Serializable{

    /**
     * 车辆使用天数
     */
    private String days;

    /**
     * 1.车辆里程数
     */
    private int endMileage;

    /**
     * 保养项目
     */
    private String maintenance;

    /**
     * 3.距离下次保养公里数
     */
    private int nextTimeServiceMileage;

    /**
     * 4.距离下次保养时间
     */
    private String nextTimeServiceTime;

    /**
     * 继续行驶公里数
     */
    private int remainingMileage;

    /**
     * 距离上次保养公里数
     */
    private String serviceMileage;

    /**
     * 2.距离上次保养时间
     */
    private String serviceTime;

    public String getDays() {
        return days;
    }

    /**
     * The int figures start at 0, so an unset endMileage, nextTimeServiceMileage or
     * remainingMileage cannot be told apart from a real 0 km reading; the string fields read null
     * instead.
     */
    public int getEndMileage() {
        return endMileage;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public int getNextTimeServiceMileage() {
        return nextTimeServiceMileage;
    }

    public String getNextTimeServiceTime() {
        return nextTimeServiceTime;
    }

    public int getRemainingMileage() {
        return remainingMileage;
    }

    /**
     * serviceMileage is a String while nextTimeServiceMileage is an int, so comparing them needs
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    public String getServiceMileage() {
        return serviceMileage;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setEndMileage(int endMileage) {
        this.endMileage = endMileage;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public void setNextTimeServiceMileage(int nextTimeServiceMileage) {
        this.nextTimeServiceMileage = nextTimeServiceMileage;
    }

    public void setNextTimeServiceTime(String nextTimeServiceTime) {
        this.nextTimeServiceTime = nextTimeServiceTime;
    }

    /**
     * Stores any int, including negatives; nothing checks it against endMileage.
     */
    public void setRemainingMileage(int remainingMileage) {
        this.remainingMileage = remainingMileage;
    }

    public void setServiceMileage(String serviceMileage) {
        this.serviceMileage = serviceMileage;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
