/*
 * Holds one shop's pickup call screen settings and lets them cross Android process or component
 * boundaries as a Parcel. Every field starts with a default value, which the no-argument
 * constructor keeps. The full constructor replaces all fifteen values at once, and the setters
 * change them one at a time. writeToParcel and the Parcel constructor serialize the fields in one
 * fixed order, and CREATOR connects that constructor to the Android Parcel machinery. The paired
 * is/get accessors for the booleans read the same fields.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrivex.enginelib.business.bean.enumtype.LanguageCode;

public class SettingsPickupCallScreen implements Parcelable {
    /**
     * shop id
     */
    private String shopId = "";

    /**
     * is enable
     */
    private boolean enabled = false;

    /**
     * display style
     */
    private int displayStyle = 0;

    /**
     * poster image url
     */
    private String posterUrl;

    /**
     * enable voice
     */
    private boolean enableVoice = true;

    /**
     * voice call count
     */
    private int voiceCount = 1;

    /**
     * is enable sms
     */
    private boolean enableSms = true;

    /**
     * is enable auto taken
     */
    private boolean enableAutoTaken = false;

    /**
     * auto taken interval
     */
    private int intervalAutoTaken = 0;

    /**
     * is enable auto clean preparing
     */
    private boolean enableAutoCleanPreparing = false;

    /**
     * auto clean preparing interval
     */
    private int intervalAutoCleanPreparing = 0;

    /**
     * language settings<br>
     * {@link com.evrivex.enginelib.business.bean.enumtype.LanguageCode}
     */
    private int displayLang = LanguageCode.English.getCode();

    /**
     * first language settings<br>
     * {@link com.evrivex.enginelib.business.bean.enumtype.LanguageCode}
     */
    private int firstDisplayLang = LanguageCode.English.getCode();

    /**
     * second language settings<br>
     * {@link com.evrivex.enginelib.business.bean.enumtype.LanguageCode}
     */
    private int secondDisplayLang = LanguageCode.None.getCode();

    /**
     * update timestamp
     */
    private long updateAt = 0L;

    /**
     * Keeps the field defaults: shopId is "", the screen is disabled, voice is on with a count of
     * 1, SMS is on, both auto actions are off with interval 0, the languages are English, English
     * and None, updateAt is 0 and posterUrl stays null.
     */
    public SettingsPickupCallScreen() {
        super();
    }

    /**
     * Stores each argument exactly as given, with no range or null checks, so a null shopId or a
     * negative count is kept as is; its parameter order matches the order of the Parcel stream.
     */
    public SettingsPickupCallScreen(String shopId, boolean enabled, int displayStyle, String posterUrl, boolean enableVoice, int voiceCount, boolean enableSms, boolean enableAutoTaken, int intervalAutoTaken, boolean enableAutoCleanPreparing, int intervalAutoCleanPreparing, int displayLang, int firstDisplayLang, int secondDisplayLang, long updateAt) {
        this.shopId = shopId;
        this.enabled = enabled;
        this.displayStyle = displayStyle;
        this.posterUrl = posterUrl;
        this.enableVoice = enableVoice;
        this.voiceCount = voiceCount;
        this.enableSms = enableSms;
        this.enableAutoTaken = enableAutoTaken;
        this.intervalAutoTaken = intervalAutoTaken;
        this.enableAutoCleanPreparing = enableAutoCleanPreparing;
        this.intervalAutoCleanPreparing = intervalAutoCleanPreparing;
        this.displayLang = displayLang;
        this.firstDisplayLang = firstDisplayLang;
        this.secondDisplayLang = secondDisplayLang;
        this.updateAt = updateAt;
    }

    /**
     * Reads fields in exactly the order that writeToParcel writes them; a Parcel has no field
     * names, so a field added or moved on one side only would make every later read take the wrong
     * bytes.
     */
    protected SettingsPickupCallScreen(Parcel in) {
        shopId = in.readString();
        // Any nonzero byte becomes true, which accepts the 1/0 bytes that writeToParcel produces.
        enabled = in.readByte() != 0;
        displayStyle = in.readInt();
        posterUrl = in.readString();
        enableVoice = in.readByte() != 0;
        voiceCount = in.readInt();
        enableSms = in.readByte() != 0;
        enableAutoTaken = in.readByte() != 0;
        intervalAutoTaken = in.readInt();
        enableAutoCleanPreparing = in.readByte() != 0;
        intervalAutoCleanPreparing = in.readInt();
        displayLang = in.readInt();
        firstDisplayLang = in.readInt();
        secondDisplayLang = in.readInt();
        updateAt = in.readLong();
    }

    /**
     * Android calls this to rebuild instances from a Parcel, for example when an object is read
     * back from Intent extras or a Bundle; newArray supplies typed arrays of the requested size.
     */
    public static final Creator<SettingsPickupCallScreen> CREATOR = new Creator<SettingsPickupCallScreen>() {
        @Override
        public SettingsPickupCallScreen createFromParcel(Parcel in) {
            return new SettingsPickupCallScreen(in);
        }

        @Override
        public SettingsPickupCallScreen[] newArray(int size) {
            return new SettingsPickupCallScreen[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads back, so both
        // methods must be changed together.
        dest.writeString(shopId);
        // Each boolean is packed into one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(displayStyle);
        // posterUrl has no initializer and may be null; Parcel.writeString accepts null and
        // readString returns null, so a missing URL survives the round trip.
        dest.writeString(posterUrl);
        dest.writeByte((byte) (enableVoice ? 1 : 0));
        dest.writeInt(voiceCount);
        dest.writeByte((byte) (enableSms ? 1 : 0));
        dest.writeByte((byte) (enableAutoTaken ? 1 : 0));
        dest.writeInt(intervalAutoTaken);
        dest.writeByte((byte) (enableAutoCleanPreparing ? 1 : 0));
        dest.writeInt(intervalAutoCleanPreparing);
        dest.writeInt(displayLang);
        dest.writeInt(firstDisplayLang);
        dest.writeInt(secondDisplayLang);
        // updateAt is written last as a long, matching the final readLong in the Parcel
        // constructor.
        dest.writeLong(updateAt);
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public boolean isEnableVoice() {
        return enableVoice;
    }

    public void setEnableVoice(boolean enableVoice) {
        this.enableVoice = enableVoice;
    }

    public int getVoiceCount() {
        return voiceCount;
    }

    public void setVoiceCount(int voiceCount) {
        this.voiceCount = voiceCount;
    }

    public boolean isEnableSms() {
        return enableSms;
    }

    public void setEnableSms(boolean enableSms) {
        this.enableSms = enableSms;
    }

    public boolean isEnableAutoTaken() {
        return enableAutoTaken;
    }

    public void setEnableAutoTaken(boolean enableAutoTaken) {
        this.enableAutoTaken = enableAutoTaken;
    }

    public int getIntervalAutoTaken() {
        return intervalAutoTaken;
    }

    public void setIntervalAutoTaken(int intervalAutoTaken) {
        this.intervalAutoTaken = intervalAutoTaken;
    }

    public boolean isEnableAutoCleanPreparing() {
        return enableAutoCleanPreparing;
    }

    public void setEnableAutoCleanPreparing(boolean enableAutoCleanPreparing) {
        this.enableAutoCleanPreparing = enableAutoCleanPreparing;
    }

    public int getIntervalAutoCleanPreparing() {
        return intervalAutoCleanPreparing;
    }

    public void setIntervalAutoCleanPreparing(int intervalAutoCleanPreparing) {
        this.intervalAutoCleanPreparing = intervalAutoCleanPreparing;
    }

    public int getDisplayLang() {
        return displayLang;
    }

    public void setDisplayLang(int displayLang) {
        this.displayLang = displayLang;
    }

    public int getFirstDisplayLang() {
        return firstDisplayLang;
    }

    public void setFirstDisplayLang(int firstDisplayLang) {
        this.firstDisplayLang = firstDisplayLang;
    }

    public int getSecondDisplayLang() {
        return secondDisplayLang;
    }

    public void setSecondDisplayLang(int secondDisplayLang) {
        this.secondDisplayLang = secondDisplayLang;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    /**
     * Returns the same field as isEnabled; this and the following get accessors are second names
     * for the is accessors above, so the two forms always agree.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public boolean getEnableVoice() {
        return enableVoice;
    }

    public boolean getEnableSms() {
        return enableSms;
    }

    public boolean getEnableAutoTaken() {
        return enableAutoTaken;
    }

    public boolean getEnableAutoCleanPreparing() {
        return enableAutoCleanPreparing;
    }
}
