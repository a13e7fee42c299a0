/*
 * Adds organisation data to BaseUserEntity: an id, name, path and an int type. Each is a plain
 * field whose getter and setter store values unchecked, so orgType reads 0 until it is set.
 */
package com.brimeza.library.entity;

import java.io.Serializable;

public class EnterpriseUserEntity extends BaseUserEntity implements Serializable {
    private String orgId;
    private String orgName;
    private String orgPath;
    private int orgType;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getOrgPath() {
        return orgPath;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrgPath(String orgPath) {
        this.orgPath = orgPath;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }
}
