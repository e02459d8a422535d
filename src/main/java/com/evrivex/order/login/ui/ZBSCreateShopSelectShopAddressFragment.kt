/*
 * Lets the user pick a shop address on a Google map and writes the choice into the login
 * presenter's shop manager. Typing in the search box asks GoogleMapPresenter for autocomplete
 * predictions, refills the shop manager's address list that the adapter draws, and pans the map to
 * the closest prediction. Tapping the map reverse-geocodes the point and runs the same search. The
 * search button stores the typed text as the address, resolves the closest prediction through the
 * Places SDK into a city string and a place id, starts a time zone lookup, then pops the fragment.
 * The map arrives asynchronously and needs both location permissions before it centres on the
 * device's last known position.
 */
package com.evrivex.order.login.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentGooglemapPlacesBinding
import com.evrivex.order.googlemap.GoogleMapPresenter
import com.evrivex.order.googlemap.adapter.GoogleMapCompleteAdapter
import com.evrivex.order.googlemap.bean.AutocompleteResponse
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.ui.fragment.base.BackFragment
import com.evrivex.order.utils.SoftInputUtils
import com.evrivex.order.utils.ToastUtil
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import java.io.IOException
import java.util.Locale
import pub.devrel.easypermissions.EasyPermissions

/**
 * CreateShopSelectShopAddressFragment
 */
class ZBSCreateShopSelectShopAddressFragment : BackFragment() {

    /**
     * Set in initBinding and cleared in onDestroyView; reading binding outside that span throws
     * because of the non-null assertion.
     */
    private var _binding: FragmentGooglemapPlacesBinding? = null
    private val binding get() = _binding!!

    private lateinit var placesClient: PlacesClient
    private val sessionToken = AutocompleteSessionToken.newInstance()

    private var googleMap: GoogleMap? = null

    /**
     * Filled in onAttach only when the host context implements PresenterProvider. While it is
     * null, every shopManger read and write below is skipped by the safe calls, so no selection is
     * recorded.
     */
    var mLoginPresenter: ZBSLoginPresenter? = null
    val addressAdapter = GoogleMapCompleteAdapter()

    private var googleMapPresenter: GoogleMapPresenter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Errors with no message show a fixed network error string; all others show their message
        // text.
        googleMapPresenter = GoogleMapPresenter(context, object : GoogleMapPresenter.GoogleMapEvents() {
            override fun onError(err: Throwable) {
                if (err.message.isNullOrEmpty()) {
                    ToastUtil.showToast(R.string.google_map_api_network_error)
                } else {
                    ToastUtil.showToast(err.message ?: "Error")
                }
            }
        })

        (context as? ZBSLoginPresenter.PresenterProvider)?.run {
            mLoginPresenter = this.providePresenter()
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_googlemap_places
    }

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentGooglemapPlacesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initData() {
    }

    override fun initPresenter() {
        // The Places client is lateinit, so this must have run before a search commit reaches
        // getAddressByPlaceID, or the access throws.
        placesClient = Places.createClient(requireContext())
    }

