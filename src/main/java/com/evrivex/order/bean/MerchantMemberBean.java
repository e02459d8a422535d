/*
 * Holds a merchant's member record with its card details and derives a display name and a points
 * text from it.
 */
package com.evrivex.order.bean;

import android.text.TextUtils;

import com.evrivex.common.utils.StringUtils;

import java.util.List;

public class MerchantMemberBean {
    public String id;
    public String sysId;
    public int merchantId;
    public String username;
    public int sex;
    public String mobile;
    public String email;
    public String memberCardNum;//卡号
    public String totalPoints;
    public String createTime;
    public String updateTime;
    public String lastName;
    public String firstName;
    public String birthday;
    public int smsOpen;
    public List<CardBindMemberInfoBean> posOrganizationUserCardDetailVOList;
    public long pointUseNum;

    public List<CardBindMemberInfoBean> getPosOrganizationUserCardDetailVOList() {
        return posOrganizationUserCardDetailVOList;
    }

    public void setPosOrganizationUserCardDetailVOList(List<CardBindMemberInfoBean> posOrganizationUserCardDetailVOList) {
        this.posOrganizationUserCardDetailVOList = posOrganizationUserCardDetailVOList;
    }

    /**
     * Uses username when firstName is null or empty. Otherwise it joins the converted first and
     * last names with a space, even when lastName is empty.
     */
    public String getMemberName() {
        return TextUtils.isEmpty(firstName) ? username : StringUtils.toAbc(firstName) + " " + StringUtils.toAbc(lastName);
    }

    /**
     * Null or empty totalPoints is shown as "0".
     */
    public String getPoints() {
        return TextUtils.isEmpty(totalPoints) ? "0" : totalPoints;
    }
}
