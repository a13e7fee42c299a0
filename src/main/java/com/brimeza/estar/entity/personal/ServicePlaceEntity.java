/*
 * Carries a service address text with its latitude and longitude as one serializable bean.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：服务地址实体类（与网页 js 互传）
 */
public class ServicePlaceEntity implements Serializable {
    /**
     * 服务地址
     */
    private String servicePlace;
    /**
     * Coordinates default to 0.0, so an unset place looks like one at latitude 0, longitude 0.
     */
    private double lat;
    private double lon;

    public String getServicePlace() {
        return servicePlace;
    }

    public void setServicePlace(String servicePlace) {
        this.servicePlace = servicePlace;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
