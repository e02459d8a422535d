/*
 * Declares what a map host must provide: creating the map fragment with an event listener, then
 * moving the camera, drawing markers and routes, clearing the map and setting an info window on
 * the Google map object.
 */
package com.evrivex.order.googlemap

import androidx.annotation.DrawableRes
import com.evrivex.order.googlemap.bean.Route
import com.evrivex.order.googlemap.ui.GoogleMapFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

interface GoogleMapDelegate {

    val googleMapFragment: GoogleMapFragment?

    val googleMapSDK: GoogleMap?

    var myLocation: LatLng?

    /**
     * 取得目前的位置，無則移動至預設位置
     */
    fun mapMyLocation(mapMode: GoogleMapMode, @DrawableRes resId: Int? = null)

    /**
     * The listener may be null, and every GoogleMapEvents callback has an empty default body.
     */
    fun createGoogleMap(mapEvents: GoogleMapEvents?): GoogleMapFragment

    /**
     * The four overloads move the camera by coordinates, by one point with a vertical offset, or
     * by two points.
     */
    fun mapMoveCameraToLocation(location: LatLng, verticalOffset: Int)

    fun mapMoveCameraToLocation(lat: Double, lng: Double)

    fun mapMoveCameraToLocation(latlng: LatLng)

    fun mapClear()

    /**
     * Only location is required; the other parameters default to null, and the drawn marker is
     * returned as nullable.
     */
    fun mapDrawMarker(location: LatLng, @DrawableRes resId: Int? = null, title: String? = null, snippet: String? = null): Marker?

    fun mapDrawRoutes(allRoutes: List<Route>?)

    fun mapMoveCameraToLocation(firstLatLng: LatLng, overviewLatLng: LatLng)

    fun mapSetInfoWindow(infoWindowAdapter: GoogleMap.InfoWindowAdapter)

    /**
     * 檢查 Google Play 服務是否可用。
     * 此功能檢查裝置是否安裝了 Google Play 服務，如果服務可用，則執行指定的回呼。
     *
     * @param callback 當 Google Play 服務可用時執行的函式。
     */
    fun checkGooglePlayServices(callback: () -> Unit)
}