    override fun initView() {
        val mapFragment = SupportMapFragment.newInstance()
        // The map fragment goes into the R.id.map container. The map itself arrives later in the
        // getMapAsync callback, the only place googleMap is set.
        childFragmentManager.beginTransaction().add(R.id.map, mapFragment).commit()
        mapFragment.getMapAsync { p0 ->
            googleMap = p0
            // Both fine and coarse location must be held. Otherwise they are requested with code
            // 100, and onRequestPermissionsResult later calls getMyLocation with the map already
            // stored here.
            if (EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                getMyLocation(p0)
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    "location",
                    100,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }
        }
        binding.addressRecycleView.layoutManager = LinearLayoutManager(binding.addressRecycleView.context)
        binding.addressRecycleView.adapter = addressAdapter
        // The adapter reads the same shopManger list that reloadAddressData fills, so
        // notifyDataSetChanged after a reload is enough to redraw it.
        addressAdapter.shopManger = mLoginPresenter?.shopManger
        // setText fires the TextWatcher, which starts a fresh prediction search for the
        // description and later pans to its first result. This happens alongside the direct pan to
        // the tapped item's place id.
        addressAdapter.onAddressClickListener = setOnAddressClickListener@{ _, item ->
            binding.searchEditText.setText(item?.description ?: "")
            item?.placeId?.let {
                moveToPlaceId(it)
            }
        }
        binding.backClickedView.setOnClickListener {
            // Back clears the list and the chosen address so no selection is carried back;
            // createShopCity and createShopPlaceId keep their values.
            mLoginPresenter?.shopManger?.clearAddressList()
            mLoginPresenter?.shopManger?.createShopAddress = null
            pop()
        }
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Every edit starts a request. Empty text clears the list and hides the search
                // button; non-empty text shows the button and searches with the whole current
                // text.
                if (p0.toString().isEmpty()) {
                    mLoginPresenter?.shopManger?.clearAddressList()
                    addressAdapter.notifyDataSetChanged()
                    binding.searchButton.visibility = View.GONE
                } else {
                    binding.searchButton.visibility = View.VISIBLE
                    getPlacePredictions(p0.toString())
                }
            }
        })
        binding.searchButton.setOnClickListener {
            context?.let { it1 -> SoftInputUtils.hideSoftInput(it1) }
            mLoginPresenter?.shopManger?.clearAddressList()
            // The trimmed text is stored as the address before any lookup. City and place id are
            // stored, and the fragment popped, only when the closest prediction resolves. With no
            // predictions, or a failed place fetch (toasted because showError is true), the
            // fragment stays open with the address already stored.
            mLoginPresenter?.shopManger?.createShopAddress = binding.searchEditText.text.toString().trim()
            getPlacePredictions(binding.searchEditText.text.toString().trim(), true) { city, placeId ->
                mLoginPresenter?.shopManger?.createShopCity = city
                mLoginPresenter?.shopManger?.createShopPlaceId = placeId
                pop()
            }
        }
        binding.clearText.setOnClickListener {
            // Null gives empty text, so afterTextChanged clears the list and hides the search
            // button.
            binding.searchEditText.setText(null)
        }
    }

    /**
     * Fetches address components and coordinates for one place id through the Places SDK, builds a
     * city string, starts the time zone lookup, then hands city and id to block. Failures reach a
     * toast only when showError is set.
     */
    private fun getAddressByPlaceID(
        placeID: String,
        showError: Boolean = false,
        block: ((String, String) -> Unit)? = null
    ) {
        // Create a new FetchPlaceRequest using the Place ID and fields you want to retrieve
        val placeFields = listOf(Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.LAT_LNG)
        val request = FetchPlaceRequest.newInstance(placeID, placeFields)

        // Execute the request with the Places Client
        placesClient.fetchPlace(request)
            .addOnSuccessListener { response ->
                // Access the place info returned from the request
                val place = response.place
                // Extract the address from the place object
                val address = place.address
                val addressComponents = place.addressComponents.asList()
                var city = ""
                // City follows the response's component order. A first-level administrative area
                // appends its name, and a country appends a space plus its name. Components
                // Ontario then Canada give "Ontario Canada"; a country alone gives " Canada".
                addressComponents?.forEach { component ->
                    component.types?.forEach { type ->
                        if (type == "administrative_area_level_1") {
                            city += component.name
                        }
                        if (type == "country") {
                            city += " "
                            city += component.name
                        }
                    }
                }
                getTimeZone(place.latLng)
                block?.invoke(city, placeID)
            }
            .addOnFailureListener { exception ->
                // Handle error
                if (showError) {
                    ToastUtil.showToast(exception.toString())
                }
            }

    }

    private fun getTimeZone(latLng: LatLng?) {
        if (latLng == null) {
            return
        }
        // The reply is kept even when it arrives while the fragment pops: it touches no view, and
        // the commit path pops as soon as the place is found.
        googleMapPresenter?.getTimezone(latLng.latitude, latLng.longitude) { err, it ->
            it?.let {
                // The summed offsets are divided into whole hours with truncation. rawOffset
                // -18000 plus dstOffset 3600 gives -4, and a rawOffset of 19800 gives 5, dropping
                // the half hour.
                val offsetHour = (it.dstOffset + it.rawOffset) / 3600L
                LogUtil.d(TAG, "offsetHour: $offsetHour, getTimeZone: " + GsonUtil.jsonToString(it))
                mLoginPresenter?.shopManger?.offsetHour = offsetHour
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are routed through EasyPermissions, and only the granted callback acts,
        // re-entering getMyLocation with the stored map. A denial leaves the map without the
        // location layer and without tap handling.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            object : EasyPermissions.PermissionCallbacks {
                override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
                    getMyLocation(googleMap)
                }

                override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
                }

                override fun onRequestPermissionsResult(
                    requestCode: Int,
                    permissions: Array<out String>,
                    grantResults: IntArray
                ) {
                }
            })
    }

    /**
     * Both callers reach this only with location permission held: directly after hasPermissions,
     * or from the granted callback.
     */
    @SuppressLint("MissingPermission")
    private fun getMyLocation(googleMap: GoogleMap?) {
        // Returns silently when the map has not been delivered yet.
        googleMap ?: return
        googleMap.isMyLocationEnabled = true
        googleMap.uiSettings.isMyLocationButtonEnabled = true
        focusCurrentCity()
        // The tap listener is registered only here, so map taps do nothing until location
        // permission is granted.
        googleMap.setOnMapClickListener {
            LogUtil.d("TTTTT", "onMyLocation: " + it.latitude + "," + it.longitude)
            getPlaceByLatlng(it)
        }
    }

    private fun focusCurrentCity() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(_mActivity)
        // Uses the last cached fix. A null location or a failure leaves the camera where it was.
        fusedLocationProviderClient.lastLocation
            .addOnSuccessListener(_mActivity) { location: Location? ->
                if (location == null) {
                    return@addOnSuccessListener
                }
                // move camera
                moveCameraToCurrentLocation(LatLng(location.latitude, location.longitude))
            }
            .addOnFailureListener(_mActivity) {

            }
    }

    private fun moveCameraToCurrentLocation(currentLocation: LatLng) {
        // Shared by the current-location pan and the place pans, so every camera move lands at
        // zoom 12.
        val zoomLevel = 12 // Adjust the zoom level as per your requirement
        this.googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel.toFloat()))
    }

    private fun getPlaceByLatlng(latLng: LatLng) {
        // Reverse-geocodes the tapped point synchronously and takes only the first result's first
        // address line. That line is searched without a block, so the list refills and the camera
        // pans to the closest prediction. Geocoder I/O errors are only logged.
        Geocoder(_mActivity, Locale.getDefault()).run {
            try {
                getFromLocation(latLng.latitude, latLng.longitude, 1)?.run {
                    if (isNotEmpty()) {
                        get(0).getAddressLine(0)?.run {
                            getPlacePredictions(this, false)
                        }
                    }
                }
            } catch (e: IOException) {
                LogUtil.d(TAG, "getPlaceByLatlng: " + e.message)
            }
        }
    }

    private fun getAutocomplete(query: String?, callback: ((Throwable?, AutocompleteResponse?) -> Unit)? = null) {
        // A null or empty query answers at once with no error and no response, which callers treat
        // as an empty result.
        if (query.isNullOrEmpty()) {
            callback?.invoke(null, null)
            return
        }
        googleMapPresenter?.getAutocomplete(query) { err, response ->
            if (isDetached || isRemoving) {
                return@getAutocomplete
            }
            response?.predictions?.sortedBy { it.distanceMeters ?: Int.MAX_VALUE }
            callback?.invoke(err, response)
        }
    }

    /**
     * Looks up only the geometry of a place through GoogleMapPresenter. An empty id or an error
     * reply hands 0.0, 0.0 to block; a reply with no location and no error calls nothing.
     */
    private fun getPlaceOnlyLatLng(placeId: String?, block: ((Double, Double) -> Unit)? = null) {
        if (placeId.isNullOrEmpty()) {
            block?.invoke(0.0, 0.0)
            return
        }
        googleMapPresenter?.getPlace(placeId, listOf("geometry")) { err, response ->
            if (isDetached || isRemoving) {
                return@getPlace
            }
            val latLng = response?.result?.geometry?.location
            if (latLng != null) {
                block?.invoke(latLng.lat, latLng.lng)
            }
            if (err != null) {
                block?.invoke(0.0, 0.0)
            }
        }
    }

    private fun getPlacePredictions(
        query: String,
        showError: Boolean = false,
        block: ((String, String) -> Unit)? = null
    ) {
        getAutocomplete(query) { err, response ->
            val dataList = response?.predictions?.sortedBy { it.distanceMeters ?: Int.MAX_VALUE }?.toMutableList()
            // With a block, only the first prediction is resolved through getAddressByPlaceID and
            // the list is left alone. An empty or failed reply ends here without calling block.
            if (block != null) {
                if (dataList.isNullOrEmpty()) {
                    return@getAutocomplete
                } else {
                    getAddressByPlaceID(dataList.first().placeId ?: "", showError, block)
                }
                return@getAutocomplete
            } else {
                // Without a block, the list is replaced by the sorted predictions, which are null
                // when the reply has none, and the map pans to the first prediction.
                mLoginPresenter?.shopManger?.reloadAddressData(dataList)
                addressAdapter.notifyDataSetChanged()
                if (!dataList.isNullOrEmpty()) {
                    moveToPlaceId(dataList[0].placeId ?: "")
                }
            }
        }
    }

    /**
     * Pans to a place at zoom 12 using only its coordinates; when the lookup fails the pan goes to
     * 0.0, 0.0.
     */
    private fun moveToPlaceId(placeId: String) {
        getPlaceOnlyLatLng(placeId) { lat, lng ->
            moveCameraToCurrentLocation(LatLng(lat, lng))
        }
    }
}
