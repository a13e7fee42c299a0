/*
 * Describes one training-material item by name, note and uri, and works out from the uri whether
 * it is a pdf or a video. Bitmap, size, playback, selection and dataType state are transient, so
 * Java serialization drops them. After reading an object back they hold defaults, with dataType
 * becoming 0 rather than -1 because field initializers do not run on deserialization.
 */
package com.brimeza.estar.entity.enterprise;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 安全培训资料实体
 */

public class SafetyEntity implements Serializable {
    public static final int serialVersionUID = 10001;
    public transient Bitmap bitmap;
    public String createId;
    public String createTime;
    public String createUser;
    public String duration;
    public String id;
    public transient boolean isCheck;
    public transient File bitmapFile;
    public int noDrag = 5;

    public transient boolean isPlaying = false;

    public transient int dataType = -1;
    public int status;

    public String name;
    public String note;
    public String outline;
    public String uri;
    public transient float bitmapWidth, bitmapHeight;

    public SafetyEntity(String title, String note, String url) {
        this.name = title;
        this.note = note;
        this.uri = url;
    }

    /**
     * Divides bitmap height by width, so a bitmap 200 wide and 100 high gives 0.5. With no
     * positive width it falls back to 0.61.
     */
    public float getDisplayScale() {
        return bitmapWidth > 0 ? bitmapHeight / bitmapWidth : 0.61f;
    }

    /**
     * @return 1 为 pdf，0 为视频，-1 为未知
     */
    public int getFileType() {
        if (!TextUtils.isEmpty(uri)) {
            if (uri.endsWith(".pdf")) return 1;
            if (uri.endsWith(".mp4") || uri.endsWith(".3gp") || uri.endsWith(".avi")) return 0;
            // Also checks the part before a query string. For example, doc.mp4?t=1 is cut at index
            // 7 to doc.mp4 and returns 0. Matching is case-sensitive, so .PDF gives -1.
            int index = uri.indexOf("?");
            if (index > 0) {
                String url = uri.substring(0, index);
                if (url.endsWith(".mp4") || url.endsWith(".3gp") || url.endsWith(".avi")) return 0;
                if (url.endsWith(".pdf")) return 1;
            }
        }
        return -1;
    }

    public String getUri() {
        // Rewrites the field itself on the first call, so the prefix is added only once.
        // getFileType then sees the prefixed value. uri must be non-null here.
        if (!uri.startsWith("http"))
            uri = "http://files.example:8900/starApp/safetyKnowledge/trainingMaterial/file?uri=" + uri;
        return uri;
    }
}
