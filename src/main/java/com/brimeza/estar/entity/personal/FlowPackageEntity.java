/*
 * Holds one flow package offer as a serializable data holder: every private field has a getter and
 * setter that read or write it directly, with no validation, conversion or derived value.
 * Primitive fields read as 0 and String fields as null until a setter or deserializer fills them,
 * so an unset code cannot be told from a real 0 here.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * 剩余流量 加油包/流量包
 */
public class FlowPackageEntity implements Serializable{

    private String id;
    /**
     * The two codes for this field are declared below as TYPE_FLOW_BASE (1) and TYPE_FLOW_OVERLAY
     * (2); setGoodType stores any other int unchanged.
     */
    private int goodType;//流量类型->加油包/流量包
    private String goodName;//名称
    private String content;//流量内容/字数
    /**
     * Held as an int here, while FlowRecordEntity keeps its flowData as a String, so copying a
     * value between the two needs a conversion by the caller.
     */
    private int flowData;//流量数据
    /**
     * Price and discount are doubles returned exactly as stored; this class neither rounds them
     * nor combines them into a final amount.
     */
    private double price;//价格(元)
    private double discount;//折扣
    private int effective;//有效值
    private int effectiveType;//有效类型
    private int cardStatus;//卡状态
    private int auditStatus;//审核状态
    /**
     * All three time fields are raw strings that this class never parses, so their format is
     * whatever the source supplied.
     */
    private String auditTime;//审核时间
    /**
     * The auditor and applier ids are longs, unlike the String id of the package itself.
     */
    private long auditor;//审核人
    private long applier;//申请人
    private String remark;//备注
    private String createTime;//创建时间
    private String updateTime;//更新时间


    public static int TYPE_FLOW_BASE = 1;//流量包
    public static int TYPE_FLOW_OVERLAY = 2;//加油包

    public long getApplier() {
        return applier;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public long getAuditor() {
        return auditor;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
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

    public int getFlowData() {
        return flowData;
    }

    public String getGoodName() {
        return goodName;
    }

    public int getGoodType() {
        return goodType;
    }

    public String getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setApplier(long applier) {
        this.applier = applier;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setAuditor(long auditor) {
        this.auditor = auditor;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setFlowData(int flowData) {
        this.flowData = flowData;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setGoodType(int goodType) {
        this.goodType = goodType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
