/*
 * Collects one order customer's merchant, contact and address fields for a member sync. Merchant
 * id, mobile and username have getters and setters. The note, address parts and distance have only
 * setters, so this class never reads them back.
 */
package com.evrivex.order.member.bean;

/**
 * A customer of an order pushed to the cloud as a member (cloud user/pos/user/sync); the address
 * only for delivery orders.
 */
public class SyncMemberBean {
    /**
     * A primitive int, so a merchant id that is never set is 0 rather than null.
     */
    private int merchantId;
    private String mobile;
    private String username;
    private String privateNote;
    /**
     * Each address part stays null unless its setter is called, so an order that sets no address
     * leaves them all null.
     */
    private String country;
    private String state;
    private String city;
    private String zip;
    private String streetAddressOne;
    private String streetAddressTwo;
    /**
     * Held as a string, unlike the numeric merchant id, and only ever set.
     */
    private String addressDistance;

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPrivateNote(String privateNote) {
        this.privateNote = privateNote;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public void setStreetAddressOne(String streetAddressOne) {
        this.streetAddressOne = streetAddressOne;
    }

    public void setStreetAddressTwo(String streetAddressTwo) {
        this.streetAddressTwo = streetAddressTwo;
    }

    public void setAddressDistance(String addressDistance) {
        this.addressDistance = addressDistance;
    }
}
