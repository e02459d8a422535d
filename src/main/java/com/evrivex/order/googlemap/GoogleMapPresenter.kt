/*
 * Wraps Google Maps lookups behind callback-style methods: time zone, place autocomplete, place
 * details, forward and reverse geocoding, and driving directions. Each direct query method hands a
 * suspending block to execute, which launches it in a coroutine. The block parks in
 * suspendCoroutine while the V2 strategy sends a RequestModel request on the io scheduler and
 * receives it on the Android main thread, and the outcome then goes to a per-query callback
 * adapter built with this presenter. getPlaceResolve, getGeocodingResolves and
 * getLocationAndDistance go through getPlace or getGeocoding with converting callbacks. The
 * companion holds state shared by all instances: the manifest API key, the autocomplete session
 * token and the default language.
 */
package com.evrivex.order.googlemap

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.evrivex.order.app.AppManager
import com.evrivex.order.googlemap.bean.AutocompleteResponse
import com.evrivex.order.googlemap.bean.DirectionsResponse
import com.evrivex.order.googlemap.bean.GeocodingResponse
import com.evrivex.order.googlemap.bean.GeocodingResult
import com.evrivex.order.googlemap.bean.Location
import com.evrivex.order.googlemap.bean.PlaceDetails
import com.evrivex.order.googlemap.bean.PlaceDetailsResponse
import com.evrivex.order.googlemap.bean.TimeZoneResponse
import com.evrivex.order.http.RequestModel
import com.evrivex.order.utils.LanguageUtil
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.suspendCoroutine
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 谷歌地图
 *
 */
class GoogleMapPresenter(val context: Context, var events:GoogleMapEvents? = null) {

    // ================ 工具 ================

    companion object {
        /**
         * Every V2 query except the two geocoding ones chains .timeout with this value in seconds.
         * A request that has not answered within 10 seconds makes the Rx stream fail with a
         * timeout error instead of waiting.
         */
        val googleMapTimeoutSeconds: Long = 10
        /**
         * 获取google map Key
         * @return key
         */
        var googleMapKey: String = ""
            get() {
                // The key is cached only once a non-empty value has been read. If the meta-data is
                // missing or the lookup throws, the field stays empty and the next access tries
                // the read again.
                if (field.isEmpty()) {
                    val context: Context = AppManager.getAppContext()
                    try {
                        // GET_META_DATA is needed for ApplicationInfo.metaData to be filled. With
                        // no meta-data block in the manifest, metaData is null, and the resulting
                        // exception on the next line lands in the catch, leaving the key empty.
                        val info: ApplicationInfo = context.packageManager.getApplicationInfo(
                            context.packageName,
                            PackageManager.GET_META_DATA
                        )
                        // Reads the key stored under the standard Google geo API key name, falling
                        // back to an empty string when the entry is absent.
                        field = info.metaData.getString("com.google.android.geo.API_KEY", "")
                    } catch (e: Exception) {
                        // 读取失败时保持为空
                    }
                }
                return field
            }
            /**
             * Only the lazy getter above can assign the key, so callers always see the manifest
             * value or an empty string.
             */
            private set

        /**
         * Null here means "start a new session". The getter replaces null with a fresh token, so
         * writing null and then reading the property yields a new token. Any later read without a
         * reset returns that same token, which is how autocomplete and place lookups end up
         * sharing one session.
         */
        private var googleMapSessionToken: AutocompleteSessionToken? = null
            get() {
                if (field == null) {
                    field = AutocompleteSessionToken.newInstance()
                }
                return field
            }

        /**
         * 获取google map 语言，为空时返回en
         * @return 语言
         */
        fun getGoogleMapLang(): String {
            // Takes the language code of the app's current locale from LanguageUtil. A null or
            // empty code falls back to "en", so every request built with this helper always
            // carries a language.
            val locale:String? = LanguageUtil.getInstance().currentLocale.language
            return if (locale.isNullOrEmpty()) "en" else locale
        }
    }

    /**
     * 谷歌地图事件
     */
    abstract class GoogleMapEvents {

        /**
         * All hooks in GoogleMapEvents are empty open methods, so a subclass overrides only the
         * results it cares about and ignores the rest.
         */
        open fun onTimeZone(response: TimeZoneResponse) {

        }

        open fun onAutocomplete(response: AutocompleteResponse) {

        }

        open fun onPlace(response: PlaceDetailsResponse) {

        }

        open fun onGeocoding(response: GeocodingResponse) {

        }

        open fun onDirections(response: DirectionsResponse) {

        }

        /**
         * Receives a Throwable, matching the err side of the (err, resp) callback pairs used by
         * the query methods.
         */
        open fun onError(err: Throwable) {

        }

    }

    /**
     * 策略接口
     *
     */
    private interface GoogleMapStrategy {

