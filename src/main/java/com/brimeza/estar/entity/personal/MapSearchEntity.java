/*
 * Holds one place from a map search or from saved search history: region names, address, title,
 * phone, store id, distance, coordinates and photo addresses. The four-argument constructor fills
 * only the title, address and coordinates, leaving every other field at its default.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;
import java.util.List;

/**
 * @类描述：地图搜索结果 / 搜索历史实体类（由高德 PoiItem 转换而来，缓存在 mapSearchHistoryKey）
 */
public class MapSearchEntity implements Serializable {
    /**
     * 数据类型（3 = 历史记录）
     */
    private int dataType;
    /**
     * 是否最近
     */
    private boolean isNearest;
    /**
     * Province, city and area names are kept separately and never combined by the class.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * 详细地址
     */
    private String address;
    /**
     * 名称
     */
    private String title;
    /**
     * Phone is free text with no format check.
     */
    private String phone;
    /**
     * 店铺 id（PoiItem 的 poiId）
     */
    private String store;
    /**
     * 距离（米）
     */
    private int distance;
    /**
     * Coordinates here are named lat and lng, unlike the lat and lon of the store and trajectory
     * beans.
     */
    private double lat;
    private double lng;
    /**
     * 图片地址
     */
    private List<String> photoUrl;

    public MapSearchEntity() {
    }

    /**
     * Fields it does not take keep their defaults: distance 0, dataType 0, isNearest false,
     * photoUrl null.
     */
    public MapSearchEntity(String title, String address, double lat, double lng) {
        this.title = title;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * 是否是搜索清除按钮（普通记录不是）
     */
    public boolean isClear() {
        return false;
    }

    public void setClear(boolean clear) {
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isNearest() {
        return isNearest;
    }

    /**
     * The field keeps its is prefix while the setter drops it.
     */
    public void setNearest(boolean nearest) {
        isNearest = nearest;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    /**
     * Distance is an int, so a fractional value must be rounded before it is stored.
     */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * The photo list may be null; the getter returns the stored list itself, not a copy.
     */
    public List<String> getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(List<String> photoUrl) {
        this.photoUrl = photoUrl;
    }
}
