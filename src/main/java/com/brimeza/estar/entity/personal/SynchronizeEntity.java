/*
 * Holds one saved address such as home or work, with region parts and detail text, and orders
 * entries by addrName alone through a private rank.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：同步的常用地址实体类（家、公司）
 * 排序：“家”在前，“公司”其次，其他名称在后
 */
public class SynchronizeEntity implements Serializable, Comparable<SynchronizeEntity> {
    /**
     * 地址名称：家、公司
     */
    private String addrName;
    /**
     * 地点名称
     */
    private String address;
    private String province;
    private String city;
    private String county;
    /**
     * 详细地址
     */
    private String detail;

    public SynchronizeEntity() {
    }

    /**
     * Sets only the name, which alone decides the sort position.
     */
    public SynchronizeEntity(String addrName) {
        this.addrName = addrName;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * 排序序号：家 0，公司 1，其他 2
     */
    private int rank() {
        // The match is exact: a name with extra spaces or another spelling ranks 2.
        if ("家".equals(addrName)) {
            return 0;
        }
        if ("公司".equals(addrName)) {
            return 1;
        }
        return 2;
    }

    @Override
    public int compareTo(SynchronizeEntity other) {
        // Compares ranks only. For example, 家 (0) against 公司 (1) gives a negative result, so 家
        // sorts first. Two other names both rank 2 and compare equal, and a null other is treated
        // as rank 2.
        return Integer.compare(rank(), other == null ? 2 : other.rank());
    }
}
