/*
 * Serializable id-and-name pair with a selection flag, using plain accessors and no checks.
 */
package com.brimeza.library.entity;

import java.io.Serializable;

/**
 * @类描述：选择项实体类（id + 名称 + 选中状态），作为 Intent 参数传递
 */
public class SelectEntity implements Serializable {
    private String id;
    private String name;
    /**
     * 是否选中（客户端状态）
     */
    private boolean isCheck;

    /**
     * Leaves id and name null and isCheck false.
     */
    public SelectEntity() {
    }

    public SelectEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
