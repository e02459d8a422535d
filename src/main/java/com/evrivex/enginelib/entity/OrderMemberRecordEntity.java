/*
 * Holds one member record tied to an order and a shop as a Parcelable value, so it can be passed
 * between Android components inside a Parcel. Every field is public and also has a getter and
 * setter pair, so both routes reach the same storage. writeToParcel and the Parcel constructor
 * must list fields in the same order and with the same primitive kinds, because a Parcel carries
 * no field names. CREATOR is what the platform calls to rebuild instances from that stream. The
 * empty constructor leaves strings null and numbers zero, while the full constructor sets all
 * sixteen fields.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 *      说明      : 会员操作表
 * </pre>
 */
public class OrderMemberRecordEntity implements Parcelable {

    /**
     * Plain text fields; discount and balance keep whatever text the caller supplies, because
     * nothing in this class parses or validates them.
     */
    public String orderMemberRecordId;
    public String orderId;
    public String shopId;
    public String memberId;
    public String memberName;
    public String phone;
    public String memberRating;
    public String memberAccount;
    public String gender;
    public String discount;
    public String balance;
    /**
     * The three long fields hold whatever values callers set; no clock is read anywhere in this
     * class.
     */
    public long terminalUpdatedAt;
    public long terminalCreatedAt;
    public long deletedAt;
    /**
     * Stored as a short but carried in a Parcel as an int: writeInt widens it and the Parcel
     * constructor narrows it back, so any short value survives the round trip unchanged.
     */
    public short isDeleted;
    public int isUpdated;

    /**
     * Leaves all String fields null and all numeric fields 0; Parcel writeString accepts null and
     * readString returns it as null, so such a record can still be parceled.
     */
    public OrderMemberRecordEntity() {
    }

    public String getOrderMemberRecordId() {
        return orderMemberRecordId;
    }

    public void setOrderMemberRecordId(String orderMemberRecordId) {
        this.orderMemberRecordId = orderMemberRecordId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMemberRating() {
        return memberRating;
    }

    public void setMemberRating(String memberRating) {
        this.memberRating = memberRating;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public long getTerminalUpdatedAt() {
        return terminalUpdatedAt;
    }

    public void setTerminalUpdatedAt(long terminalUpdatedAt) {
        this.terminalUpdatedAt = terminalUpdatedAt;
    }

    public long getTerminalCreatedAt() {
        return terminalCreatedAt;
    }

    public void setTerminalCreatedAt(long terminalCreatedAt) {
        this.terminalCreatedAt = terminalCreatedAt;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public short getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(short isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special-object flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 11 strings, then 3 longs, then 2 ints. Any field added or reordered here must be
     * mirrored in the Parcel constructor, or later reads shift and pick up the wrong bytes. The
     * flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderMemberRecordId);
        dest.writeString(this.orderId);
        dest.writeString(this.shopId);
        dest.writeString(this.memberId);
        dest.writeString(this.memberName);
        dest.writeString(this.phone);
        dest.writeString(this.memberRating);
        dest.writeString(this.memberAccount);
        dest.writeString(this.gender);
        dest.writeString(this.discount);
        dest.writeString(this.balance);
        dest.writeLong(this.terminalUpdatedAt);
        dest.writeLong(this.terminalCreatedAt);
        dest.writeLong(this.deletedAt);
        // isDeleted is widened from short to int implicitly at this call.
        dest.writeInt(this.isDeleted);
        dest.writeInt(this.isUpdated);
    }

    /**
     * These isUpdated accessors sit after the Parcelable methods but behave like the other field
     * accessors.
     */
    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. It is protected, so code
     * outside the package and outside subclasses reaches it only through CREATOR.
     */
    protected OrderMemberRecordEntity(Parcel in) {
        this.orderMemberRecordId = in.readString();
        this.orderId = in.readString();
        this.shopId = in.readString();
        this.memberId = in.readString();
        this.memberName = in.readString();
        this.phone = in.readString();
        this.memberRating = in.readString();
        this.memberAccount = in.readString();
        this.gender = in.readString();
        this.discount = in.readString();
        this.balance = in.readString();
        this.terminalUpdatedAt = in.readLong();
        this.terminalCreatedAt = in.readLong();
        this.deletedAt = in.readLong();
        // Narrowing cast back to short; it is lossless for any value that was written from a
        // short.
        this.isDeleted = (short) in.readInt();
        this.isUpdated = in.readInt();
    }

    /**
     * The Android framework looks up this public static CREATOR field by name to unmarshal this
     * type; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<OrderMemberRecordEntity> CREATOR = new Creator<OrderMemberRecordEntity>() {
        @Override
        public OrderMemberRecordEntity createFromParcel(Parcel source) {
            return new OrderMemberRecordEntity(source);
        }

        @Override
        public OrderMemberRecordEntity[] newArray(int size) {
            return new OrderMemberRecordEntity[size];
        }
    };

    /**
     * Assigns each argument to the field of the same name with no checks; many adjacent parameters
     * are Strings, so swapping two arguments still compiles.
     */
    public OrderMemberRecordEntity(String orderMemberRecordId, String orderId, String shopId, String memberId, String memberName, String phone, String memberRating, String memberAccount, String gender, String discount, String balance, long terminalUpdatedAt, long terminalCreatedAt, long deletedAt, short isDeleted, int isUpdated) {
        this.orderMemberRecordId = orderMemberRecordId;
        this.orderId = orderId;
        this.shopId = shopId;
        this.memberId = memberId;
        this.memberName = memberName;
        this.phone = phone;
        this.memberRating = memberRating;
        this.memberAccount = memberAccount;
        this.gender = gender;
        this.discount = discount;
        this.balance = balance;
        this.terminalUpdatedAt = terminalUpdatedAt;
        this.terminalCreatedAt = terminalCreatedAt;
        this.deletedAt = deletedAt;
        this.isDeleted = isDeleted;
        this.isUpdated = isUpdated;
    }
}
