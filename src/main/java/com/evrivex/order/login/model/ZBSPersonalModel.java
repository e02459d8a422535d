/*
 * Holds a staff member's mobile, email, display name, avatar and user id, all set at construction.
 * Only the user id can change afterwards; the other fields are read-only.
 */
package com.evrivex.order.login.model;

/**
 * A staff member's profile (cloud merchant/account/user/pos/by_id, or a long-connection update).
 */
public class ZBSPersonalModel {
    private String mobile;
    private String email;
    private String username;
    private String headImg;
    private String userId;

    public ZBSPersonalModel(String mobile, String email, String username, String headImg, String userId) {
        this.mobile = mobile;
        this.email = email;
        this.username = username;
        this.headImg = headImg;
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Replaces the user id without touching the other fields.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
