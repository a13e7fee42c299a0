/*
 * Plain serializable holder for account fields, each read and written through its own getter and
 * setter with no checks, so any field may be null.
 */
package com.brimeza.library.entity;

import java.io.Serializable;

/**
 * Fields every logged-in account shares; a user counts as logged in when userId, mobile,
 * publicKey and token are all set. accountType: 1 enterprise, 2 personal, 3 both.
 */
public class BaseUserEntity implements Serializable {
    /**
     * All string fields start as null, so the logged-in test in the class comment fails for a
     * newly constructed instance until userId, mobile, publicKey and token are set.
     */
    private String userId;
    private String token;
    private String publicKey;
    private String mobile;
    private String userName;
    private String photo;
    /**
     * Defaults to 0, which is none of the documented values 1, 2 or 3, until setAccountType is
     * called.
     */
    private int accountType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
