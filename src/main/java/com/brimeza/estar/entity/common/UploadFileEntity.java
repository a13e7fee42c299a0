/*
 * Holds one value, the address of an uploaded file, as a serializable bean with a getter and
 * setter.
 */
package com.brimeza.estar.entity.common;

import java.io.Serializable;

/**
 * @类描述：文件上传结果实体类（files/upload 返回的文件地址）
 */
public class UploadFileEntity implements Serializable {
    /**
     * 上传后文件的访问地址
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
