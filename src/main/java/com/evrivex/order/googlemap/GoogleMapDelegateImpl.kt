/*
 * Wraps a Google Maps fragment so callers can check Play services, create the map, center it on a
 * location, draw markers and a route, and set an info window adapter. createGoogleMap must run
 * first because it stores the fragment, and every map call reaches the map through that stored
 * fragment, silently doing nothing while either is null. mapMyLocation uses the location cached on
 * the fragment if present. Otherwise it resolves one in the fragment's lifecycle scope, trying the
 * shop's saved coordinates, then geocoding the shop address, then the device's last known fix, and
 * caches the result before drawing.
 */
package com.evrivex.order.googlemap

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.evrivex.order.R
import com.evrivex.order.bean.AccountInfo
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.googlemap.bean.Route
import com.evrivex.order.googlemap.ui.GoogleMapFragment
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.ActivityManager
import com.evrivex.order.utils.CommonUtil
import com.evrivex.order.utils.InstallApkUtils
import com.evrivex.order.utils.MainThreadExecutor
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import java.math.BigDecimal
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GoogleMapDelegateImpl : GoogleMapDelegate {

    /**
     * Set by createGoogleMap; while it is null, every getter here returns null and every map
     * operation is skipped.
     */
    override var googleMapFragment: GoogleMapFragment? = null

    override val googleMapSDK: GoogleMap?
        get() = googleMapFragment?.googleMap

    /**
     * Kept on the fragment rather than here, so a cached location lasts exactly as long as that
     * fragment instance.
     */
    override var myLocation: LatLng?
        get() = googleMapFragment?.myLocation
        set(value) {
            googleMapFragment?.myLocation = value
        }

    override fun checkGooglePlayServices(onSuccess: () -> Unit) {
        //檢查是否有安裝google服務(Google LLC)
        if (!InstallApkUtils.checkApkExist("com.google.android.gms")) {
            // When the package is absent, a toast is posted and onSuccess is never called.
            postEvent(EventToast.ToastResource(R.string.please_install_google_services, true))
            return
        }

        val activity = ActivityManager.getInstance().currentActivity()
        val checkGooglePlayServices = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(activity)
        // Only SUCCESS runs the callback. A user-resolvable error shows the platform's error
        // dialog, and any other error returns with no feedback.
        if (checkGooglePlayServices == ConnectionResult.SUCCESS) {
            onSuccess.invoke()
        } else if (GoogleApiAvailability.getInstance()
                .isUserResolvableError(checkGooglePlayServices)
        ) {
            val googleApiAvailability =
                GoogleApiAvailability.getInstance().getErrorDialog(
                    activity, checkGooglePlayServices,
                    9000
                )
            googleApiAvailability?.show()
        }
    }

    override fun createGoogleMap(events: GoogleMapEvents?): GoogleMapFragment {
        // Calling this again replaces the stored fragment, so later map calls act only on the
        // newest one.
        return GoogleMapFragment().apply { googleCallback = events }.also {
            googleMapFragment = it
        }
    }

    override fun mapMyLocation(mode: GoogleMapMode, resId: Int?) {
        // The map is cleared first, so earlier markers or routes vanish even when no location is
        // found.
        mapClear()
        myLocation?.let {
            mapMoveCameraToLocation(it)
            when (mode) {
                GoogleMapMode.Location -> mapDrawMarker(
                    it,
                    resId ?: R.drawable.icon_googlemap_pos
                )

                GoogleMapMode.Delivery -> mapDrawMarker(
                    it,
                    resId ?: R.drawable.icon_googlemap_pos_shop
                )

                else -> {}
            }
            // Returning here means the asynchronous lookup below runs only while no location is
            // cached; once a lookup succeeds, later calls take this path.
            return
        }
        // Tied to the fragment's lifecycle, so the lookup is cancelled if the fragment is
        // destroyed. The device fix is requested only when the merchant lookup yields null.
        googleMapFragment?.lifecycleScope?.launch {
            (getMerchantLocation() ?: getFindMyLocation())?.let {
                // Save My Location
                myLocation = it
                // Move Camera and Draw My Location
                withContext(Dispatchers.Main) {
                    // Map calls must run on the main thread, so drawing is switched there after
                    // the suspending lookups.
                    mapMoveCameraToLocation(it.latitude, it.longitude)
                    // Reads back the value just stored on the fragment. Modes other than Location
                    // and Delivery only move the camera.
                    myLocation!!.let { location ->
                        when(mode) {
                            GoogleMapMode.Location -> mapDrawMarker(location, resId ?: R.drawable.icon_googlemap_pos)
                            GoogleMapMode.Delivery -> mapDrawMarker(location, resId ?: R.drawable.icon_googlemap_pos_shop)
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun mapClear() {
        googleMapSDK?.clear()
    }

    override fun mapMoveCameraToLocation(lat: Double, lng: Double) {
        // Only exactly (0, 0) is treated as no location. For example, lat 0.0 with lng 121.5 still
        // moves the camera, but 0.0 with 0.0 does nothing.
        if (0.0 == lat && 0.0 == lng) return
        mapMoveCameraToLocation(LatLng(lat, lng))
    }

    override fun mapMoveCameraToLocation(location: LatLng) {
        if (0.0 == location.latitude && 0.0 == location.longitude) return
        googleMapSDK?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                location,
                18f
            )
        )
    }

    override fun mapMoveCameraToLocation(location: LatLng, offsetY: Int) {
        if (0.0 == location.latitude && 0.0 == location.longitude) return
        googleMapSDK?.let {
            // Top padding shifts the map's visible centre down, so the target lands about
            // offsetY/2 pixels below the view centre.
            it.setPadding(0, offsetY, 0, 0)
            it.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 18f), object : GoogleMap.CancelableCallback{
                // Padding is reset on both finish and cancel so that later camera moves are not
                // offset.
                override fun onFinish() {
                    it.setPadding(0, 0, 0, 0)
                }

                override fun onCancel() {
                    it.setPadding(0, 0, 0, 0)
                }

            })
        }
    }

    override fun mapMoveCameraToLocation(northeast: LatLng, southwest: LatLng) {
        // The builder makes the smallest box around both points, so argument order does not
        // matter; mapDrawRoutes passes southwest first.
        val latLngBounds = LatLngBounds.Builder()
            .include(northeast)
            .include(southwest)
            .build()
        // 50 is the pixel padding kept between the box and the map edges.
        googleMapSDK?.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 50))
    }

    override fun mapDrawMarker(
        location: LatLng,
        resId: Int?,
        title: String?,
        snippet: String?,
    ): Marker? {
        return googleMapSDK?.addMarker(MarkerOptions().apply {
            // With no resId, the marker keeps the SDK's default icon.
            resId?.let { icon(BitmapDescriptorFactory.fromResource(it)) }
            title(title)
            snippet(snippet)
            position(location)
        })
    }

    override fun mapDrawRoutes(routes: List<Route>?) {
        // The map is cleared before validating, so a null or empty route list, or a route with no
        // legs, leaves an empty map.
        googleMapSDK?.clear()
        val route = routes?.firstOrNull() ?: return
        val leg = route.legs.firstOrNull() ?: return
        val startLocation = leg.startLocation
        val startLatLng = LatLng(startLocation.lat, startLocation.lng)
        val endLocation = leg.endLocation
        val endLatLng = LatLng(endLocation.lat, endLocation.lng)
        // Decodes the encoded overview polyline into the points drawn below. Only the first route
        // and its first leg are used.
        val paths = PolyUtil.decode(route.overviewPolyline.points)
        val bounds = route.bounds
        val northeast = bounds.northeast
        val southwest = bounds.southwest
        mapMoveCameraToLocation(
            LatLng(southwest.lat, southwest.lng),
            LatLng(northeast.lat, northeast.lng)
        )
        // Add New Polyline
        googleMapSDK?.addPolyline(PolylineOptions().apply {
            color(Color.parseColor("#BD33D2"))
            addAll(paths)
        })
        // A
        googleMapSDK?.addMarker(MarkerOptions().apply {
            // A marks the leg's start location and B its end location.
            icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_googlemap_pos_a))
            position(startLatLng)
        })
        // B
        googleMapSDK?.addMarker(MarkerOptions().apply {
            icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_googlemap_pos_b))
            position(endLatLng)
        })
    }

    override fun mapSetInfoWindow(adapter: GoogleMap.InfoWindowAdapter) {
        googleMapSDK?.setInfoWindowAdapter(adapter)
    }

    private suspend fun getMerchantLocation(): LatLng? {
        return suspendCoroutine { continuation ->
            val accountInfo: AccountInfo? = CacheModel.getAccountInfo()
            // A missing account resolves to null, which sends mapMyLocation on to the device
            // location.
            if (accountInfo == null) return@suspendCoroutine continuation.resume(null)
            accountInfo?.let {
                val bdLat = BigDecimal(CommonUtil.checkNull(it.shopLatitude, "0"))
                val bdLng = BigDecimal(CommonUtil.checkNull(it.shopLongitude, "0"))
                // Both coordinates must be non-zero to be used. For example, latitude 25.03 with
                // longitude 0 skips to geocoding the shop address.
                if (bdLat.signum() != 0 && bdLng.signum() != 0) {
                    continuation.resume(LatLng(bdLat.toDouble(), bdLng.toDouble()))
                } else if (!it.shopAddress.isNullOrEmpty()) {
                    googleMapFragment?.let { fragment ->
                        val mapPresenter = GoogleMapPresenter(fragment.requireContext())
                        // The geocoding result arrives in a callback. Each exit path below resumes
                        // the continuation once, since resuming it twice throws.
                        mapPresenter.getGeocoding(it.shopAddress, null) { _, response ->

                            if (googleMapFragment!!.isDetached || googleMapFragment!!.isRemoving) return@getGeocoding continuation.resume(null)
                            // A missing response, or a fragment that is being removed or is
                            // detached, yields null.
                            if (null == response) return@getGeocoding continuation.resume(null)

                            val location =
                                response.results?.firstOrNull()?.geometry?.location
                            // The fragment state is checked again on the main thread before the
                            // first result's coordinates are returned; a result without a location
                            // gives null.
                            MainThreadExecutor.runOnMainThread {
                                if (googleMapFragment!!.isDetached || googleMapFragment!!.isRemoving) return@runOnMainThread continuation.resume(null)
                                val result =
                                    location?.let { l -> LatLng(l.lat, l.lng) }
                                continuation.resume(result)
                            }
                        }
                    }
                } else {
                    continuation.resume(null)
                }
            }
        }
    }

    // 手機定位
    @SuppressLint("MissingPermission")
    private suspend fun getFindMyLocation(): LatLng? {
        // Reads only the fused provider's last known fix, without requesting a fresh one, so a
        // device with no cached fix yields null.
        return suspendCoroutine { continuation ->
            try {
                googleMapFragment?.let { fragment ->
                    val activity = fragment.requireActivity()
                    val locationProvider = LocationServices.getFusedLocationProviderClient(activity)
                    val lastLocation = locationProvider.lastLocation
                    // A null location or a failed task both resolve to null, and mapMyLocation
                    // then draws nothing.
                    lastLocation.addOnSuccessListener(activity) { location ->
                        // Check is Location
                        if (location != null) {
                            // Got Location
                            val latLng = LatLng(location.latitude, location.longitude)
                            continuation.resume(latLng)
                        } else {
                            continuation.resume(null)
                        }
                    }.addOnFailureListener(activity) {
                        continuation.resume(null)
                    }
                }
            } catch (e: SecurityException) {
                // The provider throws SecurityException when location permission is missing. The
                // lint suppression does not check for this, so here it is mapped to null.
                continuation.resume(null)
            } catch (e: Exception) {
                continuation.resume(null)
            }
        }
    }
}
