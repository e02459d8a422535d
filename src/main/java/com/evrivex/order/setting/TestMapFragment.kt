/*
 * A test screen that shows a Google map centred on the device's last known location, and runs
 * Places autocomplete searches typed into a text field. Once the map is ready, initView stores it
 * in googleMap. It then shows the location at once if both location permissions are held, or else
 * requests them with code 100. A later grant goes through onRequestPermissionsResult into
 * getMyLocation with that stored map. The search button sends the trimmed text to
 * getPlacePredictions, which prints the serialized predictions into tvResSearch and only logs each
 * prediction's fetched coordinates.
 */
package com.evrivex.order.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.LocationManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrivex.clientlib.GsonUtil
import com.evrivex.enginelib.util.LogUtil
import com.evrivex.order.R
import com.evrivex.order.databinding.FragmentMapTestBinding
import com.evrivex.order.ui.fragment.base.BackFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import pub.devrel.easypermissions.EasyPermissions

class TestMapFragment : BackFragment() {

    private var _binding: FragmentMapTestBinding? = null
    /**
     * Throws once onDestroyView has cleared _binding, so the asynchronous search callbacks use
     * _binding?. instead.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in initPresenter; getPlacePredictions fails if it runs before that.
     */
    private lateinit var placesClient: PlacesClient
    /**
     * Created once with the fragment, and every autocomplete request from this instance carries
     * this same token.
     */
    private var sessionToken: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()

    /**
     * Null until the getMapAsync callback runs; getMyLocation and mapMoveToLocation do nothing
     * while it is null.
     */
    private var googleMap: GoogleMap?=null

    override fun initBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = FragmentMapTestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun initPresenter() {
        // Places.createClient expects the Places SDK to have been initialized before this point.
        placesClient = Places.createClient(requireContext())
    }

    override fun initData() {
    }

    override fun initView() {
        val mapFragment = SupportMapFragment.newInstance()
        // The ?. chain skips the transaction when fragmentManager is null, so the map fragment is
        // never added to R.id.map.
        fragmentManager?.beginTransaction()?.add(R.id.map, mapFragment)?.commit()
        // Runs once the map is ready, which can be after initView has returned.
        mapFragment.getMapAsync { map ->
            googleMap = map
            // Both permissions must be held; otherwise the request result comes back through
            // onRequestPermissionsResult.
            if (EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                getMyLocation(map)
            } else {
                EasyPermissions.requestPermissions(
                    this@TestMapFragment,
                    "location",
                    100,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }
        }

        binding.btnSearch.setOnClickListener {
            val input = binding.etSearch.text.toString().trim()
            // Whitespace-only input such as "  " trims to "" and sends no request.
            if (input.isEmpty()) return@setOnClickListener

            //查询
            getPlacePredictions(
                input
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions splits the result into granted and denied callbacks without checking
        // requestCode, and only a grant does anything.
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults,

            object : EasyPermissions.PermissionCallbacks {
                override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
                    // googleMap was stored in the map-ready callback before the permission request
                    // was made.
                    getMyLocation(googleMap)
                }

                override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
                }

                override fun onRequestPermissionsResult(
                    requestCode: Int,
                    permissions: Array<out String>,
                    grantResults: IntArray
                ) {
                }
            }
        )
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_map_test
    }


    /**
     * Both callers reach this only after hasPermissions succeeds or a grant callback fires.
     */
    @SuppressLint("MissingPermission")
    private fun getMyLocation(map: GoogleMap?) {
        // With map as the receiver, the settings below apply to it, and a null map skips the whole
        // block.
        map?.run {
            isMyLocationEnabled=true
            uiSettings.isMyLocationButtonEnabled=true

            setOnMyLocationClickListener {
                LogUtil.d("TTTTT", "onMyLocation: ${it.latitude},${it.longitude}")

            }

            // GoogleMap has no context, so this is the fragment's context; the as? cast leaves lm
            // null instead of throwing.
            val lm = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            val criteria = Criteria()
            // An empty Criteria with enabledOnly = true accepts any enabled provider, and returns
            // null when none is enabled.
            val bestProvider = lm?.getBestProvider(criteria, true)
            // Returns only a cached fix, which is null if the provider has none yet, and then the
            // camera stays where it is.
            val myLocation = bestProvider?.let { lm?.getLastKnownLocation(it) }
            LogUtil.d("TTTTT", "myLocation: $myLocation")

            if (myLocation != null) {
                mapMoveToLocation(
                    LatLng(myLocation.latitude,myLocation.longitude)
                )
            }
        }
    }

    private fun mapMoveToLocation(latLng: LatLng) {
        // Jumps without animation to zoom level 15.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }


    /**
     * Predictions are limited to the US and to the "establishment" type.
     */
    private fun getPlacePredictions(query: String) {
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountries("US")
            .setTypesFilter(listOf("establishment"))
            .setSessionToken(sessionToken)
            .setQuery(query)
            .build()

        // The listeners run later on the main thread, possibly after the view is gone.
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener {
                val results = it.autocompletePredictions
                val searchRes = GsonUtil.jsonToString(results)
                LogUtil.d("TTTTT", "serarchRes: $searchRes")
                // If the view was destroyed before the reply arrived, _binding is null and the
                // update is skipped.
                _binding?.tvResSearch?.text = "searchSuccessRes: ${searchRes}"

                // Each prediction fires its own fetchPlace asking only for LAT_LNG; five
                // predictions mean five more requests, whose coordinates are only logged.
                results?.forEach { result ->
                    val placeFields = listOf(Place.Field.LAT_LNG)
                    val placeReq = FetchPlaceRequest.builder(result.placeId, placeFields).build()
                    placesClient.fetchPlace(placeReq)
                        .addOnSuccessListener { result ->
                            LogUtil.d("TTTTT", "search location: ${result.place.latLng}")
                        }
                }
            }
            .addOnFailureListener { e: Exception? ->
                LogUtil.d("TTTTT", "searchFail: ${e?.message}")
                // Same guard as the success path, for a view that may already be destroyed.
                _binding?.tvResSearch?.text = "searchFail: ${e?.message}"
            }
    }
}
