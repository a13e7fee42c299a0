/*
 * Holds one monitoring payload: an Integer authority list and two lists of the nested Monitors
 * record, kept under deletes and under monitors. Each Monitors carries identifiers, plate number,
 * state, attributes, a nested VehicleLocationEntity and a selection flag. The outer class only
 * stores and returns the three list references, with no merging, filtering or validation, and
 * every field stays null or zero until a setter runs.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;
import java.util.List;

/**
 * 实时 监控 实体
 */

public class MonitorEntity implements Serializable {

    /**
     * Holds boxed Integer values, so entries can be null; nothing here checks their values or
     * their order.
     */
    private List<Integer> authority;
    /**
     * Uses the same Monitors type as the monitors list, but the two lists are independent: nothing
     * here removes an entry from one list when it also appears in the other.
     */
    private List<Monitors> deletes;
    private List<Monitors> monitors;

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds to or clears it
     * changes this entity; it is null until setAuthority runs.
     */
    public List<Integer> getAuthority() {
        return authority;
    }

    public List<Monitors> getDeletes() {
        return deletes;
    }

    public List<Monitors> getMonitors() {
        return monitors;
    }

    public void setAuthority(List<Integer> authority) {
        this.authority = authority;
    }

    public void setDeletes(List<Monitors> deletes) {
        this.deletes = deletes;
    }

    public void setMonitors(List<Monitors> monitors) {
        this.monitors = monitors;
    }

    public static class Monitors implements Serializable {
        private String createTime;
        private String desc;
        private String id;
        /**
         * The field is named isCheck, but its accessors are isCheck() and setCheck(), so under
         * JavaBeans naming the property is called check.
         */
        private boolean isCheck;

        private int state;
        private String userId;
        private String vehicleId;
        private String sn;
        /**
         * Serializing a Monitors whose vehiclePosition is non-null also writes this object, so
         * VehicleLocationEntity must itself be Serializable or writing fails with
         * NotSerializableException.
         */
        private VehicleLocationEntity vehiclePosition;
        private int attributes;
        private String plateNumber;
        private String callLetter;

        /**
         * Declared explicitly because the five-argument constructor below would otherwise remove
         * the implicit no-argument one.
         */
        public Monitors() {
        }

        public int getAttributes() {
            return attributes;
        }

        public String getCallLetter() {
            return callLetter;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getSn() {
            return sn;
        }

        public int getState() {
            return state;
        }

        public String getUserId() {
            return userId;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public VehicleLocationEntity getVehiclePosition() {
            return vehiclePosition;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setAttributes(int attributes) {
            this.attributes = attributes;
        }

        public void setCallLetter(String callLetter) {
            this.callLetter = callLetter;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
        }

        public void setVehiclePosition(VehicleLocationEntity vehiclePosition) {
            this.vehiclePosition = vehiclePosition;
        }

        /**
         * Sets only vehicleId, sn, attributes, plateNumber and callLetter; createTime, desc, id,
         * userId and vehiclePosition stay null, while state and isCheck stay 0 and false.
         */
        public Monitors(String vehicleId, String sn, int attributes, String plateNumber, String callLetter) {
            this.vehicleId = vehicleId;
            this.sn = sn;
            this.attributes = attributes;
            this.plateNumber = plateNumber;
            this.callLetter = callLetter;
        }
    }
}
