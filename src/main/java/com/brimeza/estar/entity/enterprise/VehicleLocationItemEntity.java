/*
 * One name and content pair, a single row of a label-and-value list, with both fields as plain
 * strings.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * @类描述：车辆位置详情列表的一行（名称 + 内容）
 */
public class VehicleLocationItemEntity implements Serializable {
    private String name;
    private String content;

    public VehicleLocationItemEntity() {
    }

    /**
     * Fills both fields at once; the no-argument constructor leaves them null.
     */
    public VehicleLocationItemEntity(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
