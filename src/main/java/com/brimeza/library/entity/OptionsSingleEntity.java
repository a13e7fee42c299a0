/*
 * Serializable id-and-name pair with plain accessors and no checks.
 */
package com.brimeza.library.entity;

import java.io.Serializable;

/**
 * @类描述：单列滚轮选择项实体类（id + 名称），滚轮显示 toString() 即名称
 */
public class OptionsSingleEntity implements Serializable {
    private String id;
    private String name;

    public OptionsSingleEntity() {
    }

    public OptionsSingleEntity(String id, String name) {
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

    /**
     * Returns the name field directly, so it is null when no name was set.
     */
    @Override
    public String toString() {
        return name;
    }
}
