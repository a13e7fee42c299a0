/*
 * Describes one picture for picking: a local File or a URL string, plus an int type code that
 * defaults to TYPE_LOCAL.
 */
package com.brimeza.estar.entity.personal;

import java.io.File;
import java.io.Serializable;

/**
 * 选择图片接口Bean
 */

public class PicEntity implements Serializable {
    public static final int TYPE_LOCAL = 0;
    public static final int TYPE_NET = 1;
    public static final int TYPE_INIT = 2;


    private File picFile;
    private int type = TYPE_LOCAL;
    private String picUrl;

    public PicEntity(File picFile) {
        this.picFile = picFile;
        this.type = TYPE_LOCAL;
    }

    public PicEntity() {
    }

    /**
     * Takes the type as given, so a File can be tagged with any code.
     */
    public PicEntity(File picFile, int type) {
        this.picFile = picFile;
        this.type = type;
    }

    /**
     * Sets only the type and leaves picFile and picUrl null; no check keeps the value within the
     * three constants.
     */
    public PicEntity(int type) {
        this.type = type;
    }

    public File getPicFile() {
        return picFile;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    public void setPicFile(File picFile) {
        this.picFile = picFile;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(int type) {
        this.type = type;
    }


}
