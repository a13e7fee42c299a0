/*
 * Stand-in for Baidu OCR SDK (ocr-sdk.jar + native library: vendor download, needs the Baidu
 * cloud): the access token every recognition request needs.
 */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;
    private final int expiresIn;
    private final long issuedAt;

    public AccessToken(String accessToken, int expiresIn, long issuedAt) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.issuedAt = issuedAt;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** 有效期（秒） */
    public int getExpiresTime() {
        return expiresIn;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() >= issuedAt + expiresIn * 1000L;
    }
}
