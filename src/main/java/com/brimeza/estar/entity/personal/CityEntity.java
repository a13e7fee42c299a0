/*
 * Holds a city's two name forms, a head letter and a flag; the fields are public and also have
 * accessors, so both paths reach the same values.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class CityEntity implements Serializable{
    //名称
    public String cityCn;
    //名称拼音
    public String cityEn;
    //名称的首字母
    public String mHead;
    //是否需要展示首字母
    public boolean mHintHead=false;

    public String getCityCn() {
        return cityCn;
    }

    public String getCityEn() {
        return cityEn;
    }

    public String getmHead() {
        return mHead;
    }

    public boolean ismHintHead() {
        return mHintHead;
    }

    public void setCityCn(String cityCn) {
        this.cityCn = cityCn;
    }

    public void setCityEn(String cityEn) {
        this.cityEn = cityEn;
    }

    public void setmHead(String mHead) {
        this.mHead = mHead;
    }

    public void setmHintHead(boolean mHintHead) {
        this.mHintHead = mHintHead;
    }
}