        /**
         * 查询时区
         * @param locationLatitude Double        需要查询的纬度
         * @param locationLongitude Double        需要查询的经度
         * @param timestamp Long?        想要获得时区信息的时间戳。(以秒为单位；从1970/1/1开始测量)；默认null(当前时间)
         * @param callback Function2<Throwable?, TimeZoneResponse?, Unit> 结果回调
         */
        fun queryTimeZone(
            locationLatitude: Double,
            locationLongitude: Double,
            timestamp: Long? = null,
            callback: (err:Throwable?,resp:TimeZoneResponse?)->Unit
        )

        /**
         * 提供附近地点的名称和/或地点相关预测结果，以及完整或部分输入查询的搜索帮助
         * @param address String?                   位置地址文本，进行模糊匹配
         * @param locationLatitude Double?          需要查询的纬度
         * @param locationLongitude Double?         需要查询的经度
         * @param radius Int?                       偏向距离（以米为单位）
         * @param language String?                  地图显示语言
         * @param callback Function2<Throwable?, AutocompleteResponse?, Unit>  查询回调函数  (err:错误内容,data:查询成功结果)
         */
        fun queryAutocomplete(
            address: String?,
            locationLatitude: Double? = null,
            locationLongitude: Double? = null,
            radius: Int? = 80*1000,
            language: String? = null,
            callback: (err:Throwable?,resp:AutocompleteResponse?)->Unit
        )

        /**
         * 根据 Place ID 搜索
         * @param placeId String?       The Place ID for the desired location.
         * @param fields List<String>?  返回字段，为空时使用默认字段
         * @param language String?      地图显示语言
         */
        fun queryPlace(
            placeId: String?,
            fields: List<String>?,
            language: String? = null,
            callback: (err:Throwable?,resp:PlaceDetailsResponse?)->Unit
        )

        /**
         * 根据地址获取地点信息
         * @param address String?                 详细地址
         * @param language String?                地图显示语言
         * @param callback Function2<Throwable?, GeocodingResponse?, Unit> 查询回调函数  (err:错误内容,data:查询成功结果)
         */
        fun queryGeocoding(
            address: String?,
            language: String? = null,
            callback: (err:Throwable?,resp:GeocodingResponse?)->Unit
        )

        /**
         * 根据坐标获取地点信息
         * @param latitude Double                       纬度
         * @param longitude Double                      经度
         * @param language String?                      地图显示语言
         * @param callback Function2<Throwable?, GeocodingResponse?, Unit> 查询回调函数  (err:错误内容,data:查询成功结果)
         */
        fun queryGeocoding(
            latitude: Double,
            longitude: Double,
            language: String? = null,
            callback: (err:Throwable?,resp:GeocodingResponse?)->Unit
        )

        /**
         * 查看路径规划
         * @param destination String                    终点
         * @param origin String                         起点
         * @param callback Function2<Throwable?, DirectionsResponse?, Unit> 查询回调函数  (err:错误内容,data:查询成功结果)
         */
        fun queryDirections(
            destination: String,
            origin: String,
            callback: (err:Throwable?,resp:DirectionsResponse?)->Unit
        )

    }

