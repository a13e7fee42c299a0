/*
 * Represents one followed vehicle as a mutable bean. It is created with its id, plate number and
 * description, and the other fields are filled in through setters. Its two boolean flags are
 * independent, so toggling one never changes the other.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:关注实体
 */

public class AttentionEntity implements Serializable {
    private String vehicleId;
    private String plateNumber;
    private String desc;
    /**
     * Accessed as isCheck/setCheck and isDelCheck/setDelCheck, so bean-style tools see properties
     * named check and delCheck.
     */
    private boolean isCheck;//是否选择
    private boolean isDelCheck;//是否删除选择
    private String callLetter;
    private int attributes;
    private int state;
    private String sn;

    /**
     * This is the only constructor, so every instance starts with these three values. callLetter
     * and sn start null, attributes and state start at 0, and both flags start false.
     */
    public AttentionEntity(String vehicleId, String plateNumber, String desc) {
        this.vehicleId = vehicleId;
        this.plateNumber = plateNumber;
        this.desc = desc;
    }

    public int getAttributes() {
        return attributes;
    }

    public String getCallLetter() {
        return callLetter;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getSn() {
        return sn;
    }

    public int getState() {
        return state;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isDelCheck() {
        return isDelCheck;
    }

    public void setAttributes(int attributes) {
        this.attributes = attributes;
    }

    public void setCallLetter(String callLetter) {
        this.callLetter = callLetter;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDelCheck(boolean delCheck) {
        isDelCheck = delCheck;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
}
