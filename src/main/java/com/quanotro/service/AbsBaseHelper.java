/*
 * Base class for helpers that prepare request parameters and bodies. A subclass sets itself up in
 * initParam from a caller object and an HttpConfig. It then hands out the results as a map of
 * request bodies, a string field map, or multipart bodies for a file list or a byte range of one
 * file. The protected methods supply text/plain parts and file parts for building those results.
 * The constants are parameter names; the ones HttpService sends use the same spelling in their
 * query and field annotations.
 */
package com.quanotro.service;

import android.text.TextUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class AbsBaseHelper {
    //http param
    public static final String VERSION = "version";
    public static final String PARAM = "params";
    public static final String IS_ENCRYPTED = "isEncrypted";
    public static final String TIMESTAMP = "timeStamp";
    public static final String RANDOM_NUM = "randomNum";
    public static final String SIGN = "sign";
    public static final String LANGUAGE = "language";
    public static final String TIMEZONE = "timeZone";
    public static final String REGION = "region";
    public static final String PARAMS_MSN = "msn";
    public static final String PARAMS_NONCE = "nonce";
    public static final String PARAMS_TIMESTAMP = "timestamp";
    public static final String FILE = "file";
    public static final String DEFAULT_MEDIA_TYPE = "application/octet-stream";



    /**
     * param  --RequestBody
     */
    protected RequestBody paramToRequestBody(String param) {
        // Wraps one string as a text/plain part, the kind of value held in the map returned by
        // getRequestParamsBody.
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }


    /**
     * 文件转换成MultipartBody.Part
     *
     * @param filePaths 全路径
     */
    protected ArrayList<MultipartBody.Part> getRequestFilesToMultipartBodyParts(ArrayList<String> filePaths, String fileName) {
        // Null or empty input returns a new empty list rather than null, so callers can pass the
        // result straight on.
        if (filePaths == null || filePaths.isEmpty()) return new ArrayList<>();

        ArrayList<MultipartBody.Part> parts = new ArrayList<>(filePaths.size());

        //for 循环遍历转换成MultipartBody.Part
        for (String filePath : filePaths) {
            File file = new File(filePath);
            // Paths that don't exist are skipped without error, so the result can be shorter than
            // the input, or empty.
            if (!file.exists()) continue;
            //    创建RequestBody
            String contentType = URLConnection
                    .getFileNameMap()
                    .getContentTypeFor(filePath);

            if (TextUtils.isEmpty(contentType)) {
                contentType = DEFAULT_MEDIA_TYPE;
            }

            RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);

            // fileName is the form field name shared by every part; null or empty becomes "file".
            // The part's filename is always the file's own name: /sdcard/a.png with key "img"
            // gives field img and filename a.png.
            fileName = TextUtils.isEmpty(fileName) ? FILE : fileName;

            MultipartBody.Part part =
                    MultipartBody.Part.createFormData(fileName, file.getName(),
                            requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * 设置basic param
     */
    public abstract void initParam(Object obj,HttpConfig httpConfig);

    /**
     * return paramMap---------RequestBody
     */
    public abstract Map<String, RequestBody> getRequestParamsBody();

    /**
     * return paramMap---------String
     */
    public abstract Map<String, String> getFieldMap();

    /**
     * return RequestBody
     */
    public abstract MultipartBody getRequestBody(ArrayList<String> filePaths, String key);

    /**
     * return RequestBody
     * @param filePath  filPath
     * @param size  totalLength
     * @param start currentStart
     */
    public abstract MultipartBody getRequestBody(String filePath, long size, long start);



}
