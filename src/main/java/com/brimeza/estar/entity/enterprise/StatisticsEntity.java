/*
 * Holds the online, offline and warning counts as Strings exactly as set, with no arithmetic
 * between them.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * 在线、离线、报警数量统计实体
 */

public class StatisticsEntity implements Serializable {

    /**
     * As Strings they must be parsed before adding: "3" + "4" joins to "34" rather than giving 7.
     */
    private String offlineCounts;
    private String onlineCounts;
    private String warnCounts;

    public String getOfflineCounts() {
        return offlineCounts;
    }

    public String getOnlineCounts() {
        return onlineCounts;
    }

    public String getWarnCounts() {
        return warnCounts;
    }

    public void setOfflineCounts(String offlineCounts) {
        this.offlineCounts = offlineCounts;
    }

    public void setOnlineCounts(String onlineCounts) {
        this.onlineCounts = onlineCounts;
    }

    public void setWarnCounts(String warnCounts) {
        this.warnCounts = warnCounts;
    }
}
