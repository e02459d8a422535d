/*
 * A full-screen dialog where the user picks an address by typing for autocomplete suggestions,
 * tapping a suggestion or tapping the map. The current pick lives in selectAddress and reaches
 * callBack only when confirmed. Typed text goes through a delayed watcher into search, which
 * refills the suggestion list and can move the camera. Map taps reverse-geocode and suggestion
 * taps fetch place details. In Delivery mode both paths then request directions to fill in
 * distance and duration. initPresenter must run before initView and before any request, which
 * onViewCreated ensures.
 */
package com.evrivex.order.googlemap.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.evrivex.common.model.enums.MathRoundOffType
import com.evrivex.common.utils.MathUtils
import com.evrivex.order.R
import com.evrivex.order.base.BaseDialogFragment2
import com.evrivex.order.common.event.EventToast
import com.evrivex.order.common.ext.postEvent
import com.evrivex.order.databinding.FragmentGooglemapPlacesBinding
import com.evrivex.order.googlemap.GoogleMapDelegate
import com.evrivex.order.googlemap.GoogleMapDelegateImpl
import com.evrivex.order.googlemap.GoogleMapEvents
import com.evrivex.order.googlemap.GoogleMapMode
import com.evrivex.order.googlemap.GoogleMapPresenter
import com.evrivex.order.googlemap.adapter.GoogleMapCompleteAdapter
import com.evrivex.order.googlemap.bean.AutocompleteResponse
import com.evrivex.order.googlemap.bean.DirectionsResponse
import com.evrivex.order.googlemap.bean.GeocodingResponse
import com.evrivex.order.googlemap.bean.Prediction
import com.evrivex.order.login.model.ZBSLoginPresenter
import com.evrivex.order.utils.FunctionUtil
import com.evrivex.order.mvp.model.CacheModel
import com.google.android.gms.maps.model.LatLng
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The map reports load and tap events through GoogleMapEvents. mode decides whether a pick also
 * fetches a route (only Delivery) and is passed to mapMyLocation.
 */
class PlacesGoogleMapFragment(private val mode: GoogleMapMode) : BaseDialogFragment2<FragmentGooglemapPlacesBinding>(), GoogleMapEvents, GoogleMapDelegate by GoogleMapDelegateImpl() {
    private var addressAdapter = GoogleMapCompleteAdapter()
    private var googleMapPresenter: GoogleMapPresenter? = null

    /**
     * Invoked only from onConfirm, after it checks for a non-blank placeId, so it never receives
     * null in practice.
     */
    var callBack: ((GoogleMapPresenter.PlaceResolved?) -> Unit)? = null
    private var loginPresenter: ZBSLoginPresenter? = null
    /**
     * The current pick. It is cleared by clearAll, by an empty search and by emptied search text.
     * It is replaced by map-tap geocoding and by place details, and it drives the search button's
     * visibility.
     */
    private var selectAddress: GoogleMapPresenter.PlaceResolved? = null

    /**
     * Meant to be called before the map loads: onMapLoaded searches this place's fullAddress.
     */
    fun setDefaultInput(addr: GoogleMapPresenter.PlaceResolved?) {
        this.selectAddress = addr
    }

    fun initPresenter() {
        // loginPresenter stays null unless the host context provides one, and the adapter's
        // shopManger then stays null too.
        if (context is ZBSLoginPresenter.PresenterProvider) {
            loginPresenter = (context as ZBSLoginPresenter.PresenterProvider).providePresenter()
        }
        googleMapPresenter = GoogleMapPresenter(context = requireContext(), events = object : GoogleMapPresenter.GoogleMapEvents() {
            override fun onError(err: Throwable) {
                // A missing or empty message falls back to a generic network-error string
                // resource.
                if (err.message.isNullOrEmpty())
                    postEvent(EventToast.ToastResource(R.string.google_map_api_network_error))
                else
                    postEvent(EventToast.ToastString(err.message ?: "Error"))
            }
        })
    }

    fun initView() {
        // The map fragment is added only if the Play Services check runs its block, and it is
        // given this fragment as its event listener.
        this.checkGooglePlayServices {
            childFragmentManager.beginTransaction().add(R.id.map, this.createGoogleMap(this)).commit()
        }
        getBinding()?.apply {
            // Returning true consumes the touch, so taps on the container only hide the keyboard.
            searchContainer.setOnTouchListener { _, _ ->
                hideKeyboard()
                true
            }
            // Back clears the suggestion list and dismisses without invoking callBack.
            backClickedView.setOnClickListener {
                hideKeyboard()
                updateSearchResult()
                dismiss()
            }
            searchEditText.addTextChangedListener(searchTextWatcher)
            this.searchButton.setOnClickListener {
                hideKeyboard()
                onConfirm()
            }
            clearText.setOnClickListener {
                hideKeyboard()
                onClearSearch()
            }
            addressRecycleView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = addressAdapter
            }
        }
        // If shopManger is null, updateSearchResult can only notify the adapter and cannot clear
        // or reload its list.
        addressAdapter.shopManger = loginPresenter?.shopManger
        addressAdapter.onAddressClickListener = { _, model ->
            hideKeyboard()
            model?.also(::onChooseAutocompleteItem)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.fullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setCanceledOnTouchOutside(false)
        this.setHideNavigationBar()
        // initView reads loginPresenter for the adapter, so the presenters must be built first.
        initPresenter()
        initView()
    }

