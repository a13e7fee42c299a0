/*
 * Holds one reservation record: appointment time, contact, store, plate, fault description and
 * mileage as strings, two int codes for status and type, and an isOpen flag. Every value is stored
 * as given. Because mileage is text, ordering or summing it needs parsing.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：预约记录实体类
 */
public class ReserveRecordEntity implements Serializable {
    private String appointmentTime;
    private String addressMobile;
    private String storeName;
    private String storeAddress;
    private String plateNumber;
    private String faultDescription;
    /**
     * Kept as a string, so any units or formatting from the source stay untouched.
     */
    private String maintenanceMileage;
    /**
     * The status and type codes default to 0 until set; their meanings are not defined in this
     * class.
     */
    private int reservationStatus;
    private int reservationType;
    /**
     * Starts true for every new instance. setOpen flips it, and the isOpen/setOpen pair follows
     * the boolean bean naming.
     */
    private boolean isOpen = true;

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

    public int getReservationStatus() {
        return reservationStatus;
    }

    public int getReservationType() {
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

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public void setReservationType(int reservationType) {
        this.reservationType = reservationType;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Returns the flag as last set; nothing else in the class reads it.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

}