    /**
     * API策略一：Places SDK
     *
     */
    @Deprecated(message = "202603 改版，本类仅作开发示例")
    inner class V1: GoogleMapStrategy {
        /**
         * Assigned once in init below, so it is set before any query runs. Places.createClient
         * expects the Places SDK to be initialized beforehand, and V1 is only constructed the
         * first time the lazy v1 property is read.
         */
        private lateinit var placesClient: PlacesClient

        init {
            // Initialize the Places client
            placesClient = Places.createClient(context)
        }

        override fun queryTimeZone(
            locationLatitude: Double,
            locationLongitude: Double,
            timestamp: Long?,
            callback: (Throwable?, TimeZoneResponse?) -> Unit
        ) {
            TODO("Not yet implemented")
        }

        override fun queryAutocomplete(
            address: String?,
            locationLatitude: Double?,
            locationLongitude: Double?,
            radius: Int?,
            language: String?,
            callback: (Throwable?, AutocompleteResponse?) -> Unit
        ) {
            // A null or empty query is rejected before any network call. The callback gets an
            // error and a null response.
            if (address.isNullOrEmpty()) {
                callback(Exception("address is empty"), null)
                return
            }
            // Clearing the shared token makes the setSessionToken read below create a fresh one.
            // Each autocomplete call therefore opens a new session, and a following queryPlace
            // reuses that token.
            googleMapSessionToken = null
            // Create a new session token for this autocomplete session

            // Build the specific request object
            val builder = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(googleMapSessionToken)
                .setQuery(address)
            // The origin is added only when both coordinates are strictly greater than zero, and a
            // null counts as 0.0. For example (22.5, 114.1) sets an origin, while (22.5, -0.1) or
            // a null latitude sends the query without one.
            if (BigDecimal(locationLatitude?:0.0).compareTo(BigDecimal.ZERO) > 0 && BigDecimal(locationLongitude?:0.0).compareTo(BigDecimal.ZERO) > 0) {
                builder.setOrigin(LatLng(locationLatitude ?: 0.0, locationLongitude ?: 0.0))
            }

            // On success the raw SDK response goes to a GoogleMapPresenterV1AutocompleteCallback
            // built around the caller's callback. On failure the exception is passed on with a
            // null response.
            placesClient.findAutocompletePredictions(builder.build())
                .addOnSuccessListener  { response->
                    val bResp = GoogleMapPresenterV1AutocompleteCallback(callback)
                    bResp(response)
                }
                .addOnFailureListener { e->
                    callback(e ?: Exception("error"), null)
                }
        }

        override fun queryPlace(
            placeId: String?,
            fields: List<String>?,
            language: String?,
            callback: (Throwable?, PlaceDetailsResponse?) -> Unit
        ) {
            // Same empty-id guard as autocomplete. The request asks for the fixed six-field list
            // below and attaches the current session token without resetting it, so it joins the
            // session opened by the last autocomplete.
            if (placeId.isNullOrEmpty()) {
                callback(Exception("placeId is empty"), null)
                return
            }
            // Specify the fields to return.
            val placeFields: List<Place.Field> = listOf(
                Place.Field.ADDRESS,
                Place.Field.ADDRESS_COMPONENTS,
                Place.Field.TYPES,
                Place.Field.UTC_OFFSET,
                Place.Field.LAT_LNG,
                Place.Field.NAME,
            )

            // Construct a request object, passing the place ID and fields array.
            val request =
                FetchPlaceRequest.builder(placeId, placeFields).setSessionToken(googleMapSessionToken)
            // Fetch place details
            placesClient.fetchPlace(request.build())
                .addOnSuccessListener { response ->
                    // Handle successful retrieval of place data
                    val bResp = GoogleMapPresenterV1PlaceCallback(callback)
                    bResp(response)
                }
                .addOnFailureListener { exception ->
                    // Handle failure
                    callback(exception ?: Exception("error"), null)
                }
        }

        override fun queryGeocoding(
            address: String?,
            language: String?,
            callback: (Throwable?, GeocodingResponse?) -> Unit
        ) {
            if (address.isNullOrEmpty()) {
                callback(Exception("address is empty"), null)
                return
            }
        }

        override fun queryGeocoding(
            latitude: Double,
            longitude: Double,
            language: String?,
            callback: (Throwable?, GeocodingResponse?) -> Unit
        ) {
            TODO("Not yet implemented")
        }

        override fun queryDirections(
            destination: String,
            origin: String,
            callback: (Throwable?, DirectionsResponse?) -> Unit
        ) {
            // 起点
            val uOrigin = origin
            // 终点
            val uDestination = destination
            // Destination is checked before origin, so when both are empty the reported error is
            // "destination is empty".
            if (uDestination.isEmpty()) {
                callback(Exception("destination is empty"), null)
                return
            }
            if (uOrigin.isEmpty()) {
                callback(Exception("origin is empty"), null)
                return
            }
            TODO("Not yet implemented")
        }

    }

