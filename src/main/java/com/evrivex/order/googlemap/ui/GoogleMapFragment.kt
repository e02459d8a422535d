/*
 * Hosts a Google map that is set up once its asynchronous load finishes, forwards map clicks,
 * camera moves and marker taps to a GoogleMapEvents callback, and handles location permission.
 * onViewCreated requests the map, and the callback runs initMap and then the permission check only
 * while the view is still alive. The permission result is kept in a companion flag shared by every
 * instance. Once permission is granted, the my-location layer is enabled and the camera moves to
 * myLocation if it is set.
 */
package com.evrivex.order.googlemap.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View

import com.evrivex.order.googlemap.GoogleMapEvents
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

import pub.devrel.easypermissions.EasyPermissions

class GoogleMapFragment : SupportMapFragment() {

    companion object {
        val PERMISSION_REQUEST_CODE_LOCATION = 100
        /**
         * Only the denied callback sets this back to false. While it is true,
         * checkPermissionWithMyLocation skips the permission query.
         */
        var isGrantLocaltionPermission = false
            private set

        /**
         * Any exception from the availability check is reported as unavailable rather than thrown.
         */
        fun isGooglePlayServicesAvailable(context: Context): Boolean = try {
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(context)
            result == ConnectionResult.SUCCESS
        } catch (e: Exception) {
            false
        }
    }

//region Params
    var googleMap: GoogleMap? = null
    /**
     * Never assigned in this class. While it is null, onMyLocation leaves the camera where it is.
     */
    var myLocation: LatLng? = null
    private var isAsyncLoaded: Boolean = true
    var googleMapIsReady: Boolean = false
        private set
     var googleCallback: GoogleMapEvents? = null
//endregion

    override fun onAttach(context: Context) {
        (context as? ContextThemeWrapper)?.baseContext?.run { super.onAttach(this) }
            ?: run { super.onAttach(context) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on every view creation, so a recreated view accepts its new map callback.
        isAsyncLoaded = true
        getMapAsync { googleMap ->
            if (isAsyncLoaded && !isDetached && !isRemoving && activity!= null) {
                initMap(googleMap)
                checkPermissionWithMyLocation()
            }
        }
    }


    override fun onDestroyView() {
        // Cleared before the view is torn down, so a getMapAsync result that arrives late is
        // ignored.
        isAsyncLoaded = false
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        googleMap = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant with request code 100 enables the location layer. Any denial clears the
        // shared flag, whatever its code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, object : EasyPermissions.PermissionCallbacks {
            override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
                when (requestCode) {
                    PERMISSION_REQUEST_CODE_LOCATION -> {
                        isGrantLocaltionPermission = true
                        googleMap?.isMyLocationEnabled = true
                        onMyLocation()
                    }
                }
            }

            override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
                isGrantLocaltionPermission = false
            }

            override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) { }
        })
    }

    private fun onMyLocation() {
        myLocation?.let {
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(it, 18f))
        }
    }

//region InitMap
    private fun initMap(googleMap: GoogleMap?) {
        // Repeats the lifecycle check, because initMap can run after the fragment has started
        // leaving.
        if (isDetached || isRemoving ) return

        this.googleMap = googleMap
        this.googleMap?.uiSettings?.isMapToolbarEnabled = false
        this.googleMap?.uiSettings?.isMyLocationButtonEnabled = true
        this.googleMap?.uiSettings?.isZoomControlsEnabled = true
        this.googleMap?.uiSettings?.isZoomGesturesEnabled = true
        this.googleMap?.uiSettings?.isIndoorLevelPickerEnabled = true
        // Map events can still arrive while the fragment is detaching, so each listener checks the
        // fragment's state again before reaching the callback.
        this.googleMap?.setOnMapClickListener { if (!isDetached &&!isRemoving )googleCallback?.onMapClick(it) }
        this.googleMap?.setOnCameraMoveStartedListener { if (!isDetached &&!isRemoving ) googleCallback?.onMapCameraBeginMove() }
        this.googleMap?.setOnMyLocationButtonClickListener {
            // Returning false lets the map apply its default behaviour. Returning true consumes
            // the tap after running the permission flow.
            if (isDetached || isRemoving ) false else {
                checkPermissionWithMyLocation()
                true
            }
        }
        this.googleMap?.setOnMarkerClickListener {
            // Returning true suppresses the map's default marker handling, leaving the response to
            // the callback.
            if (isDetached || isRemoving ) false else {
                googleCallback?.onMapMarkerClick(it)
                true
            }
        }
        // Set before onMapLoaded, so the callback already sees googleMapIsReady as true.
        googleMapIsReady = true
        googleCallback?.onMapLoaded()
    }
//endregion

//region My Location
    private fun checkPermissionWithMyLocation() {
        // hasPermissions needs both permissions. If either is missing, both are requested under
        // code 100, and the answer comes back through onRequestPermissionsResult.
        if (isGrantLocaltionPermission || EasyPermissions.hasPermissions(requireContext(), ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)) {
            isGrantLocaltionPermission = true
            googleMap?.isMyLocationEnabled = true
            onMyLocation()
        } else {
            EasyPermissions.requestPermissions(this, "location", PERMISSION_REQUEST_CODE_LOCATION,
                ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        }
    }
//endregion
}
