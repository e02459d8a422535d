/*
 * Carries one print scheme, linking a printer by id, type and IP to dingStyleIds, language,
 * material and specification id sets plus raw JSON settings, and passes it between Android
 * components as a Parcel. The parcel order, which the Parcel constructor and writeToParcel share,
 * differs from field declaration order: printerId is written last, after both lists. The
 * 16-argument constructor takes its parameters in that same parcel order.
 */
package com.evrivex.enginelib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PrintSchemeEntity implements Parcelable {

    /**
     * id and merchantId start as empty strings, but the Parcel and full constructors overwrite
     * them and may store null.
     */
    public String id = "";

    public String merchantId = "";

    // 类型
    public int type;

    // 打印机ID
    public String printerId;

    // 打印机类型
    public int printerType;

    // 打印机IP
    public String printerIp;

    /**
     * Kept as a single string rather than a list, unlike materialIds and mealSpecIds.
     */
    public String dingStyleIds;

    // 方案名称
    public String name;

    public String languageIds;

    // 扩展 JSON
    public String extendJson;

    // 打印小票设置
    public String ticketConfig;

    public long createTime;

    public long updateTime;

    /**
     * May be null; writeStringList and createStringArrayList carry a null list through the parcel
     * as null.
     */
    public List<String> materialIds;

    // 规格ID集合
    public List<String> mealSpecIds;

    // 是否删除
    public int isDeleted;

    public PrintSchemeEntity() {
    }

    /**
     * Must mirror writeToParcel field by field; printerId is read last, so adding a field before
     * it on only one side would misassign printerId and every value after the change.
     */
    protected PrintSchemeEntity(Parcel in) {
        id = in.readString();
        merchantId = in.readString();
        type = in.readInt();
        printerType = in.readInt();
        printerIp = in.readString();
        dingStyleIds = in.readString();
        name = in.readString();
        languageIds = in.readString();
        extendJson = in.readString();
        ticketConfig = in.readString();
        // isDeleted is read before the timestamps, matching its place in writeToParcel, not its
        // declaration after mealSpecIds.
        isDeleted = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        // Each list is rebuilt as a new ArrayList of strings, so the copy shares no list object
        // with the sender.
        materialIds = in.createStringArrayList();
        mealSpecIds = in.createStringArrayList();
        printerId = in.readString();
    }

    /**
     * Stores the two list arguments by reference, so later changes by the caller show through
     * getMaterialIds and getMealSpecIds.
     */
    public PrintSchemeEntity(String id, String merchantId, int type, int printerType, String printerIp, String dingStyleIds, String name, String languageIds, String extendJson, String ticketConfig, int isDeleted, long createTime, long updateTime, List<String> materialIds, List<String> mealSpecIds, String printerId) {
        this.id = id;
        this.merchantId = merchantId;
        this.type = type;
        this.printerType = printerType;
        this.printerIp = printerIp;
        this.dingStyleIds = dingStyleIds;
        this.name = name;
        this.languageIds = languageIds;
        this.extendJson = extendJson;
        this.ticketConfig = ticketConfig;
        this.isDeleted = isDeleted;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.materialIds = materialIds;
        this.mealSpecIds = mealSpecIds;
        this.printerId = printerId;
    }

    public static final Creator<PrintSchemeEntity> CREATOR = new Creator<PrintSchemeEntity>() {
        @Override
        public PrintSchemeEntity createFromParcel(Parcel in) {
            return new PrintSchemeEntity(in);
        }

        @Override
        public PrintSchemeEntity[] newArray(int size) {
            return new PrintSchemeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(merchantId);
        dest.writeInt(type);
        dest.writeInt(printerType);
        dest.writeString(printerIp);
        dest.writeString(dingStyleIds);
        dest.writeString(name);
        dest.writeString(languageIds);
        dest.writeString(extendJson);
        dest.writeString(ticketConfig);
        dest.writeInt(isDeleted);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        // Lists are written after the scalar fields and before printerId, matching the read side.
        dest.writeStringList(materialIds);
        dest.writeStringList(mealSpecIds);
        dest.writeString(printerId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrinterType() {
        return printerType;
    }

    public void setPrinterType(int printerType) {
        this.printerType = printerType;
    }

    public String getPrinterIp() {
        return printerIp;
    }

    public void setPrinterIp(String printerIp) {
        this.printerIp = printerIp;
    }

    public String getDingStyleIds() {
        return dingStyleIds;
    }

    public void setDingStyleIds(String dingStyleIds) {
        this.dingStyleIds = dingStyleIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguageIds() {
        return languageIds;
    }

    public void setLanguageIds(String languageIds) {
        this.languageIds = languageIds;
    }

    public String getExtendJson() {
        return extendJson;
    }

    public void setExtendJson(String extendJson) {
        this.extendJson = extendJson;
    }

    public String getTicketConfig() {
        return ticketConfig;
    }

    public void setTicketConfig(String ticketConfig) {
        this.ticketConfig = ticketConfig;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<String> getMaterialIds() {
        return materialIds;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setMaterialIds(List<String> materialIds) {
        this.materialIds = materialIds;
    }

    public List<String> getMealSpecIds() {
        return mealSpecIds;
    }

    public void setMealSpecIds(List<String> mealSpecIds) {
        this.mealSpecIds = mealSpecIds;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }
}
