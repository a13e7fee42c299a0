/*
 * Carries the four device strings returned by vehicle scanning: a, sn, iccid and deviceImei. The
 * four-argument constructor fills them in that order, and the no-argument one leaves all of them
 * null for the setters to fill.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：车辆扫码功能返回的车辆信息的实体类
 */
public class VehicleQRParamEntity implements Serializable {
    private String a;
    private String sn;
    private String iccid;
    private String deviceImei;

    public VehicleQRParamEntity() {
    }

    /**
     * All four arguments are positional strings of the same type, so swapping two of them still
     * compiles without error.
     */
    public VehicleQRParamEntity(String a, String sn, String iccid, String deviceImei) {
        this.a = a;
        this.sn = sn;
        this.iccid = iccid;
        this.deviceImei = deviceImei;
    }

    public String getA() {
        return a;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public String getIccid() {
        return iccid;
    }

    public String getSn() {
        return sn;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
