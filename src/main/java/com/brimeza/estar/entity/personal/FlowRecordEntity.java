/*
 * Holds one flow top-up order record as a serializable data holder, and FlowPayResultEntity reuses
 * it unchanged for payment results. Most members are plain getters and setters, but getSubTime
 * derives the seconds left on an order in status 0 from createTime, currentTime and orderAliveTime
 * and caches that in subTime. For that derivation both time strings and orderAliveTime must be set
 * before the getter is read.
 */
package com.brimeza.estar.entity.personal;

import app.util.DateUtils;

import java.io.Serializable;

/**
 * 加油记录数据
 */
public class FlowRecordEntity implements Serializable{

    private String id;//id
    private int accountType;//账号类型
    private String orderNo;//订单号
    private String iccid;//iccid
    private String plateNumber;//车牌号
    private int status;//订单状态
    private double money;//金额
    private double price;//价格
    private double discount;//折扣
    private int payType;//支付类型
    private String tradeType;//支付方式
    private int goodType;//套餐类型
    private String goodName;//套餐名字
    private int effectiveType;//有效类型
    private int effective;//有效值
    /**
     * Kept as a String, whereas FlowPackageEntity stores flowData as an int.
     */
    private String flowData;//流量值
    private String createTime;//下单时间
    private String updateTime;//更新时间
    private int source;//订单来源
    private String currentTime;//当前时间
    /**
     * Changed only through setCountdownTime; getSubTime neither reads nor updates it.
     */
    private long countdownTime;//倒计时
    private int supply;//补货标识
    /**
     * Holds the last remaining-seconds value, either computed by getSubTime while status is 0 or
     * set directly through setSubTime.
     */
    private long subTime;
    /**
     * Treated as seconds by getSubTime, since the elapsed milliseconds are divided by 1000 before
     * being subtracted from it.
     */
    private long orderAliveTime;

    public int getAccountType() {
        return accountType;
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public double getDiscount() {
        return discount;
    }

    public int getEffective() {
        return effective;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public String getFlowData() {
        return flowData;
    }

    public String getGoodName() {
        return goodName;
    }

    public int getGoodType() {
        return goodType;
    }

    public String getIccid() {
        return iccid;
    }

    public String getId() {
        return id;
    }

    public double getMoney() {
        return money;
    }

    public long getOrderAliveTime() {
        return orderAliveTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public double getPrice() {
        return price;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    // 剩余秒数 = 订单存活时间 - 已下单时长
    public long getSubTime() {
        // Only status 0 triggers a fresh calculation; any other status returns the stored subTime
        // unchanged, which is 0 unless set earlier.
        if (getStatus() == 0){
            // The elapsed time is the millisecond gap that DateUtils.getTimeDiffMillis reports
            // between createTime and currentTime, so the currentTime field, not the device clock,
            // is the reference point.
            long orderTime = DateUtils.getTimeDiffMillis(getCreateTime(),getCurrentTime());
            // Integer division drops partial seconds: with orderAliveTime 900 and a gap of 120500
            // ms, 120500 / 1000 = 120 and the result is 780; once the gap exceeds orderAliveTime
            // the value turns negative, for example -100 after 1000 seconds.
            subTime = getOrderAliveTime() - (orderTime/1000);
        }
        // The getter writes subTime as a side effect, so a later call with a non-zero status still
        // returns this last computed value.
        return subTime;
    }

    public int getSupply() {
        return supply;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setEffective(int effective) {
        this.effective = effective;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    public void setFlowData(String flowData) {
        this.flowData = flowData;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderAliveTime(long orderAliveTime) {
        this.orderAliveTime = orderAliveTime;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTime(long subTime) {
        this.subTime = subTime;
    }

    public void setSupply(int supply) {
        this.supply = supply;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