    /**
     * API策略二
     *
     */
    inner class V2: GoogleMapStrategy {
        /**
         * 查询时区
         */
        override fun queryTimeZone(
            locationLatitude: Double,
            locationLongitude: Double,
            timestamp: Long?,
            callback: (Throwable?, TimeZoneResponse?) -> Unit
        ) {
            // Without a caller timestamp, the current time is converted from milliseconds to whole
            // seconds by truncating division. For example, 1_234_567 ms becomes 1_234 s. Unlike
            // the other V2 queries, the language always comes from getGoogleMapLang, because this
            // method takes no language parameter.
            val bTimestamp =
                timestamp ?: (System.currentTimeMillis() / 1000)
            // ts:timestamp
            RequestModel.getInstance().googleMapTimeZone(
                locationLatitude, locationLongitude, bTimestamp,
                getGoogleMapLang()
            )
                .timeout(googleMapTimeoutSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GoogleMapPresenterV2TimeZoneObserver(callback))
        }

        /**
         * 自动补全
         */
        override fun queryAutocomplete(
            address: String?,
            locationLatitude: Double?,
            locationLongitude: Double?,
            radius: Int?,
            language: String?,
            callback: (Throwable?, AutocompleteResponse?) -> Unit
        ) {
            // Rejects a null or empty query before building any request, reporting the error
            // through the callback.
            if (address.isNullOrEmpty()) {
                callback(Exception("address is empty"), null)
                return
            }
            // The location string is built only when both coordinates are present. With one of
            // them null, both the origin and location arguments below are sent as null.
            var location: String? = null
            if (locationLatitude != null && locationLongitude != null) {
                // Each Double is formatted with %s, which uses its toString form. For example
                // (22.5, 114.1) gives "22.5,114.1", which URLEncoder turns into "22.5%2C114.1" for
                // both the origin and the location argument.
                location = String.format("%s,%s", locationLatitude, locationLongitude)
            }
            // Resets the shared token so the sessiontoken argument below reads a brand-new token.
            // A later queryPlace then sends this same token.
            googleMapSessionToken = null
            // A radius of null, zero or a negative number is sent as null. The default 80*1000
            // becomes "80000". The types filter "geocode|establishment" is URL-encoded, turning
            // the pipe into %7C. A null language falls back to getGoogleMapLang.
            RequestModel.getInstance()
                .googleMapAutocompleteApi(
                    address, //input
                    location?.let { URLEncoder.encode(it,"UTF-8") }, //origin
                    location?.let { URLEncoder.encode(it,"UTF-8") }, //location
                    if (radius == null || radius <= 0) null else radius.toString(),  //radius
                    null, //offset
                    URLEncoder.encode("geocode|establishment","UTF-8"), //types
                    null, //strictbounds
                    googleMapSessionToken?.toString(), //sessiontoken
                    language ?: getGoogleMapLang()
                )
                .timeout(googleMapTimeoutSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GoogleMapPresenterV2AutocompleteObserver(callback))
        }

        /**
         * 查询地点
         */
        override fun queryPlace(
            placeId: String?,
            fields: List<String>?,
            language: String?,
            callback: (Throwable?, PlaceDetailsResponse?) -> Unit
        ) {
            // Rejects a null or empty place id before building any request, reporting the error
            // through the callback.
            if (placeId.isNullOrEmpty()) {
                callback(Exception("placeId is empty"), null)
                return
            }
            // A non-null fields list is joined with commas, e.g. ["name","geometry"] becomes
            // "name,geometry". Only a null list selects the default field string, because an empty
            // list joins to "". The session token is read without being reset, so it matches the
            // last autocomplete call, or a fresh token if none has run.
            RequestModel.getInstance()
                .googleMapPlaceApi(
                    placeId,
                    fields?.joinToString(",") ?:
                        "address_components,formatted_address,place_id,name,type,utc_offset,reference,geometry",
                    "most_relevant",
                    "true",
                    null,
                    googleMapSessionToken?.toString(),
                    language ?: getGoogleMapLang()
                )
                .timeout(googleMapTimeoutSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GoogleMapPresenterV2PlaceObserver(callback))
        }

        /**
         * 查地址
         */
        override fun queryGeocoding(
            address: String?,
            language: String?,
            callback: (Throwable?, GeocodingResponse?) -> Unit
        ) {
            // Rejects a null or empty address before building any request. Only the address slot
            // and the language are filled; all other arguments are sent as null.
            if (address.isNullOrEmpty()) {
                callback(Exception("address is empty"), null)
                return
            }
            // No timeout operator is chained here, so this request ends only when the Rx stream
            // completes or fails on its own.
            RequestModel.getInstance()
                .googleMapGeocodeApi(
                    null,
                    address,
                    null,
                    null,
                    null,
                    null,
                    null,
                    language ?: getGoogleMapLang()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GoogleMapPresenterV2GeocodingObserver(callback))
        }

        /**
         * 查坐标
         */
        override fun queryGeocoding(
            latitude: Double,
            longitude: Double,
            language: String?,
            callback: (Throwable?, GeocodingResponse?) -> Unit
        ) {
            // Only the exact pair (0.0, 0.0) is rejected. A point with just one zero coordinate,
            // such as (0.0, 114.1), is still queried.
            if (latitude == 0.0 && longitude == 0.0) {
                callback(Exception("latlng is zero"), null)
                return
            }
            // The coordinates are joined as plain toString text without URL encoding, e.g. (22.5,
            // 114.1) gives "22.5,114.1". The pipe-separated result-type list is URL-encoded, and
            // "ROOFTOP" is sent as a literal. The response goes to GeocodingObserver2, not the
            // observer used for address lookups.
            RequestModel.getInstance()
                .googleMapGeocodeApi(
                    latitude.toString() + "," + longitude,
                    null,
                    null,
                    null,
                    URLEncoder.encode("street_address|premise|subpremise","UTF-8"),
                    "ROOFTOP",
                    null,
                    language ?: getGoogleMapLang()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GoogleMapPresenterV2GeocodingObserver2(callback))
        }

        /**
         * 获取方向
         */
        override fun queryDirections(
            destination: String, //目的地
            origin: String, // 起点
            callback: (Throwable?, DirectionsResponse?) -> Unit
        ) {
            // Destination is validated before origin, so when both are empty the caller sees the
            // destination error.
            if (destination.isEmpty()) {
                callback(Exception("destination is empty"), null)
                return
            }

            if (origin.isEmpty()) {
                callback(Exception("origin is empty"), null)
                return
            }

            // Destination is passed before origin, in the same order as this method's parameters.
            // Travel mode is fixed to "driving", and the language always comes from
            // getGoogleMapLang.
            RequestModel.getInstance()
                .googleMapDirectionsApi(
                    destination,
                    origin,
                    "false",
                    "driving",
                    null,
                    null,
                    null,
                    getGoogleMapLang()
                )
                .timeout(googleMapTimeoutSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GoogleMapPresenterV2DirectionsObserver(callback))
        }

    }

