/*
 * Holds a single customer-service phone number as a plain string, with no format check in the
 * class.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：在线客服实体类（onlineService/list）
 */
public class OnlineServiceEntity implements Serializable {
    /**
     * 客服电话
     */
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
