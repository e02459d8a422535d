/*
 * Holds one download record, which DownInfoDao maps to a DOWN_INFO row: source url, local path,
 * checksums, lengths, progress, state and last error. Two converters let greenDAO store the md5s
 * array as JSON text and the state as an integer. param and httpConfig have no column, so they
 * live only on the instance and are null on any entity read from the table.
 */
package com.quanotro.bean;

import com.alibaba.fastjson.JSON;
import com.quanotro.service.HttpConfig;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 下载任务记录（表 DOWN_INFO）。param 与 httpConfig 只在内存中，不入库。
 */
public class DownInfo {

    /**
     * Null until the record is inserted; DownInfoDao then writes the row id back.
     */
    private Long id;
    private String url;
    private String localPath;
    private String md5;
    /**
     * Stored through Md5sConverter as a single JSON array string.
     */
    private String[] md5s;
    /**
     * The primitive lengths and errorCode map to NOT NULL columns and default to 0. progress is a
     * Long and may be null.
     */
    private long sectionLength;
    private long fileLength;
    private Long progress;
    private DownloadState state;
    private int errorCode;
    private String errorMsg;

    /**
     * transient also keeps these fields out of Java serialization.
     */
    private transient Object param;
    private transient HttpConfig httpConfig;

    public DownInfo() {
    }

    /**
     * Used by DownInfoDao.readEntity, with arguments in column order; it leaves param and
     * httpConfig unset.
     */
    public DownInfo(Long id, String url, String localPath, String md5, String[] md5s, long sectionLength,
                    long fileLength, Long progress, DownloadState state, int errorCode, String errorMsg) {
        this.id = id;
        this.url = url;
        this.localPath = localPath;
        this.md5 = md5;
        this.md5s = md5s;
        this.sectionLength = sectionLength;
        this.fileLength = fileLength;
        this.progress = progress;
        this.state = state;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String[] getMd5s() {
        return md5s;
    }

    public void setMd5s(String[] md5s) {
        this.md5s = md5s;
    }

    public long getSectionLength() {
        return sectionLength;
    }

    public void setSectionLength(long sectionLength) {
        this.sectionLength = sectionLength;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getParam() {
        return param;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public HttpConfig getHttpConfig() {
        return httpConfig;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }

    /** md5s 以 JSON 数组存储 */
    public static class Md5sConverter implements PropertyConverter<String[], String> {
        @Override
        public String[] convertToEntityProperty(String databaseValue) {
            // A NULL column stays null rather than becoming an empty array.
            if (databaseValue == null) {
                return null;
            }
            // Example: the text ["a","b"] gives an array of two strings.
            List<String> list = JSON.parseArray(databaseValue, String.class);
            return list.toArray(new String[0]);
        }

        @Override
        public String convertToDatabaseValue(String[] entityProperty) {
            // The reverse direction: that two-element array is written back as ["a","b"].
            return entityProperty == null ? null : JSON.toJSONString(entityProperty);
        }
    }

    /** state 以整数存储 */
    public static class StateConverter implements PropertyConverter<DownloadState, Integer> {
        @Override
        public DownloadState convertToEntityProperty(Integer databaseValue) {
            // Maps through DownloadState's own valueOf(int) and getValue, so rows read back as the
            // right state only while those two stay inverse.
            return databaseValue == null ? null : DownloadState.valueOf(databaseValue.intValue());
        }

        @Override
        public Integer convertToDatabaseValue(DownloadState entityProperty) {
            return entityProperty == null ? null : entityProperty.getValue();
        }
    }
}
