package com.evrivex.order.member.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A member found by phone or name (cloud user/pos/search), with the address and the number of
 * orders.
 */
public class MemberSearchResultBean {
    private String mobile;
    private String username;
    private int orderNum;
    private String country;
    private String state;
    private String city;
    private String zip;
    private String streetAddressOne;
    private String streetAddressTwo;
    private String privateNote;

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public String getStreetAddressOne() {
        return streetAddressOne;
    }

    public String getStreetAddressTwo() {
        return streetAddressTwo;
    }

    public String getPrivateNote() {
        return privateNote;
    }

    /**
     * @return street lines, city, state, zip and country, the empty ones left out, joined by ", "
     */
    public String getFullAddress() {
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{streetAddressOne, streetAddressTwo, city, state, zip, country}) {
            if (!TextUtils.isEmpty(part)) parts.add(part.trim());
        }
        return TextUtils.join(", ", parts);
    }
}
