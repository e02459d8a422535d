/*
 * Holds one page of print-range sync data: entities to update, ids to delete, a sync time, paging
 * flags and two URLs. It is a plain bean and not Parcelable. The setters for delete and for both
 * URLs turn null or empty input into an empty value, so those three getters never return null.
 */
package com.evrivex.enginelib.business.bean;

import android.text.TextUtils;

import com.evrivex.enginelib.entity.PrintRangeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 印表范围包裹类
 */
public class PrintRangeJsonBean {
    /**
     * 更新数据
     */
    private List<PrintRangeEntity> update = new ArrayList<>();

    public List<PrintRangeEntity> getUpdate() {
        return update;
    }

    public void setUpdate(List<PrintRangeEntity> update) {
        this.update = update;
    }

    /**
     * 删除数据的Id集合
     */
    private List<Long> delete = new ArrayList<>();

    public List<Long> getDelete() {
        return delete;
    }

    public void setDelete(List<Long> delete) {
        // A null list becomes a new empty ArrayList. A non-null list is stored as the same
        // reference, so later changes the caller makes to it show up here.
        if (delete == null) {
            this.delete = new ArrayList<>();
        } else {
            this.delete = delete;
        }
    }
    /* 更新时间 */

    private long syncTime;

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    /* 是否存在下一页 */
    private boolean hasNextPage;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /* 当前总数 */
    private int totalSize;

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Starts as "", and setUpdateUrl keeps it non-null.
     */
    private String updateUrl = "";

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        // TextUtils.isEmpty is true for both null and "", so either input is stored as "".
        if (TextUtils.isEmpty(updateUrl)) {
            this.updateUrl = "";
        } else {
            this.updateUrl = updateUrl;
        }
    }

    private String deleteUrl = "";

    public String getDeleteUrl() {
        return deleteUrl;
    }

    public void setDeleteUrl(String deleteUrl) {
        if (TextUtils.isEmpty(deleteUrl)) {
            this.deleteUrl = "";
        } else {
            this.deleteUrl = deleteUrl;
        }
    }
}
