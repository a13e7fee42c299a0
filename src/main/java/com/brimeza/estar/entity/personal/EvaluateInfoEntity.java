/*
 * Holds the inputs for a valuation request as four strings; mileage and registerTime stay
 * unparsed, so their format and range are up to the caller.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

public class EvaluateInfoEntity implements Serializable {
    // 品牌
    private String categoryName;
    // 行驶里程
    private String mileage;
    // 车型
    private String modelId;
    // 注册时间
    private String registerTime;

    public String getCategoryName() {
        return categoryName;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModelId() {
        return modelId;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Stores any text, including null or an empty string; no numeric check is made here.
     */
    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
}
