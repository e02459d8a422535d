// Stand-in for Places SDK 3.x com.google.android.libraries.places.api.net.PlacesClient. Without Google's
// servers the local client answers from the request: a search predicts the typed text itself as the one
// place (its id carries that text), and fetching that id gives a place whose address is the text, split at
// its commas into address components (the last part the country, the one before it the region).
package com.google.android.libraries.places.api.net;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    final class Local implements PlacesClient {
        private static final int ID_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            String query = request.getQuery() == null ? "" : request.getQuery().trim();
            List<AutocompletePrediction> predictions = new ArrayList<>();
            if (!query.isEmpty()) {
                String id = Base64.encodeToString(query.getBytes(StandardCharsets.UTF_8), ID_FLAGS);
                predictions.add(new AutocompletePrediction(id, query));
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            String address;
            try {
                address = new String(Base64.decode(request.getPlaceId(), ID_FLAGS), StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException | NullPointerException e) {
                return Tasks.forException(new Exception("NOT_FOUND: unknown place id " + request.getPlaceId()));
            }
            if (address.isEmpty()) return Tasks.forException(new Exception("NOT_FOUND: unknown place id"));
            List<Place.Field> fields = request.getPlaceFields();
            AddressComponents components = fields.contains(Place.Field.ADDRESS_COMPONENTS) ? componentsOf(address) : null;
            Place place = new Place(fields.contains(Place.Field.ADDRESS) ? address : null, components, null);
            return Tasks.forResult(new FetchPlaceResponse(place));
        }

        private static AddressComponents componentsOf(String address) {
            String[] parts = address.split(",");
            List<AddressComponent> list = new ArrayList<>();
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i].trim();
                if (part.isEmpty()) continue;
                String type = i == parts.length - 1 && parts.length > 1 ? "country"
                        : i == parts.length - 2 ? "administrative_area_level_1" : i == 0 ? "route" : "locality";
                list.add(new AddressComponent(part, Collections.singletonList(type)));
            }
            return new AddressComponents(list);
        }
    }
}
