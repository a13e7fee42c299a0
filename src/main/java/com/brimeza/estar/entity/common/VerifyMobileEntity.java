/*
 * Carries one int account type; left unset it is 0, which matches none of the listed values.
 */
package com.brimeza.estar.entity.common;

import java.io.Serializable;

/**
 * @类描述：手机号账号类型校验结果实体类
 */
public class VerifyMobileEntity implements Serializable {
    /**
     * 账号类型：1 仅企业账号，2 仅个人账号，3 企业和个人账号都有
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