    // ============  API策略选择 ============

    @Deprecated("无用")
    private val v1 by lazy { V1() }
    /**
     * Every public query method goes through this instance, so V2 is created on the first call and
     * then shared by all later calls on this presenter.
     */
    private val v2 by lazy { V2() }

    /**
     * 执行块
     * @param block R  执行函数
     * @param callback Function2<Throwable?, R?, Unit>? 回调
     *
     */
    private fun <R> execute(
        block: suspend () -> R,
        callback: ((err:Throwable?,resp:R?)->Unit)? = null
    ) {
        // Runs the block in the presenter's scope and hands it to executeWithCallback together
        // with a router. A non-null error goes to executeFailure; otherwise the result, possibly
        // null, is passed to executeSuccess with the same callback. A null callback is passed
        // through unchanged.
        coroutineScope.launch {
            executeWithCallback(block) { e, r -> if (e != null) executeFailure(callback, e) else r.executeSuccess(callback) }
        }
    }

    /**
     * The scope comes from createCoroutineScope and is built lazily on the first execute, so a
     * presenter that never queries never creates one.
     */
    private val coroutineScope: CoroutineScope by lazy {
        createCoroutineScope()
    }


    // ================ 方法 ================

    /**
     * 查询时区
     * @param locationLatitude Double   需要查询的纬度
     * @param locationLongitude Double  需要查询的经度
     * @param timestamp Long?           想要获得时区信息的时间戳。(以秒为单位；从1970/1/1开始测量)；默认null(当前时间)
     * @param callback Function2<Throwable?, TimeZoneResponse?, Unit>? 回调函数
     *
     */
    fun getTimezone(
        locationLatitude: Double,
        locationLongitude: Double,
        timestamp: Long? = null,
        callback: ((err:Throwable?,resp:TimeZoneResponse?)->Unit)? = null
    ) {
        // suspendCoroutine parks the block until the continuation is resumed. TimeZoneContinuation
        // adapts the strategy's (err, resp) callback to that continuation, and TimeZoneCallback
        // receives the result together with this presenter. If the continuation is never resumed,
        // the launched coroutine stays suspended.
        execute({
            suspendCoroutine { cont ->
                v2.queryTimeZone(
                    locationLatitude,
                    locationLongitude,
                    timestamp,
                    TimeZoneContinuation(cont)
                )
            }
        }, TimeZoneCallback(callback,this))
    }

    /**
     * 查询地址补充、附近地址
     * @param address String?                 Input text of location descriptions （required）
     * @param locationLatitude Double?        需要查询的纬度
     * @param locationLongitude Double?       需要查询的经度
     * @param radius Int?                     Defines the distance (in meters) within which to bias place results (optional).
     *   单位：米；默认80000
     *
     */
    fun getAutocomplete(
        address: String?,
        locationLatitude: Double? = null,
        locationLongitude: Double? = null,
        radius: Int? = 80*1000,
        callback: ((err:Throwable?,resp:AutocompleteResponse?)->Unit)? = null
    ) {
        // Language is passed as null, so V2 falls back to getGoogleMapLang. The radius default of
        // 80*1000 means an 80000-metre bias unless the caller passes null or a non-positive value,
        // which drops the radius from the request.
        execute({
            suspendCoroutine { cont ->
                v2.queryAutocomplete(
                    address,
                    locationLatitude,
                    locationLongitude,
                    radius,
                    null,
                    AutocompleteResumeCallback(cont)
                )
            }
        }, AutocompleteCallback(callback,this))
    }

    /**
     * 查询地点
     * @param placeId String?           查询的地址id
     * @param fields List<String>?      返回字段
     * @param language String?          地址语言
     * @param callback Function2<Throwable?, PlaceDetailsResponse?, Unit>?            查询回调函数  (err:错误内容,data:查询成功结果)
     *
     */
    fun getPlace(
        placeId: String?,
        fields: List<String>? = null,
        language: String? = null,
        callback: ((err:Throwable?,resp:PlaceDetailsResponse?)->Unit)? = null
    ) {
        // The fields and language arguments go straight to V2. Null fields select V2's default
        // field list, and a null language falls back to getGoogleMapLang.
        execute({
            suspendCoroutine { cont ->
                v2.queryPlace(
                    placeId,
                    fields,
                    language,
                    PlaceDetailsContinuation(cont)
                )
            }
        }, PlaceDetailsCallback(callback,this))
    }