    /**
     * Centers on the current location, then searches the default address with a camera move, which
     * also writes it into the search box.
     */
    override fun onMapLoaded() {
        toLocation()
        selectAddress?.also {
            val address = it.fullAddress
            if (address.isNullOrEmpty()) return@also
            search(address, true)
        }
    }

    override fun onMapClick(latlng: LatLng) {
        hideKeyboard()
        // The first geocoded result becomes the pick. Every result is shown as a suggestion, and
        // the first description fills the box.
        getGeocodingResolves(latlng.latitude, latlng.longitude) { err, list ->
            val address = list?.firstOrNull()
            clearAll()
            // The zero-results toast is shown only when the lookup had no error but returned
            // nothing.
            if (null == err && address == null)
                postEvent(EventToast.ToastResource(R.string.google_map_api_autocomplete_zeroresult))
            selectAddress = address
            // Writing a non-empty description keeps selectAddress. An empty one would clear it
            // again inside updateSearchInput.
            if ((list?.size ?: 0) > 0) {
                val prediction = list?.map {
                    Prediction(placeId = it.placeId, description = it.fullAddress)
                }
                updateSearchInput(prediction?.first()?.description)
                updateSearchResult(prediction)
            }
            if (mode != GoogleMapMode.Delivery) return@getGeocodingResolves
            address?.also {
                val coordinate = "${it.latitude},${it.longitude}"
                getDirections(coordinate) { dirError, dirResp ->
                    if (dirResp?.status?.uppercase() != "OK") {
                        postEvent(EventToast.ToastResource(R.string.google_map_api_distance_notfind))
                    }
                    mapDrawRoutes(dirResp?.routes)
                    dirResp?.routes?.firstOrNull()?.legs?.firstOrNull()?.also { leg ->
                        val mins = BigDecimal(leg.duration.value).divide(BigDecimal(60), 0, RoundingMode.UP)
                        val meters = BigDecimal(leg.distance.value)
                        val miles = MathUtils.divide(meters, BigDecimal("1609.34"), 2, MathRoundOffType.MATH_TYPE_UP)
                        // These land on the captured address, not on whatever selectAddress
                        // holds when the route returns, so a newer pick made meanwhile keeps its own.
                        it.distanceMetres = meters
                        it.distanceMiles = miles
                        it.durationMinutes = mins.toInt()
                    }
                }
            }
        }

    }

    /**
     * The trimmed text is captured at once and handed to FunctionUtil.debounce(400). The delayed
     * block runs on the edit text's thread via post.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val typing = s?.toString()?.trim()
            FunctionUtil.debounce(400) {
                getBinding()?.searchEditText?.let { editText ->
                    editText.post {
                        // This skips the search if the fragment or view went away during the
                        // delay, since onUserSearch touches the binding and the map.
                        if (!isDetached && !isRemoving && editText.isAttachedToWindow) {
                            onUserSearch(typing)
                        }
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * search(null) empties the box, drops the pick and suggestions, and returns the camera to the
     * current location.
     */
    private fun onClearSearch() {
        search(null)
    }

