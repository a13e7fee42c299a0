/*
 * Holds one report item: an int id, text content and a mipmapId String, all given together to the
 * only constructor and replaceable later through setters.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;

/**
 * 报表项实体
 */

public class ReportEntity implements Serializable {
    private String content;
    private int id;
    private String mipmapId;

    /**
     * There is no no-argument constructor, so every instance needs all three values up front; the
     * parameter order is id, content, mipmapId, not the field order.
     */
    public ReportEntity(int id, String content, String mipmapId) {
        this.id = id;
        this.content = content;
        this.mipmapId = mipmapId;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getMipmapId() {
        return mipmapId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMipmapId(String mipmapId) {
        this.mipmapId = mipmapId;
    }
}
