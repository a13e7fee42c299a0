/*
 * Holds a data-plan summary: int counters, time and label strings, and a list of AddFlowStatistic
 * entries, each with its own counters, times and order number. Fields are read and written through
 * plain accessors with no checks. No counter is computed from another or from the list, so totals
 * and per-entry values stay exactly as supplied.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;
import java.util.List;

public class FlowEntity implements Serializable {


    /**
     * flowData : 当前流量套餐流量值 (kb)
     * flowEndTime : 流量历史使用的结束时间
     * flowStartTime : 流量历史使用开始时间
     * goodsName : 流量套餐主标题
     * addFlowStatistics : 流量叠加包数组
     * monthTotalData : 流量出入账总量(发送请求的某月)-不是现有流量池的实时流量值 (kb)
     * openTime : 流量包开通时间
     * realOutData : 实际使用流量 (kb)
     * remark : 流量叠加备注
     * surplusData : 套餐流量包剩余 (kb)
     * surplusPlanData : 当前流量包总计(含附加叠加包) (kb)
     * validityTime : 流量包到期提醒
     */

    private int flowData;
    /**
     * flowStartTime and flowEndTime are strings; nothing checks that the start comes before the
     * end.
     */
    private String flowEndTime;
    private String flowStartTime;
    private String goodsName;
    /**
     * The int counters here hold at most 2,147,483,647, so a kb figure above that cannot be stored
     * in these fields.
     */
    private int monthTotalData;
    private String openTime;
    /**
     * realOutData is kept apart from monthTotalData; neither is derived from the other.
     */
    private int realOutData;
    private String remark;
    /**
     * surplusData and surplusPlanData are set independently; nothing keeps the first at or below
     * the second.
     */
    private int surplusData;
    private int surplusPlanData;
    /**
     * A plain string; no date is parsed or compared here.
     */
    private String validityTime;
    /**
     * addRemainData : 叠加包余量
     * openTime : 流量包开通时间
     * goodType : 流量包类型
     * addName : 叠加包名称
     * addTotalData : 叠加包总量
     * remark : 备注 或 规则
     * orderId : 订单号
     * flowStartTime : 使用时间开始
     * flowEndTime : 使用时间截止
     */

    private List<AddFlowStatistic> addFlowStatistics;

    /**
     * Returns the stored list itself, which is null until set; adding or removing entries through
     * it changes this entity.
     */
    public List<AddFlowStatistic> getAddFlowStatistics() {
        return addFlowStatistics;
    }

    public int getFlowData() {
        return flowData;
    }

    public String getFlowEndTime() {
        return flowEndTime;
    }

    public String getFlowStartTime() {
        return flowStartTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getMonthTotalData() {
        return monthTotalData;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getRealOutData() {
        return realOutData;
    }

    public String getRemark() {
        return remark;
    }

    public int getSurplusData() {
        return surplusData;
    }

    public int getSurplusPlanData() {
        return surplusPlanData;
    }

    public String getValidityTime() {
        return validityTime;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show here.
     */
    public void setAddFlowStatistics(List<AddFlowStatistic> addFlowStatistics) {
        this.addFlowStatistics = addFlowStatistics;
    }

    public void setFlowData(int flowData) {
        this.flowData = flowData;
    }

    public void setFlowEndTime(String flowEndTime) {
        this.flowEndTime = flowEndTime;
    }

    public void setFlowStartTime(String flowStartTime) {
        this.flowStartTime = flowStartTime;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setMonthTotalData(int monthTotalData) {
        this.monthTotalData = monthTotalData;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setRealOutData(int realOutData) {
        this.realOutData = realOutData;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSurplusData(int surplusData) {
        this.surplusData = surplusData;
    }

    public void setSurplusPlanData(int surplusPlanData) {
        this.surplusPlanData = surplusPlanData;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    /**
     * Static and Serializable, so a list of entries serializes with the outer entity; its fields
     * do not feed any outer counter.
     */
    public static class AddFlowStatistic implements Serializable {
        /**
         * addRemainData and addTotalData start at 0; nothing keeps the remainder at or below the
         * total.
         */
        private int addRemainData;
        private String openTime;
        /**
         * An int type code that is 0 when unset; no values for it are defined in this class.
         */
        private int goodType;
        private String addName;
        private int addTotalData;
        private String remark;
        private String orderId;
        /**
         * These times belong to the entry and are separate from the outer flowStartTime and
         * flowEndTime.
         */
        private String flowStartTime;
        private String flowEndTime;

        public int getAddRemainData() {
            return addRemainData;
        }

        public String getOpenTime() {
            return openTime;
        }

        public int getGoodType() {
            return goodType;
        }

        public String getAddName() {
            return addName;
        }

        public int getAddTotalData() {
            return addTotalData;
        }

        public String getRemark() {
            return remark;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getFlowStartTime() {
            return flowStartTime;
        }

        public String getFlowEndTime() {
            return flowEndTime;
        }

        public void setAddRemainData(int addRemainData) {
            this.addRemainData = addRemainData;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setGoodType(int goodType) {
            this.goodType = goodType;
        }

        public void setAddName(String addName) {
            this.addName = addName;
        }

        public void setAddTotalData(int addTotalData) {
            this.addTotalData = addTotalData;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setFlowStartTime(String flowStartTime) {
            this.flowStartTime = flowStartTime;
        }

        public void setFlowEndTime(String flowEndTime) {
            this.flowEndTime = flowEndTime;
        }
    }

}