    private fun onChooseAutocompleteItem(pre: Prediction) {
        // Tapping the suggestion that is already selected does nothing, so no repeat detail or
        // route requests are made.
        if ( selectAddress?.placeId == pre.placeId ) return
        val placeId = pre.placeId
        // Splits on either an ASCII or a full-width comma. split always yields at least one part,
        // so properties[0] exists.
        val properties = pre.description.split(Regex("[,，]"))
            .map { it.trim() }
        // The box and suggestion list are updated before the details arrive. Because the text is
        // non-empty, the existing pick is kept until then.
        search(pre.description)
        if (placeId.isNullOrEmpty()) return
        getPlaceDetail(placeId) { model ->
            selectAddress = model
            updateSearchButton()
            // Stamped with the tapped prediction's id so the check at the top of this method
            // matches on the next tap.
            model?.placeId = placeId
            // For example, "12 Main St, Springfield, IL, 62704, USA" has five parts and becomes
            // "12 Main St, Springfield". With fewer parts only the first is kept.
            model?.address = if (properties.size >= 5) "${properties[0]}, ${properties[1]}" else properties[0]
            if (mode != GoogleMapMode.Delivery) return@getPlaceDetail
            model?.also {
                val coordinate = "${it.latitude},${it.longitude}"
                getDirections(coordinate) { dirError, dirResp ->
                    if (dirResp?.status?.uppercase() != "OK") {
                        postEvent(EventToast.ToastResource(R.string.google_map_api_distance_notfind))
                    }
                    mapDrawRoutes(dirResp?.routes)
                    dirResp?.routes?.firstOrNull()?.legs?.firstOrNull()?.also { leg ->
                        val mins = BigDecimal(leg.duration.value).divide(BigDecimal(60), 0, RoundingMode.UP)
                        val meters = BigDecimal(leg.distance.value)
                        val miles = MathUtils.divide(meters, BigDecimal("1609.34"), 2, MathRoundOffType.MATH_TYPE_UP)
                        it.distanceMetres = meters
                        it.distanceMiles = miles
                        it.durationMinutes = mins.toInt()
                    }
                }
            }

        }
    }

    /**
     * Without a pick that has a placeId, the user only gets a toast and the dialog stays open.
     */
    private fun onConfirm() {
        val placeId = selectAddress?.placeId
        if (placeId.isNullOrBlank()) {
            postEvent(EventToast.ToastResource(R.string.google_map_please_select_address))
            return
        }
        updateSearchResult()
        callBack?.invoke(selectAddress)
        dismiss()
    }

    private fun onUserSearch(keyword: String?) {
        // The typed text is not written back into the box, so the field is not reset while the
        // user types.
        search(keyword, moveCamera = true, isWriteEdit = false)
    }

    private fun updateSearchInput(keyword: String? = null, isWriteEdit: Boolean = true) {
        if (isDetached || isRemoving) return
        if (isWriteEdit) {
            getBinding()?.searchEditText?.apply {
                // The watcher is detached around setText so that setting the text does not start
                // another delayed search.
                removeTextChangedListener(searchTextWatcher)
                setText(keyword?.trim() ?: "")
                addTextChangedListener(searchTextWatcher)
            }
        }
        // Emptying the box always drops the pick, so the button hides.
        if (keyword?.trim().isNullOrEmpty()) selectAddress = null
        updateSearchButton()
    }

    /**
     * Hidden with no pick. Shown but disabled when the pick has no placeId, matching the check in
     * onConfirm.
     */
    private fun updateSearchButton() {
        getBinding()?.searchButton?.apply {
            if (null == this@PlacesGoogleMapFragment.selectAddress) {
                this.visibility = View.GONE
            } else {
                this.visibility = View.VISIBLE
                isEnabled = !selectAddress?.placeId.isNullOrEmpty()
            }
        }
    }

    /**
     * Null leaves the list empty. Otherwise the predictions replace the previous list.
     */
    private fun updateSearchResult(predictions: List<Prediction>? = null) {
        if (isDetached || isRemoving) return
        addressAdapter.shopManger?.clearAddressList()
        if (null != predictions) addressAdapter.shopManger?.reloadAddressData(predictions.toMutableList())
        addressAdapter.notifyDataSetChanged()
    }

    private fun toLocation() {
        this.mapMyLocation(mode)
    }

    /**
     * Resets the pick, map drawings, search box and suggestions before a new map-tap lookup fills
     * them again.
     */
    private fun clearAll() {
        selectAddress = null
        mapClear()
        updateSearchInput()
        updateSearchResult()
    }

    /**
     * A blank keyword resets the pick and list and re-centers. Otherwise autocomplete refills the
     * list and, with moveCamera, centers on the first prediction.
     */
    private fun search(keyword: String?, moveCamera: Boolean = false, isWriteEdit: Boolean = true) {
        updateSearchInput(keyword, isWriteEdit)
        if (keyword?.trim().isNullOrEmpty()) {
            selectAddress = null
            updateSearchResult()
            toLocation()
        } else {
            getAutocomplete(keyword) { err, resp ->
                if (resp?.status == "ZERO_RESULTS")
                    postEvent(EventToast.ToastResource(R.string.google_map_api_autocomplete_zeroresult))
                updateSearchResult(resp?.predictions)
                resp?.predictions?.firstOrNull()?.also {
                    if (moveCamera) {
                        getPlaceOnlyLatLng(it.placeId) { lat, lon ->
                            if (lat == .0 && lon == .0) return@getPlaceOnlyLatLng
                            mapMoveCameraToLocation(lat, lon)
                        }
                    }
                }
            }
        }
    }

