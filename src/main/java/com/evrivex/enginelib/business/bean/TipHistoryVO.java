/*
 * Groups one staff member's identity fields with that member's list of tip records. tipList starts
 * as an empty ArrayList, so a new object returns a list rather than null from getTipList until
 * null is set explicitly. The setter keeps the caller's own list, so the caller's later changes
 * show through.
 */
package com.evrivex.enginelib.business.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一名员工在时间段内的小费记录
 */
public class TipHistoryVO {
    private String userId;
    private String userName;
    private String userIcon;
    private String userMobile;
    private List<TipHistoryBean> tipList = new ArrayList<>();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public List<TipHistoryBean> getTipList() {
        return tipList;
    }

    public void setTipList(List<TipHistoryBean> tipList) {
        this.tipList = tipList;
    }
}
