/*
 * Wraps a single content string; the class itself neither parses nor checks the HTML it holds.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：限行信息实体类（content 为 html 文本）
 */
public class LimitEntity implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
