/*
 * Holds one plate's violation figures as plain mutable properties with paired getters and setters
 * and no logic between them. Counts, scores and fines are Strings stored exactly as set, so any
 * arithmetic or comparison needs parsing by the caller, and every unset field reads back as null.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing a field stops previously serialized instances from being read back.
 */
public class ViolateEntity implements Serializable {

    private String plateNumber;
    private String pendingNum;
    private String vioNum;
    private String vioScore;
    private String pendingVioScore;
    private String totalFine;
    private String pendingTotalFine;
    /**
     * Wildcard lists: the element type is unknown here, so callers must cast each element, and
     * nothing except null can be added through this type.
     */
    private List<?> pendingList;
    private List<?> vioList;

    public List<?> getPendingList() {
        return pendingList;
    }

    public String getPendingNum() {
        return pendingNum;
    }

    public String getPendingTotalFine() {
        return pendingTotalFine;
    }

    public String getPendingVioScore() {
        return pendingVioScore;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getTotalFine() {
        return totalFine;
    }

    public List<?> getVioList() {
        return vioList;
    }

    public String getVioNum() {
        return vioNum;
    }

    public String getVioScore() {
        return vioScore;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getPendingList.
     */
    public void setPendingList(List<?> pendingList) {
        this.pendingList = pendingList;
    }

    public void setPendingNum(String pendingNum) {
        this.pendingNum = pendingNum;
    }

    public void setPendingTotalFine(String pendingTotalFine) {
        this.pendingTotalFine = pendingTotalFine;
    }

    public void setPendingVioScore(String pendingVioScore) {
        this.pendingVioScore = pendingVioScore;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setTotalFine(String totalFine) {
        this.totalFine = totalFine;
    }

    public void setVioList(List<?> vioList) {
        this.vioList = vioList;
    }

    public void setVioNum(String vioNum) {
        this.vioNum = vioNum;
    }

    public void setVioScore(String vioScore) {
        this.vioScore = vioScore;
    }
}
