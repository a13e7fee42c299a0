/*
 * Carries one row of alarm statistics as a mutable bean, set and read only through plain
 * accessors. Every value is a String except a boolean selection flag. Nothing ties the fields
 * together, so whoever fills the object must keep related values consistent, such as
 * organizationId and organizationName.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:报警统计实体
 */

public class AlarmStatisticalEntity implements Serializable {
    private String dealTime;
    private String gpsTime;//time
    /**
     * The accessors for this flag are isCheck and setCheck, so bean-style tools see a property
     * named check while the field itself is named isCheck. It starts false.
     */
    private boolean isCheck;
    private String organizationId;
    private String organizationName;
    private String plateNumber;
    private String position;//地址
    private String type;
    private String vehiclestates;

    /**
     * Leaves all Strings null and isCheck false.
     */
    public AlarmStatisticalEntity() {
    }

    public String getDealTime() {
        return dealTime;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public String getVehiclestates() {
        return vehiclestates;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVehiclestates(String vehiclestates) {
        this.vehiclestates = vehiclestates;
    }
}
