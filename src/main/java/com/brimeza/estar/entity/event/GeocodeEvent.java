/*
 * Carries a list of AlarmEntity rows together with a separate total count.
 */
package com.brimeza.estar.entity.event;

import com.brimeza.estar.entity.enterprise.AlarmEntity;

import java.io.Serializable;
import java.util.List;

public class GeocodeEvent implements Serializable {
    private int totalSize;
    private List<AlarmEntity> dataList;

    /**
     * Stores the list reference as given; totalSize is not taken from dataList.size(), so a total
     * of 50 with 10 rows is kept as is.
     */
    public GeocodeEvent(int totalSize, List<AlarmEntity> dataList) {
        this.totalSize = totalSize;
        this.dataList = dataList;
    }

    public List<AlarmEntity> getDataList() {
        return dataList;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setDataList(List<AlarmEntity> dataList) {
        this.dataList = dataList;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
