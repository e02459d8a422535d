package com.evrivex.order.googlemap

import com.evrivex.order.app.BaseApplication
import com.evrivex.order.googlemap.bean.AutocompleteResponse
import com.evrivex.order.googlemap.bean.PlaceDetailsResponse
import com.evrivex.order.http.CloudTestHost
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Picking an address on the map screen (PlacesGoogleMapFragment through GoogleMapPresenter): the
 * typed text is completed and the chosen place resolved through the cloud's maps proxy.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GoogleMapPresenterTest {

    @get:Rule
    val cloud = CloudTestHost.SignedIn()

    @Test
    fun typedAddressIsCompletedAndResolved() {
        val presenter = GoogleMapPresenter(RuntimeEnvironment.getApplication())
        val completed = CloudTestHost.Wait<AutocompleteResponse?>()
        presenter.getAutocomplete("455 oak") { _, response -> completed.set(response) }
        val prediction = completed.get()!!.predictions!!.single()

        val resolved = CloudTestHost.Wait<PlaceDetailsResponse?>()
        presenter.getPlace(prediction.placeId) { _, response -> resolved.set(response) }

        val place = resolved.get()!!.result!!
        assertEquals("455 Oak Ave, Springfield, IL 62702", place.formattedAddress)
        assertEquals(39.812, place.geometry!!.location.lat, 1e-9)
    }

    /** A point south and west of the equator and the prime meridian is looked up, not refused as zero. */
    @Test
    fun aPointSouthAndWestIsLookedUp() {
        val answered = CloudTestHost.Wait<Any?>()
        GoogleMapPresenter(RuntimeEnvironment.getApplication()).getGeocoding(-33.45, -70.66) { err, response ->
            answered.set(err ?: response!!.status)
        }

        assertEquals("ZERO_RESULTS", answered.get())
    }
}
