/*
 * Carries one maintenance reservation record in which every field is a String, including mileage,
 * appointment time and status. Getters and setters pass values through unchanged, so parsing
 * numbers or times and interpreting the status text are left to whoever reads it.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * 保养历史记录
 */
public class MaintainHistoryEntity implements Serializable{

    private String plateNumber;//车牌号,
    /**
     * Mileage as a String means numeric comparison or sorting requires the caller to parse it; a
     * null or non-numeric value is stored without complaint.
     */
    private String maintenanceMileage;//保养里程,
    private String reservationType;//预约类型
    private String faultDescription;//故障描述
    private String appointmentTime;//预约时间
    /**
     * No format check is applied to the phone number, so any text, including null, is accepted.
     */
    private String addressMobile;//联系电话
    private String storeName;//门店名称
    private String storeAddress;//门店地址
    /**
     * Free text rather than an int code, unlike the int status field of FlowRecordEntity, so
     * comparisons must match the exact string.
     */
    private String reservationStatus;//预约状态


    public String getAddressMobile() {
        return addressMobile;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public String getMaintenanceMileage() {
        return maintenanceMileage;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }

    public String getReservationType() {
        return reservationType;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAddressMobile(String addressMobile) {
        this.addressMobile = addressMobile;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }

    public void setMaintenanceMileage(String maintenanceMileage) {
        this.maintenanceMileage = maintenanceMileage;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setReservationStatus(String reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public void setReservationType(String reservationType) {
        this.reservationType = reservationType;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
