/*
 * Holds one vehicle row for the unbind list: its sn and vin, an int device type that defaults to
 * 0, and an isCheck selection flag that starts false.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：解绑界面车辆列表展示的Item Bean
 */
public class VehicleUnbindEntity implements Serializable {
    private boolean isCheck;
    private int deviceType;
    private String sn;
    private String vin;

    public int getDeviceType() {
        return deviceType;
    }

    public String getSn() {
        return sn;
    }

    public String getVin() {
        return vin;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Changes only this row; no other row is touched, so keeping track of several selections is
     * left to the caller.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