    private fun getDirections(destination: String, block: ((Throwable?, DirectionsResponse?) -> Unit)? = null) {
        // The origin is the device location if known. Otherwise it is the shop's coordinates when
        // both are present and non-zero, and otherwise the shop address text. With none of these
        // the method returns early and block is never called.
        val origin = myLocation?.let { "${it.latitude},${it.longitude}" } ?: run {
            val shopLatitude = CacheModel.getAccountInfo()?.shopLatitude
            val shopLongitude = CacheModel.getAccountInfo()?.shopLongitude
            if (shopLatitude.isNullOrEmpty() || shopLongitude.isNullOrEmpty() || BigDecimal(shopLatitude).compareTo(BigDecimal.ZERO) == 0 || BigDecimal(shopLongitude).compareTo(BigDecimal.ZERO) == 0) {
                val shopAddress = CacheModel.getAccountInfo()?.shopAddress
                if (shopAddress.isNullOrBlank()) return
                shopAddress
            } else "${CacheModel.getAccountInfo()?.shopLatitude},${CacheModel.getAccountInfo()?.shopLongitude}"
        }
        googleMapPresenter?.getDirections(destination = destination, origin = origin) { err, model ->
            if (isDetached || isRemoving) return@getDirections
            block?.invoke(err, model)
        }
    }

    private fun getAutocomplete(query: String?, block: ((Throwable?, AutocompleteResponse?) -> Unit)? = null) {
        if (query.isNullOrEmpty()) {
            block?.invoke(null, null)
            return
        }
        // Both bias values use the same check, so they are either both null or both set from the
        // shop's coordinates.
        val locationLat = run {
            val shopLatitude = CacheModel.getAccountInfo()?.shopLatitude
            val shopLongitude = CacheModel.getAccountInfo()?.shopLongitude
            if (shopLatitude.isNullOrEmpty() || shopLongitude.isNullOrEmpty() || BigDecimal(shopLatitude).compareTo(BigDecimal.ZERO) == 0 || BigDecimal(shopLongitude).compareTo(BigDecimal.ZERO) == 0) {
                null
            } else BigDecimal(shopLatitude).toDouble()
        }
        val locationLon = run {
            val shopLatitude = CacheModel.getAccountInfo()?.shopLatitude
            val shopLongitude = CacheModel.getAccountInfo()?.shopLongitude
            if (shopLatitude.isNullOrEmpty() || shopLongitude.isNullOrEmpty() || BigDecimal(shopLatitude).compareTo(BigDecimal.ZERO) == 0 || BigDecimal(shopLongitude).compareTo(BigDecimal.ZERO) == 0) {
                null
            } else BigDecimal(shopLongitude).toDouble()
        }
        googleMapPresenter?.getAutocomplete(query, locationLat, locationLon) { err, model ->
            if (isDetached || isRemoving) return@getAutocomplete
            block?.invoke(err, model)
        }
    }

    private fun getGeocodingResolves(
        latitude: Double,
        longitude: Double,
        block: ((Throwable?, List<GoogleMapPresenter.PlaceResolved>?) -> Unit)? = null
    ) {
        googleMapPresenter?.getGeocodingResolves(latitude, longitude) { err, resolved ->
            if (isDetached || isRemoving) return@getGeocodingResolves
            block?.invoke(err, resolved)
        }
    }

    private fun getGeocodingResolve(
        address: String,
        block: ((Throwable?, GeocodingResponse?) -> Unit)? = null
    ) {
        googleMapPresenter?.getGeocoding(address, null) { err, model ->
            if (isDetached || isRemoving) return@getGeocoding
            block?.invoke(err, model)
        }
    }

    /**
     * Errors are dropped here, so block sees only the model, which may be null.
     */
    private fun getPlaceDetail(placeId: String?, block: ((GoogleMapPresenter.PlaceResolved?) -> Unit)? = null) {
        googleMapPresenter?.getPlaceResolve(placeId) { _, model ->
            if (isDetached || isRemoving) return@getPlaceResolve
            block?.invoke(model)
        }
    }

    private fun getPlaceOnlyLatLng(placeId: String?, block: ((Double, Double) -> Unit)? = null) {
        // An empty id is reported at once as (0,0), the no-location value that search checks for.
        if (placeId.isNullOrEmpty()) {
            block?.invoke(.0, .0)
            return
        }
        // Only geometry is requested, since only the coordinates are used. An error is also
        // reported as (0,0).
        googleMapPresenter?.getPlace(placeId = placeId, fields = listOf("geometry")) { err, placeResp ->
            if (isDetached || isRemoving) return@getPlace
            placeResp?.result?.geometry?.location?.also {
                block?.invoke(it.lat, it.lng)
            }
            if (err != null)
                block?.invoke(.0, .0)
        }
    }


}
