// Stand-in for Places SDK 3.x com.google.android.libraries.places.api.model.Place: the details of a place,
// holding only the fields that the request asked for (no location is known without Google's servers, so
// getLatLng is null).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field { ADDRESS, ADDRESS_COMPONENTS, LAT_LNG, NAME, TYPES, UTC_OFFSET }

    private final String address;
    private final AddressComponents addressComponents;
    private final LatLng latLng;

    public Place(String address, AddressComponents addressComponents, LatLng latLng) {
        this.address = address;
        this.addressComponents = addressComponents;
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
