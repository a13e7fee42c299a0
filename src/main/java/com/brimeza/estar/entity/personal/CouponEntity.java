/*
 * Holds one coupon's identity, name, status code, validity window, code string and amount, all as
 * strings except the int status.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：优惠券实体类
 */
public class CouponEntity implements Serializable {
    /**
     * The identifier is a string, so it is compared and passed on as text.
     */
    private String id;
    /**
     * 优惠券名称
     */
    private String couponName;
    /**
     * 状态：1 未使用，2 已使用，其他 已过期
     */
    private int couponStatus;
    /**
     * 生效时间
     */
    private String effectiveTime;
    /**
     * 失效时间
     */
    private String expirationTime;
    /**
     * 券码（生成二维码）
     */
    private String number;
    /**
     * 金额
     */
    private String amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * Status is a raw int with no checks; left unset it reads 0, which is neither 1 nor 2.
     */
    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * The code text is stored as given; the class does no encoding of its own.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Amount stays a string, so sums or comparisons need parsing first.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
