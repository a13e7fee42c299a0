/*
 * Extends MapSearchEntity and overrides isClear and setClear to use a flag of its own, which stays
 * false unless the boolean constructor or setClear sets it.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class MapHistoryEntity extends MapSearchEntity implements Serializable{

    //是否是搜索清除按钮
    private boolean isClear = false;

    public MapHistoryEntity() {

    }

    public MapHistoryEntity(String markTitle, String markAddress, double markLat, double markLng) {

    }

    public MapHistoryEntity(boolean isClear){
        this.isClear = isClear;
    }

    @Override
    public boolean isClear() {
        return isClear;
    }

    @Override
    public void setClear(boolean clear) {
        this.isClear = clear;
    }
}
