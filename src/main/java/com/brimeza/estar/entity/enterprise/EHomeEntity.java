/*
 * Holds the vehicle counts for the enterprise home page inside a DeviceSum object, which is null
 * until set. DeviceSum stores each count as an int exactly as given and never sums or checks them.
 * Totals and their parts can therefore disagree if inconsistent values are set.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * Des:企业首页
 */

public class EHomeEntity implements Serializable {
    /**
     * Null after construction; set it first or check for null before reading counts from it.
     */
    private DeviceSum deviceSum;

    public EHomeEntity() {

    }

    public DeviceSum getDeviceSum() {
        return deviceSum;
    }

    public void setDeviceSum(DeviceSum deviceSum) {
        this.deviceSum = deviceSum;
    }

    /**
     * Static nested class, so it can be created and passed around without an EHomeEntity.
     */
    public static class DeviceSum implements Serializable {
        private int activeOfflineTotal;//动态离线车辆数
        private int activeOnlineTotal;//动态在线车辆数
        /**
         * Starts at -1 while every count starts at 0, so a DeviceSum whose code was never set
         * reads -1, not 0.
         */
        private int code = -1;//返回code
        private int passiveOfflineTotal;//静态离线车辆数
        private int passiveOnlineTotal;//静态在线车辆数
        /**
         * Nothing enforces that total equals the active count plus the passive count. For example,
         * total 10 with totalActiveNumber 4 and totalPassiveNumber 5 is stored exactly as given.
         */
        private int total;//车辆总数
        private int totalActiveNumber;//总动态数量
        private int totalPassiveNumber;//总静态数量

        public DeviceSum() {
        }

        public int getActiveOfflineTotal() {
            return activeOfflineTotal;
        }

        public int getActiveOnlineTotal() {
            return activeOnlineTotal;
        }

        public int getCode() {
            return code;
        }

        public int getPassiveOfflineTotal() {
            return passiveOfflineTotal;
        }

        public int getPassiveOnlineTotal() {
            return passiveOnlineTotal;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalActiveNumber() {
            return totalActiveNumber;
        }

        public int getTotalPassiveNumber() {
            return totalPassiveNumber;
        }

        public void setActiveOfflineTotal(int activeOfflineTotal) {
            this.activeOfflineTotal = activeOfflineTotal;
        }

        public void setActiveOnlineTotal(int activeOnlineTotal) {
            this.activeOnlineTotal = activeOnlineTotal;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setPassiveOfflineTotal(int passiveOfflineTotal) {
            this.passiveOfflineTotal = passiveOfflineTotal;
        }

        public void setPassiveOnlineTotal(int passiveOnlineTotal) {
            this.passiveOnlineTotal = passiveOnlineTotal;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalActiveNumber(int totalActiveNumber) {
            this.totalActiveNumber = totalActiveNumber;
        }

        public void setTotalPassiveNumber(int totalPassiveNumber) {
            this.totalPassiveNumber = totalPassiveNumber;
        }
    }
}
