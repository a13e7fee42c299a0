/*
 * Holds a scan result for a user: the user id plus three flags for binding, identity-card
 * certification and driving-licence certification, each false until set.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：车辆扫码 是否绑定 实名认证信息 返回值
 */
public class VehicleScanEntity implements Serializable {
    private String userId;
    private boolean isBanded;
    private boolean isIdCardCertify;
    private boolean isDriverlicCertify;

    public String getUserId() {
        return userId;
    }

    public boolean isBanded() {
        return isBanded;
    }

    public boolean isDriverlicCertify() {
        return isDriverlicCertify;
    }

    public boolean isIdCardCertify() {
        return isIdCardCertify;
    }

    /**
     * The setters drop the is prefix, pairing with the boolean getters isBanded, isIdCardCertify
     * and isDriverlicCertify.
     */
    public void setBanded(boolean banded) {
        isBanded = banded;
    }

    public void setDriverlicCertify(boolean driverlicCertify) {
        isDriverlicCertify = driverlicCertify;
    }

    public void setIdCardCertify(boolean idCardCertify) {
        isIdCardCertify = idCardCertify;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