    /**
     * 查询地点
     * @param placeId String?                   查询的地址id
     * @param fields List<String>?              返回字段
     * @param callback Function2<Throwable?, PlaceResolved?, Unit>?
     *
     */
    fun getPlaceResolve(
        placeId: String?,
        fields: List<String>? = null,
        callback: ((err:Throwable?,resp:PlaceResolved?)->Unit)? = null
    ) {
        // Runs a full getPlace call and converts its result through placeResolveHandler. language
        // keeps getPlace's default of null.
        getPlace(
            placeId = placeId,
            fields = fields,
            callback = PlaceResolveCallback(callback,this@GoogleMapPresenter)
        )
    }

    /**
     *
     * @param address String?       地址
     * @param language String?      地址语言
     * @param callback Function2<Throwable?, GeocodingResponse?, Unit>?  查询回调函数  (err:错误内容,data:查询成功结果)
     *
     */
    fun getGeocoding(
        address: String?,
        language: String? = null,
        callback: ((err:Throwable?,resp:GeocodingResponse?)->Unit)? = null
    ) {
        // Address lookup: the strategy result resumes the coroutine through
        // GeocodingResumeCallback, and GeocodingCallback then handles the outcome with this
        // presenter.
        execute({
            suspendCoroutine { cont ->
                v2.queryGeocoding(
                    address,
                    language,
                    GeocodingResumeCallback(cont)
                )
            }
        }, GeocodingCallback(callback,this))
    }

    /**
     * 按坐标查询
     * @param latitude Double       纬度
     * @param longitude Double      经度
     * @param language String?      地址语言
     * @param callback Function2<Throwable?, GeocodingResponse?, Unit>?      查询回调函数  (err:错误内容,data:查询成功结果)
     *
     */
    fun getGeocoding(
        latitude: Double,
        longitude: Double,
        language: String? = null,
        callback: ((err:Throwable?,resp:GeocodingResponse?)->Unit)? = null
    ) {
        // Coordinate lookup uses its own pair of adapters, GeocodingSecondResumeCallback and
        // GeocodingSecondCallback. V2 rejects exactly (0.0, 0.0) with an error before any request
        // is sent.
        execute({
            suspendCoroutine { cont ->
                v2.queryGeocoding(
                    latitude,
                    longitude,
                    language,
                    GeocodingSecondResumeCallback(cont)
                )
            }
        }, GeocodingSecondCallback(callback,this))
    }

    /**
     * Runs the address geocoding query with the default language. GeocodingResolvesCallback
     * receives the GeocodingResponse and reports a list of PlaceResolved to the caller.
     */
    fun getGeocodingResolves(
        address: String?,
        callback: ((err:Throwable?,resp:MutableList<PlaceResolved>?)->Unit)? = null
    ) {
        getGeocoding(
            address = address,
            callback = GeocodingResolvesCallback(callback,this)
        )
    }

    /**
     * Coordinate version of the above: it runs the reverse-geocoding query, and
     * GeocodingResolvesSecondCallback turns its response into the caller's PlaceResolved list.
     */
    fun getGeocodingResolves(
        latitude: Double,
        longitude: Double,
        callback: ((err:Throwable?,resp:MutableList<PlaceResolved>?)->Unit)? = null
    ) {
        getGeocoding(
            latitude = latitude,
            longitude = longitude,
            callback = GeocodingResolvesSecondCallback(callback,this)
        )
    }

    /**
     * 查询导航
     * @param destination String        目的地
     * @param origin String             起点
     * @param callback Function2<Throwable?, DirectionsResponse?, Unit>?   查询回调函数  (err:错误内容,data:查询成功结果)
     *
     */
    fun getDirections(
        destination: String,
        origin: String,
        callback: ((err:Throwable?,resp:DirectionsResponse?)->Unit)? = null
    ) {
        // 查询路线
        execute({
            // Empty strings are not checked here. V2 reports them as errors through
            // DirectionsResumeCallback, so they reach DirectionsCallback like any other failure.
            suspendCoroutine { cont ->
                v2.queryDirections(
                    destination,
                    origin,
                    DirectionsResumeCallback(cont)
                )
            }
        }, DirectionsCallback(callback,this))
    }

