/*
 * Describes one store: id, name, address, phone, hours, distance text and coordinates, with a
 * getter and setter for each.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：门店实体类
 */
public class StoreEntity implements Serializable {
    /**
     * The store id is a string and is not used for equality; the class defines no equals or
     * hashCode.
     */
    private String storeId;
    /**
     * 门店名称
     */
    private String name;
    /**
     * 门店地址
     */
    private String address;
    /**
     * 联系电话
     */
    private String contactNumber;
    /**
     * 营业时间
     */
    private String businesshours;
    /**
     * 距离（公里）
     */
    private String distance;
    /**
     * lat and lon default to 0.0 when not set.
     */
    private double lat;
    private double lon;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    /**
     * The field and accessor names use businesshours in lower case, so any mapping by name must
     * match that spelling.
     */
    public String getBusinesshours() {
        return businesshours;
    }

    public void setBusinesshours(String businesshours) {
        this.businesshours = businesshours;
    }

    /**
     * Distance is text, so sorting stores by it needs parsing to a number first.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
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
