/*
 * Holds the token pair and user id that login returns; the fields are public and are only read
 * through getters.
 */
package com.fennovel.hddparent.pages.entity;

/**
 * The session issued by login.
 */
public class LoginBean {
    public String token;
    public String refreshToken;
    public String userId;

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserId() {
        return userId;
    }
}
