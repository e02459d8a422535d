/*
 * Holds the signed-in account with its shop and session details, and supplies a built-in
 * experience account plus a check for whether the cached account is that one. An instance can
 * travel as a Java Serializable or as an Android Parcelable. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so a new field must go at the same position in
 * both. Otherwise every later field would be read into the wrong slot.
 */
package com.evrivex.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.order.R;
import com.evrivex.order.mvp.model.CacheModel;
import com.evrivex.order.utils.ResourcesUtils;

import java.io.Serializable;

public class AccountInfo implements Serializable, Parcelable {
    public static final long serialVersionUID = 1L;
    public static final String EXPERIENCE_USER_ID = "93dd4275-d2af-47cd-b677-fd5dded62999";
    /**
     * Resolved from string resources once, when the class is first loaded. It is declared above
     * DEFAULT so it already has its value when DEFAULT is built; moving DEFAULT above it would
     * give the experience account a null user name.
     */
    public static final String EXPERIENCE_USER_NAME = ResourcesUtils.getString(R.string.experience_user_name);
    public static final String EXPERIENCE_TOKEN = "YOUR_EXPERIENCE_TOKEN";
    public static final String EXPERIENCE_SHOP_ID = "188";
    /**
     * Experience account, with arguments in the 14-parameter constructor's order. Its shop id is
     * EXPERIENCE_SHOP_ID, so isExperience() returns true when this account is the cached one.
     * Fields outside that constructor, such as shopAddress and timeZone, stay null.
     */
    public static final AccountInfo DEFAULT = new AccountInfo(EXPERIENCE_USER_ID,
            EXPERIENCE_USER_NAME,
            "",
            "18000000000",
            "email",
            EXPERIENCE_TOKEN,
            "1",
            EXPERIENCE_SHOP_ID,
            "演示门店",
            "",
            "1",
            new PermissionInfo("0","1"),
            "",
            false);
    public String userId;
    public String username;
    public String headImg;
    public String mobile;
    public String email;
    public String token;
    public String status;
    public String shopId;
    public String shopName;
    public String shopIcon;
    public String shopAddress;
    public String shopTelephone;
    public String role;
    public PermissionInfo permission;
    public String password;
    public boolean isShowPassword;
    public String terminalPublicKey;
    public String timeZone;// 时区
    public String timeZoneName;// 时区名称
    public String lastLoginTime;//登录时间
    public String shopLongitude;
    public String shopLatitude;
    public String type;
    public String level;
    public String mid;


    /**
     * Defaults for a newly constructed instance. The Parcel constructor replaces them with
     * whatever was written, including null.
     */
    public String appId = "YOUR_APP_ID";
    public String md5Key = "YOUR_MD5_KEY";


    /**
     * True only when the cached account's shop id equals EXPERIENCE_SHOP_ID. Because equals is
     * called on the constant, a null shopId gives false instead of throwing.
     */
    public static boolean isExperience() {
        return AccountInfo.EXPERIENCE_SHOP_ID.equals(CacheModel.getAccountInfo().shopId);
    }

    public AccountInfo() {
    }

    /**
     * Sets fourteen fields. Shop address and telephone, terminal key, time zone fields, login
     * time, shop coordinates, type, level and mid stay null, and appId and md5Key keep their
     * defaults.
     */
    public AccountInfo(String userId, String username, String headImg, String mobile, String email, String token, String status, String shopId, String shopName, String shopIcon, String role, PermissionInfo permission, String password, boolean isShowPassword) {
        this.userId = userId;
        this.username = username;
        this.headImg = headImg;
        this.mobile = mobile;
        this.email = email;
        this.token = token;
        this.status = status;
        this.shopId = shopId;
        this.shopName = shopName;
        this.shopIcon = shopIcon;
        this.role = role;
        this.permission = permission;
        this.password = password;
        this.isShowPassword = isShowPassword;
    }

    protected AccountInfo(Parcel in) {
        appId = in.readString();
        md5Key = in.readString();
        this.userId = in.readString();
        this.username = in.readString();
        this.headImg = in.readString();
        this.mobile = in.readString();
        this.email = in.readString();
        this.token = in.readString();
        this.status = in.readString();
        this.shopId = in.readString();
        this.shopName = in.readString();
        this.shopIcon = in.readString();
        this.shopAddress = in.readString();
        this.shopTelephone = in.readString();
        this.role = in.readString();
        this.password = in.readString();
        // PermissionInfo is Serializable, so writeValue stores it in serialized form and readValue
        // rebuilds it with this class loader. A null permission comes back as null.
        this.permission = (PermissionInfo) in.readValue(PermissionInfo.class.getClassLoader());
        // The boolean travels as one byte: 1 for true, 0 for false.
        this.isShowPassword = in.readByte() != 0;
        this.terminalPublicKey = in.readString();
        this.timeZone = in.readString();
        this.timeZoneName = in.readString();
        this.lastLoginTime = in.readString();
        this.shopLongitude = in.readString();
        this.shopLatitude = in.readString();
        this.type = in.readString();
        this.level = in.readString();
        this.mid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(md5Key);
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.headImg);
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.token);
        dest.writeString(this.status);
        dest.writeString(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.shopIcon);
        dest.writeString(this.shopAddress);
        dest.writeString(this.shopTelephone);
        dest.writeString(this.role);
        dest.writeString(this.password);
        dest.writeValue(this.permission);
        dest.writeByte((byte) (this.isShowPassword ? 1 : 0));
        dest.writeString(this.terminalPublicKey);
        dest.writeString(this.timeZone);
        dest.writeString(this.timeZoneName);
        dest.writeString(this.lastLoginTime);
        dest.writeString(this.shopLongitude);
        dest.writeString(this.shopLatitude);
        dest.writeString(this.type);
        dest.writeString(this.level);
        dest.writeString(this.mid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel calls createFromParcel to rebuild an AccountInfo through the protected constructor
     * above.
     */
    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
