/*
 * Links one vehicle to the group it belongs to, as a mutable bean holding vehicle identifiers, the
 * group's id, name and path, and an int attributes value. It keeps values as set, with no lookup
 * or validation.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:组车辆实体
 */

public class GroupVehicleEntity implements Serializable {
    private String allPath;
    /**
     * attributes is an int and reads 0 when never set, which can't be told apart from an explicit
     * 0.
     */
    private int attributes;
    private String callLetter;
    /**
     * groupId and groupName are independent fields, so changing one does not update the other.
     */
    private String groupId;
    private String groupName;
    private String plateNumber;
    private String sn;
    private String unitId;
    private String vehicleId;

    /**
     * Leaves every String null and attributes at 0.
     */
    public GroupVehicleEntity() {
    }

    public String getAllPath() {
        return allPath;
    }

    public int getAttributes() {
        return attributes;
    }

    public String getCallLetter() {
        return callLetter;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getSn() {
        return sn;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setAllPath(String allPath) {
        this.allPath = allPath;
    }

    public void setAttributes(int attributes) {
        this.attributes = attributes;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
