/*
 * Wraps a list of alarm type records in one Serializable holder; each record is a small bean of
 * three Strings.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;
import java.util.List;

/**
 * Des:报警类型实体
 */

public class AlarmTypeEntity implements Serializable {
    /**
     * Null until setAlarmType is called. The setter stores the caller's list itself, not a copy,
     * so later changes to that list show through the getter.
     */
    private List<AlarmType> alarmType;

    public List<AlarmType> getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(List<AlarmType> alarmType) {
        this.alarmType = alarmType;
    }

    /**
     * Static, so instances need no enclosing AlarmTypeEntity and can be built on their own.
     */
    public static class AlarmType implements Serializable {
        private String id;
        private String isurgency;
        private String responsestatusName;

        public AlarmType() {
        }

        public String getId() {
            return id;
        }

        public String getIsurgency() {
            return isurgency;
        }

        public String getResponsestatusName() {
            return responsestatusName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsurgency(String isurgency) {
            this.isurgency = isurgency;
        }

        public void setResponsestatusName(String responsestatusName) {
            this.responsestatusName = responsestatusName;
        }
    }
}
