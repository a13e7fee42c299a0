/*
 * Models an organization tree in which each node holds its own identifying fields, a count and a
 * type, plus a list of child nodes of the same type.
 */
package com.brimeza.estar.entity.enterprise;

import java.io.Serializable;
import java.util.List;

/**
 * Des:分组实体
 */

public class GroupEntity implements Serializable {
    /**
     * Null until set, and the setter keeps the caller's list rather than a copy. Recursive walks
     * must check for null before descending.
     */
    private List<GroupEntity> children;
    /**
     * Stored as given, not computed from children, so a parent's counts need not equal the sum of
     * its children's.
     */
    private int counts;
    private String orgId;
    private String orgName;
    private String orgPath;
    private int orgType;

    public GroupEntity() {
    }

    public List<GroupEntity> getChildren() {
        return children;
    }

    public int getCounts() {
        return counts;
    }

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

    public void setChildren(List<GroupEntity> children) {
        this.children = children;
    }

    public void setCounts(int counts) {
        this.counts = counts;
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
