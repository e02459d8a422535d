/*
 * A Retrofit interface declaring generic HTTP calls for the services RetrofitFactory creates.
 * Every method takes its target through @Url instead of a fixed path, so one interface serves any
 * endpoint. The fixed-argument variants send the signed parameter set (version, params, encryption
 * flag, timestamp, random number, time zone, language and sign) as query or form fields. The map
 * variants send whatever pairs the caller supplies. Single, Observable and Flowable returns go
 * through the RxJava2 adapter, while the methods after the synchronous marker return a Call for
 * the caller to run.
 */
package com.quanotro.service;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {


    /**
     * Fixed-parameter GET: the values go into the query string, and Retrofit leaves out any query
     * parameter whose argument is null.
     */
    @GET
    Single<String> getRequest(@Url String url,
                              @Query("version") String version,
                              @Query("params") String params,
                              @Query("isEncrypted") String isEncrypted,
                              @Query("timeStamp") String timeStamp,
                              @Query("randomNum") String randomNum,
                              @Query("timeZone") String timeZone,
                              @Query("language") String language,
                              @Query("sign") String sign);

    @FormUrlEncoded
    @POST
    Single<String> postRequest(@Url String url,
                               @Field("version") String version,
                               @Field("params") String params,
                               @Field("isEncrypted") String isEncrypted,
                               @Field("timeStamp") String timeStamp,
                               @Field("randomNum") String randomNum,
                               @Field("timeZone") String timeZone,
                               @Field("language") String language,
                               @Field("sign") String sign);


    /**
     * Map variant. Retrofit throws when the call is built if the map is null or holds a null key
     * or value.
     */
    @FormUrlEncoded
    @POST
    Single<String> postRequest(@Url String url, @FieldMap Map<String, String> pamars);

    @GET
    Single<String> getRequest(@Url String url, @QueryMap Map<String, String> querys);


    @HTTP(method = "DELETE", hasBody = true)
    @FormUrlEncoded
    Single<String> deleteRequest(@Url String url, @FieldMap Map<String, String> pamars);





    /**
     * Form-encoded PUT; the map entries become the request body.
     */
    @FormUrlEncoded
    @PUT
    Single<String> putRequest(@Url String url, @FieldMap Map<String, String> pamars);


    /**
     * 自定义   post
     */
    @FormUrlEncoded
    @POST
    Flowable<String> customPostFlowable(@Url String url,
                                        @Field("version") String version,
                                        @Field("params") String params,
                                        @Field("isEncrypted") String isEncrypted,
                                        @Field("timeStamp") String timeStamp,
                                        @Field("randomNum") String randomNum,
                                        @Field("timeZone") String timeZone,
                                        @Field("language") String language,
                                        @Field("sign") String sign);


    /**
     * 自定义  get
     */
    @FormUrlEncoded
    @POST
    Flowable<String> customGetFlowable(@Url String url,
                                       @Field("version") String version,
                                       @Field("params") String params,
                                       @Field("isEncrypted") String isEncrypted,
                                       @Field("timeStamp") String timeStamp,
                                       @Field("randomNum") String randomNum,
                                       @Field("timeZone") String timeZone,
                                       @Field("language") String language,
                                       @Field("sign") String sign);


    /**
     * The Observable counterparts of the Flowable methods above. customGetObservable below, like
     * customGetFlowable, is declared as a form-encoded POST, so its fields travel in the body and
     * not in the URL.
     */
    @FormUrlEncoded
    @POST
    Observable<String> customPostObservable(@Url String url,
                                            @Field("version") String version,
                                            @Field("params") String params,
                                            @Field("isEncrypted") String isEncrypted,
                                            @Field("timeStamp") String timeStamp,
                                            @Field("randomNum") String randomNum,
                                            @Field("timeZone") String timeZone,
                                            @Field("language") String language,
                                            @Field("sign") String sign);

    @FormUrlEncoded
    @POST
    Observable<String> customGetObservable(@Url String url,
                                           @Field("version") String version,
                                           @Field("params") String params,
                                           @Field("isEncrypted") String isEncrypted,
                                           @Field("timeStamp") String timeStamp,
                                           @Field("randomNum") String randomNum,
                                           @Field("timeZone") String timeZone,
                                           @Field("language") String language,
                                           @Field("sign") String sign);

    @POST
    Single<String> uploadFile(@Url String url, @Body MultipartBody multipartBody);

    /**
     * Each map key names a text part, such as those from paramToRequestBody. The list carries file
     * parts such as those from getRequestFilesToMultipartBodyParts, which already hold their own
     * field names.
     */
    @Multipart
    @POST
    Single<String> uploadFiles(@Url String url, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    @Streaming
    @GET
    Observable<ResponseBody> dwonLoadFile(@Url String url);

    /**
     * The RANGE value is sent exactly as given, so the caller formats it; for example, bytes=1024-
     * resumes from byte 1024.
     */
    @Streaming
    @GET
    Single<ResponseBody> downLoadFile(@Url String url, @Header("RANGE") String start);

    /**
     * A streaming download that also sends the signed parameter set as query parameters.
     */
    @Streaming
    @GET
    Observable<ResponseBody> dwonLoadFile(@Url String url,
                                          @Query("version") String version,
                                          @Query("params") String params,
                                          @Query("isEncrypted") String isEncrypted,
                                          @Query("timeStamp") String timeStamp,
                                          @Query("randomNum") String randomNum,
                                          @Query("timeZone") String timeZone,
                                          @Query("language") String language,
                                          @Query("sign") String sign);

    /*---------------同步请求---------------------------*/
    @FormUrlEncoded
    @POST
    Call<ResponseBody> synPostHttp(@Url String url, @FieldMap Map<String, String> pamars);

    /**
     * Synchronous counterpart of deleteRequest. The Call returns the unconverted ResponseBody,
     * which the caller must close after reading.
     */
    @HTTP(method = "DELETE", hasBody = true)
    @FormUrlEncoded
    Call<ResponseBody> synDeleteHttp(@Url String url, @FieldMap Map<String, String> pamars);

    /**
     * Synchronous counterpart of putRequest, returning the unconverted body.
     */
    @FormUrlEncoded
    @PUT
    Call<ResponseBody> synPutHttp(@Url String url, @FieldMap Map<String, String> pamars);

    /**
     * Synchronous GET with a query map. execute on the returned Call blocks the current thread
     * until the response arrives.
     */
    @GET
    Call<ResponseBody> synGetHttp(@Url String url, @QueryMap Map<String, String> querys);



}
