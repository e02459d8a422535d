/*
 * Builds the signed common fields sent with each request and packages them as a string map, as a
 * multipart form with files, as a form with one ranged file part, or as a map of request bodies.
 * initParam computes all nine values once into instance fields. The other methods only read those
 * fields, so initParam must run first or they see nulls. The payload is JSON, optionally
 * DES-encoded, and the signature is an MD5 over that payload plus the flag, timestamp, random
 * number and hashed key.
 */
package com.quanotro.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quanotro.http.PartUploadRequestBody;
import com.quanotro.util.AppUtil;
import com.quanotro.util.DateUtilsSunmi;
import com.quanotro.util.DesUtils;
import com.quanotro.util.I18NUtils;
import com.quanotro.util.MD5Utils;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpServiceHelper extends AbsBaseHelper {

    /**
     * Shared by all instances; it varies the signature between calls that have the same payload
     * and timestamp.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private String version;// 当前客户端版本号
    private String param;//请求参数 json格式
    private String isEncrypted;//加密标识 1加密 0 不加密
    private String timeStamp;//当前时间戳
    private String randomNum;//随机数
    private String timeZone;//当前时区
    private String language;//当前语言
    private String region;//当前地区iso标准地区参数
    private String sign;//签名

    @Override
    public void initParam(Object bean, HttpConfig httpConfig) {
        version = AppUtil.getVersionName(httpConfig.getAppContext());
        // Computed before sign, so the signature covers this possibly encrypted value rather than
        // the raw JSON.
        param = createJsonHttpParameter(bean, httpConfig);
        isEncrypted = String.valueOf(httpConfig.isEncrypted() ? 1 : 0);
        timeStamp = "" + DateUtilsSunmi._getGMTime();
        // Always six digits: nextInt(900000) yields 0 to 899999, so the sum runs from 100000 to
        // 999999.
        randomNum = String.valueOf(100000 + RANDOM.nextInt(900000));
        timeZone = I18NUtils.getCurrentTimeZone();
        language = I18NUtils.getCurrentLanguage(httpConfig.getAppContext());
        region = httpConfig.getAppContext().getResources().getConfiguration().locale.getCountry();
        // The pieces are joined with no separators, the MD5 of the configured key is appended, and
        // the whole string is hashed again; changing their order or set changes every signature.
        sign = MD5Utils.md5(param + isEncrypted + timeStamp + randomNum + MD5Utils.md5(httpConfig.getMd5Key()));
    }

    /**
     * @param bean 请求参数实体
     * @return json格式的字符串
     */
    private String createJsonHttpParameter(Object bean, HttpConfig httpConfig) {
        // Null and whitespace-only strings are both treated as an empty JSON object.
        if (bean == null) {
            bean = "{}";
        } else if (bean instanceof String && TextUtils.isEmpty(((String) bean).trim())) {
            bean = "{}";
        }
        // Non-blank strings pass through untrimmed, so callers can hand over ready-made JSON.
        if (!(bean instanceof String)) {
            bean = JSON.toJSONString(bean);//非字符串参数按 json 序列化
        }
        if (httpConfig.isEncrypted()) {
            // A checked failure is rethrown unchecked, so initParam stops with version already
            // updated and the later fields left as they were.
            try {
                return DesUtils.encode(httpConfig.getDesKey(), (String) bean, httpConfig.getDesVI()).trim();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return (String) bean;
    }

    @Override
    public Map<String, String> getFieldMap() {
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("version", version);//当前客户端版本号

        fieldMap.put("params", param);//请求参数
        fieldMap.put("isEncrypted", isEncrypted);//加密标识

        fieldMap.put("timeStamp", timeStamp);//当前时间戳
        fieldMap.put("randomNum", randomNum);//随机数
        fieldMap.put("timeZone", timeZone);//当前时区

        fieldMap.put("language", language);//当前语言
        fieldMap.put("region", region);//当前地区iso标准地区参数

        fieldMap.put("sign", sign);//签名
        return fieldMap;
    }

    /**
     * Fails fast on a missing file, then delegates with a one-element list and an empty part name,
     * which resolves to FILE.
     */
    public MultipartBody getRequestBody(String path) throws RuntimeException {
        File f = new File(path);
        if (!f.exists()) {
            throw new RuntimeException("上传文件不存在！！！");
        }
        ArrayList<String> list = new ArrayList<>(1);
        list.add(path);
        return getRequestBody(list);
    }

    public MultipartBody getRequestBody(ArrayList<String> list) {
        return getRequestBody(list, "");
    }

    /**
     * 获取多文件上传的body
     *
     * @param partName 文件分块实际参数名，为空时为file
     * @return 文件分块
     */
    @Override
    public MultipartBody getRequestBody(ArrayList<String> paths, String partName) {
        // The nine signed text parts come first, then one file part per path in list order; an
        // empty list gives a form with only the text parts.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("version", version)//当前客户端版本号
                .addFormDataPart("params", param)//请求参数
                .addFormDataPart("isEncrypted", isEncrypted)//加密标识
                .addFormDataPart("timeStamp", timeStamp)//当前时间戳
                .addFormDataPart("randomNum", randomNum)//随机数
                .addFormDataPart("timeZone", timeZone)//当前时区
                .addFormDataPart("language", language)//当前语言
                .addFormDataPart("region", region)//当前地区iso标准地区参数
                .addFormDataPart("sign", sign);//签名

        for (String path : paths) {
            File file = new File(path);
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String type = fileNameMap.getContentTypeFor(path);
            // Null or empty falls back to FILE, and the reassignment means every file in the loop
            // shares the resolved name.
            partName = TextUtils.isEmpty(partName) ? FILE : partName;
            builder.addFormDataPart(partName, file.getName(), RequestBody.create(MediaType.parse(TextUtils.isEmpty(type) ? DEFAULT_MEDIA_TYPE : type), file));
        }
        return builder.build();
    }


    /**
     * Unlike the list overload, this always uses FILE as the part name and sends exactly one
     * PartUploadRequestBody built from the whole file plus startFrom and endTo.
     */
    @Override
    public MultipartBody getRequestBody(String path, long startFrom, long endTo) throws RuntimeException {
        File f = new File(path);
        if (!f.exists()) {
            throw new RuntimeException("上传文件不存在！！！");
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("version", version)//当前客户端版本号
                .addFormDataPart("params", param)//请求参数
                .addFormDataPart("isEncrypted", isEncrypted)//加密标识
                .addFormDataPart("timeStamp", timeStamp)//当前时间戳
                .addFormDataPart("randomNum", randomNum)//随机数
                .addFormDataPart("timeZone", timeZone)//当前时区
                .addFormDataPart("language", language)//当前语言
                .addFormDataPart("region", region)//当前地区iso标准地区参数
                .addFormDataPart("sign", sign);//签名
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(path);
        builder.addFormDataPart(FILE,
                f.getName(),
                new PartUploadRequestBody(MediaType.parse(TextUtils.isEmpty(type) ? DEFAULT_MEDIA_TYPE : type),
                        f, startFrom, endTo));
        return builder.build();
    }

    /**
     * Same nine values under the same keys as getFieldMap, each converted by the inherited
     * paramToRequestBody.
     */
    @Override
    public Map<String, RequestBody> getRequestParamsBody() {
        Map<String, RequestBody> fileMap = new HashMap<>();
        fileMap.put("version", paramToRequestBody(version));
        fileMap.put("params", paramToRequestBody(param));
        fileMap.put("isEncrypted", paramToRequestBody(isEncrypted));
        fileMap.put("timeStamp", paramToRequestBody(timeStamp));
        fileMap.put("randomNum", paramToRequestBody(randomNum));

        fileMap.put("timeZone", paramToRequestBody(timeZone));
        fileMap.put("language", paramToRequestBody(language));

        fileMap.put("region", paramToRequestBody(region));
        fileMap.put("sign", paramToRequestBody(sign));
        return fileMap;
    }

}