    /**
     * 根据地址获取距离和坐标
     * @param destination String 目的地
     * @param origin String 起点
     * @param callback Function4<Throwable?, BigDecimal?, BigDecimal?, Location?, Unit>? 结果
     *
     */
    fun getLocationAndDistance(
        destination: String,
        origin: String,
        callback: ((err:Throwable?,distanceMiles: BigDecimal?, distanceMetres: BigDecimal?, location: Location?)->Unit)? = null
    ) {
        // Both distances start at BigDecimal.ZERO and the location at (0.0, 0.0). These are the
        // values the holders below carry into LocationAndDistanceCallback.
        var distanceMetres = BigDecimal.ZERO
        var distanceMiles = BigDecimal.ZERO
        // Each starting value is copied into its own Ref.ObjectRef holder, a mutable box. Writing
        // to a holder's element does not change these locals. The chain begins by geocoding the
        // destination, and origin is handed to the callback for the later step.
        var location: Location? = Location(0.0,0.0)

        // 查询地址
        getGeocoding(
            address = destination,
            callback = LocationAndDistanceCallback(callback, Ref.ObjectRef<BigDecimal?>().apply { element = distanceMiles },
                Ref.ObjectRef<BigDecimal?>().apply { element = distanceMetres }, Ref.ObjectRef<Location?>().apply { element = location }, this, origin)
        )
    }

    // ================ 数据筛选 ================

    /**
     * 地址响应结果
     * @property address String?  Name or address of place.
     * @property placeId String?                      地点id
     * @property country String?                      国
     * @property city String?                         城市
     * @property state String?                        州省
     * @property postalCode String?                   邮政编码
     * @property distanceMiles BigDecimal             距离英里
     * @property distanceMetres BigDecimal            距离米
     * @property durationMinutes Int                  耗时分钟
     * @property latitude Double?                     纬度
     * @property longitude Double?                    经度
     */
    class PlaceResolved(
        // Name or address of place.
        var address: String? = "",
    ) {
        /**
         * Destructuring yields placeId first and address second, the reverse of the constructor
         * order. For example, val (id, text) = resolved puts the place id in id.
         */
        operator fun component1(): String? = placeId

        /**
         * The second destructuring component is the address text built by resolvePlace or
         * resolveGeocoding.
         */
        operator fun component2(): String? = address

        // place id：用于getPlace查详情
        var placeId: String? = ""
        // 国
        var country: String? = ""
        // 城市
        var city: String? = ""
        // 州省
        var state: String? = ""
        // 邮政编码
        var postalCode: String? = ""
        // 距离英里
        var distanceMiles: BigDecimal = BigDecimal.ZERO
        // 距离米
        var distanceMetres: BigDecimal = BigDecimal.ZERO
        // 耗时分钟
        var durationMinutes: Int = 0
        // 纬度
        var latitude: Double? = null
        // 经度
        var longitude: Double? = null

        /**
         * Recomputed on every read from the current field values, so changing city or postalCode
         * after construction changes the result. The parts are passed in the order address,
         * country, state, city, postalCode.
         */
        val fullAddress: String
        get() {
        return GoogleMapUtils.getFullAddress(
            address,
            country,
            state,
            city,
            postalCode
        )
    }
    }

    /**
     * 处理地址响应结果，便于使用
     * @param place PlaceDetails       谷歌地图查询响应结果
     * @return PlaceResolved?
     *
     */
    internal fun resolvePlace(place: PlaceDetails): PlaceResolved? {
        // Walks every address component and every type it carries, so one component tagged with
        // several handled types sets several fields. Unhandled types are ignored, and a null
        // component list leaves every field as an empty string.
        val formattedAddress = place.formattedAddress
        // 小区 or 大楼 name
        var naturalFeature: String? = ""
        // 路 name
        var route: String? = ""
        // 门牌号码 name
        var streetNumber: String? = ""
        // 城市：locality优先，其次sublocality_level_1、administrative_area_level_2
        var city: String? = ""
        // 国家
        var country: String? = ""
        // 州省
        var state: String? = ""
        // 邮政编码
        var postalCode: String? = ""

        // Component order matters for city. locality always overwrites it, while
        // administrative_area_level_2 and sublocality_level_1 only fill it while it is still
        // empty. For example, [sublocality_level_1 "Futian", administrative_area_level_2 "X",
        // locality "Shenzhen"] ends with "Shenzhen", and without the locality entry it ends with
        // "Futian".
        place.addressComponents?.forEach { addressComponent ->
            addressComponent.types.forEach { addressType ->
                when (addressType) {
                    "natural_feature" -> naturalFeature = addressComponent.longName
                    "route" -> route = addressComponent.longName
                    "street_number" -> streetNumber = addressComponent.longName
                    "locality" -> {
                        // shortName is preferred and longName is only the fallback when shortName
                        // is null. If both are null, city becomes null, which a later fallback
                        // component can still fill.
                        city = addressComponent.shortName ?: addressComponent.longName
                    }
                    "administrative_area_level_2" -> {
                        // A fallback only fills an empty city and is skipped when its own value is
                        // null or empty, so it never clears a city already set.
                        val value = addressComponent.shortName ?: addressComponent.longName
                        if (city.isNullOrEmpty() && !value.isNullOrEmpty()) {
                            city = value
                        }
                    }
                    "sublocality_level_1" -> {
                        val value = addressComponent.shortName ?: addressComponent.longName
                        if (city.isNullOrEmpty() && !value.isNullOrEmpty()) {
                            city = value
                        }
                    }
                    "administrative_area_level_1" -> {
                        // The top-level administrative area becomes state, preferring shortName,
                        // and the last such component wins.
                        state =  addressComponent.shortName ?: addressComponent.longName
                    }
                    "country" -> country = addressComponent.shortName ?: addressComponent.shortName
                    "postal_code" -> postalCode = addressComponent.longName
                }
            }
        }
        // Latitude and longitude stay null when geometry or its location is missing.
        val geometry = place.geometry
        val lat = geometry?.location?.lat
        val lng = geometry?.location?.lng
        // Street number and route are joined with a space, then joined to the natural feature with
        // a comma, dropping null or empty parts at each step. Example: "12" and "Main St" give "12
        // Main St"; adding the feature "Lake X" gives "Lake X, 12 Main St"; all empty gives "".
        // formattedAddress is not part of this text.
        val addressText = listOf<String?>(
            naturalFeature,
            listOf(streetNumber,route).filterNot { it.isNullOrEmpty() }.joinToString(" ")
        ).filterNot { it.isNullOrEmpty() }.joinToString(", ")
        // The declared return type allows null, but this body always builds and returns a record,
        // even from a place with no components.
        val r = PlaceResolved(address = addressText).apply {
            placeId = place.placeId
            this.city = city
            this.state = state
            this.country = country
            this.postalCode = postalCode
            this.latitude = lat
            this.longitude = lng
        }
        return r
    }

