/*
 * Receives map clicks, marker clicks, load completion and camera movement; each callback has an
 * empty default, so implementers override only the events they need.
 */
package com.evrivex.order.googlemap

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

interface GoogleMapEvents {
    // 點擊地圖事件
    fun onMapClick(latlng: LatLng) {}

    // 點擊地圖標記事件
    fun onMapMarkerClick(marker: Marker) {}

    // 地圖載入完成事件
    fun onMapLoaded() {}

    // 地圖開始移動事件
    fun onMapCameraBeginMove() {}
}
