/*
 * Carries one service order: customer and vehicle details, the service item, a time for each
 * stage, coupon and payment amounts, evaluation data and the cancel time. All times and amounts
 * are kept as strings, so any arithmetic or date comparison needs parsing by the caller. The one
 * derived value is subTime. getSubTime recomputes it from the reservation time whenever
 * orderStatus is 5, and otherwise returns whatever was last stored.
 */
package com.brimeza.estar.entity.personal;

import app.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单Bean
 */

public class OrderEntity implements Serializable {

    /**
     * 用户信息
     */
    private String customerName;
    /**
     * The contact number is kept as text, so leading zeros and formatting characters survive.
     */
    private String customerMobile;
    /**
     * 车辆信息
     */
    private String plateNumber;
    private String vehicleColor;
    private String vin;
    private String modelName;

    /**
     * 服务项目 ItemName
     */
    private String serviceItemName;
    private String submitTime;//提交时间
    private String reservationTime;//预约服务时间
    private String finishTime;//服务完成时间
    private String distributeTime;//分配时间
    /**
     * An integer status code that is 0 until set; in this class only the value 5 changes
     * behaviour, through getSubTime.
     */
    private int orderStatus;
    private String couponId;//优惠券id
    private String couponAmount;//优惠金额
    private String payAmount;//需支付金额
    private String successTime;
    private String operateTime;//操作时间

    //评价
    private String evaluateContent;
    private String evaluatePropose;
    private String evaluateLevel;
    /**
     * The star count is an int that defaults to 0, while evaluateLevel beside it is a string; no
     * range is enforced on either.
     */
    private int evaluateStar;
    //取消
    private String cancelTime;

    /**
     * A cached difference value, filled either by setSubTime or by getSubTime when the status is
     * 5, so its meaning depends on which path wrote it last.
     */
    private long subTime;
    /**
     * Reads the status first, so orderStatus must be set before this is read; with status 5, any
     * value from setSubTime is discarded and replaced.
     */
    public long getSubTime() {
        // 订单状态为5时按当前时间与预约时间重新计算
        if (getOrderStatus() == 5) {
            // Uses the current clock on each call, so two reads a moment apart can differ. The
            // result is also written back to the field, so it stays there after the status later
            // changes. The format of the time string and the unit of the result come from
            // DateUtils, not from this class.
            subTime = DateUtils.getTimeDiffTo(new Date(),getReservationTime());
        }
        return subTime;
    }
    /**
     * A value set here survives only while orderStatus is not 5.
     */
    public void setSubTime(long subTime) {
        this.subTime = subTime;
    }


    /**
     * Leaves every field at its default: null strings, and zero for the ints and for subTime.
     */
    public OrderEntity() {
    }

    /**
     * Fills only the service item name; all other fields keep their defaults.
     */
    public OrderEntity(String serviceItemName) {
        this.serviceItemName = serviceItemName;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public String getVin() {
        return vin;
    }

    public String getModelName() {
        return modelName;
    }

    public String getServiceItemName() {
        return serviceItemName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getDistributeTime() {
        return distributeTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }


    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setServiceItemName(String serviceItemName) {
        this.serviceItemName = serviceItemName;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setDistributeTime(String distributeTime) {
        this.distributeTime = distributeTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
    /**
     * The order identifier, separate from orderNo below; both are plain strings with no format
     * check.
     */
    private String id;

    /**
     * Kept as text like couponAmount and payAmount; nothing here relates the three, so any total
     * must be worked out by the caller.
     */
    private String serviceAmount;
    private String receiver;
    private String receiverMobile;
    private String servicePlace;
    private String orderNo;
    /**
     * washBefore and washAfter are two independent strings; nothing ties their contents or formats
     * together.
     */
    private String washBefore;
    private String washAfter;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(String serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getServicePlace() {
        return servicePlace;
    }

    public void setServicePlace(String servicePlace) {
        this.servicePlace = servicePlace;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getWashBefore() {
        return washBefore;
    }

    public void setWashBefore(String washBefore) {
        this.washBefore = washBefore;
    }

    public String getWashAfter() {
        return washAfter;
    }

    public void setWashAfter(String washAfter) {
        this.washAfter = washAfter;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getEvaluatePropose() {
        return evaluatePropose;
    }

    public void setEvaluatePropose(String evaluatePropose) {
        this.evaluatePropose = evaluatePropose;
    }

    public String getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(String evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    public int getEvaluateStar() {
        return evaluateStar;
    }

    public void setEvaluateStar(int evaluateStar) {
        this.evaluateStar = evaluateStar;
    }
}