    /**
     * 处理地址响应结果，便于使用
     * @param place GeocodingResult       地理编码查询结果
     * @return PlaceResolved?
     *
     */
    internal fun resolveGeocoding(place: GeocodingResult): PlaceResolved? {
        // Same extraction as resolvePlace, but reading a GeocodingResult. Each component's types
        // are matched in list order, and unmatched types are ignored.
        val formattedAddress = place.formattedAddress

        var naturalFeature: String? = ""
        var route: String? = ""
        var streetNumber: String? = ""
        var city: String? = ""
        var country: String? = ""
        var state: String? = ""
        var postalCode: String? = ""

        // City precedence works as in resolvePlace. For example, [administrative_area_level_2
        // "County", sublocality_level_1 "Ward"] with no locality gives "County", because the first
        // non-empty fallback fills city and the second is skipped.
        place.addressComponents?.forEach { addressComponent ->
            addressComponent.types.forEach { addressType ->
                when (addressType) {
                    "natural_feature" -> naturalFeature = addressComponent.longName
                    "route" -> route = addressComponent.longName
                    "street_number" -> streetNumber = addressComponent.longName
                    "locality" -> {
                        // locality overwrites whatever a fallback set earlier, preferring
                        // shortName over longName.
                        city = addressComponent.shortName ?: addressComponent.longName
                    }
                    "administrative_area_level_2" -> {
                        // Fills city only while it is still empty and only with a non-empty value.
                        val value = addressComponent.shortName ?: addressComponent.longName
                        if (city.isNullOrEmpty() && !value.isNullOrEmpty()) {
                            city = value
                        }
                    }
                    "sublocality_level_1" -> {
                        // Same guard as above, so of the two fallbacks, the first non-empty one in
                        // component order wins.
                        val value = addressComponent.shortName ?: addressComponent.longName
                        if (city.isNullOrEmpty() && !value.isNullOrEmpty()) {
                            city = value
                        }
                    }
                    "administrative_area_level_1" -> {
                        // The last administrative_area_level_1 component seen sets state,
                        // preferring shortName.
                        state =  addressComponent.shortName ?: addressComponent.longName
                    }
                    "country" -> country = addressComponent.shortName ?: addressComponent.shortName
                    "postal_code" -> postalCode = addressComponent.longName
                }
            }
        }
        // Coordinates are null whenever geometry or geometry.location is absent in the geocoding
        // result.
        val geometry = place.geometry
        val lat = geometry?.location?.lat
        val lng = geometry?.location?.lng
        // Builds "naturalFeature, streetNumber route" while skipping empty parts. For example, a
        // route of "Main St" with no street number and no feature gives "Main St".
        val addressText = listOf<String?>(
            naturalFeature,
            listOf(streetNumber,route).filterNot { it.isNullOrEmpty() }.joinToString(" ")
        ).filterNot { it.isNullOrEmpty() }.joinToString(", ")
        // The result carries the geocoding placeId, so it can be passed to getPlace for details.
        val r = PlaceResolved(address = addressText).apply {
            placeId = place.placeId
            this.city = city
            this.state = state
            this.country = country
            this.postalCode = postalCode
            this.latitude = lat
            this.longitude = lng
        }
        // Always non-null here, matching resolvePlace.
        return r
    }

}
