/*
 * Holds one app upgrade description: version code and name, size, changelog, download URL, target
 * path, type and status, plus flags for how the upgrade is presented. Most members are plain
 * accessors, but two pairs of accessors share a field and two setters return this for chaining.
 */
package com.brimeza.library.entity;

import java.io.Serializable;

public class UpgradeEntity implements Serializable {
    /**
     * Public static value 1 that type can be compared with; it is not final, so an assignment
     * anywhere changes it for every reader.
     */
    public static int TYPE_FORCE = 1;
    private String apkSize;
    private String code;
    private String content;
    private String createTime;
    private int logoResId;
    private String name;
    private int type;
    private int status;
    private String targetPath;
    private String url;
    /**
     * Four presentation flags, false until set; two of them are written by methods without a set
     * prefix, dismissNotificationProgress and showIgnoreVersion.
     */
    private boolean mOnlyWifi;
    private boolean mHideDialog;
    private boolean mDismissNotificationProgress;
    private boolean mShowIgnoreVersion;

    public void dismissNotificationProgress(boolean dismissNotificationProgress) {
        mDismissNotificationProgress = dismissNotificationProgress;
    }

    /**
     * Reads the same url field as getUrl; setApkFileUrl and setUrl both overwrite it, so whichever
     * runs last wins.
     */
    public String getApkFileUrl() {
        return url;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLogoResId() {
        return logoResId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public int getType() {
        return type;
    }

    /**
     * Alias of getContent: the changelog and content are one field.
     */
    public String getUpdateLog() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDismissNotificationProgress() {
        return mDismissNotificationProgress;
    }

    public boolean isHideDialog() {
        return mHideDialog;
    }

    public boolean isOnlyWifi() {
        return mOnlyWifi;
    }

    public boolean isShowIgnoreVersion() {
        return mShowIgnoreVersion;
    }

    /**
     * Returns this so calls can chain, e.g. new UpgradeEntity().setApkFileUrl(u).setUpdateLog(s);
     * setUrl writes the same field but returns nothing.
     */
    public UpgradeEntity setApkFileUrl(String apkFileUrl) {
        url = apkFileUrl;
        return this;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHideDialog(boolean hideDialog) {
        mHideDialog = hideDialog;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        mOnlyWifi = onlyWifi;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UpgradeEntity setUpdateLog(String updateLog) {
        content = updateLog;
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void showIgnoreVersion(boolean showIgnoreVersion) {
        mShowIgnoreVersion = showIgnoreVersion;
    }
}
