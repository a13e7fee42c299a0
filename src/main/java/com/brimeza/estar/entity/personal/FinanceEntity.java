/*
 * Pairs a title with a redirect string for one finance-service entry.
 */
package com.brimeza.estar.entity.personal;

import java.io.Serializable;

/**
 * @类描述：金融服务入口实体类（starUser/getFinances）
 */
public class FinanceEntity implements Serializable {
    /**
     * 标题
     */
    private String title;
    /**
     * 跳转地址
     */
    private String redirect;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The redirect string is stored as given, with no validation in the class.
     */
    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
}
