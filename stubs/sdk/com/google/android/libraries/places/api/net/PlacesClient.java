// Stand-in for Google's Places client, which can't reach its service from here: it asks the app's
// backend (the backend stand-in in tests and the start), which computes predictions and place
// details from its addresses. The backend is found through the app's BASE_URL setting
// (SharedPreferences "com.evleza.phoenix.data", key "BASE_URL", with the app's own default).
//
//   GET {BASE_URL}places/autocomplete?input={text}&country={cc}&types={t1,t2}&sessiontoken={token}
//       (country and types only when the request sets them)
//   200 {"predictions": [{"place_id": "...", "description": "full text", "types": ["address"]}]}
//
//   GET {BASE_URL}places/details?place_id={id}&fields={ID,NAME,LAT_LNG,VIEWPORT}&sessiontoken={token}
//   200 {"place": {"id": "...", "name": "...", "lat": 43.65, "lng": -79.38,
//                  "viewport": {"south": 43.64, "west": -79.39, "north": 43.66, "east": -79.37}}}
//       (each of name, lat/lng and viewport may be left out)
//
// Any other status, or a failure to connect or to read the JSON, fails the returned task.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlacesClient {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;

    public PlacesClient(Context context) {
        this.context = context;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        Uri.Builder uri = Uri.parse(baseUrl() + "places/autocomplete").buildUpon()
                .appendQueryParameter("input", request.query);
        if (request.country != null) {
            uri.appendQueryParameter("country", request.country);
        }
        if (request.typesFilter != null) {
            uri.appendQueryParameter("types", TextUtils.join(",", request.typesFilter));
        }
        if (request.sessionToken != null) {
            uri.appendQueryParameter("sessiontoken", request.sessionToken.toString());
        }
        return call(() -> {
            JSONArray found = get(uri.build()).getJSONArray("predictions");
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (int i = 0; i < found.length(); i++) {
                JSONObject prediction = found.getJSONObject(i);
                JSONArray types = prediction.optJSONArray("types");
                List<String> placeTypes = new ArrayList<>();
                for (int t = 0; types != null && t < types.length(); t++) {
                    placeTypes.add(types.getString(t));
                }
                predictions.add(new AutocompletePrediction(prediction.getString("place_id"),
                        prediction.getString("description"), placeTypes));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        Uri.Builder uri = Uri.parse(baseUrl() + "places/details").buildUpon()
                .appendQueryParameter("place_id", request.placeId)
                .appendQueryParameter("fields", TextUtils.join(",", request.fields));
        if (request.sessionToken != null) {
            uri.appendQueryParameter("sessiontoken", request.sessionToken.toString());
        }
        return call(() -> {
            JSONObject place = get(uri.build()).getJSONObject("place");
            LatLng latLng = place.has("lat") && place.has("lng")
                    ? new LatLng(place.getDouble("lat"), place.getDouble("lng")) : null;
            JSONObject box = place.optJSONObject("viewport");
            LatLngBounds viewport = box == null ? null : new LatLngBounds(
                    new LatLng(box.getDouble("south"), box.getDouble("west")),
                    new LatLng(box.getDouble("north"), box.getDouble("east")));
            return new FetchPlaceResponse(new Place(place.getString("id"),
                    place.optString("name", null), latLng, viewport));
        });
    }

    private String baseUrl() {
        return context.getSharedPreferences("com.evleza.phoenix.data", Context.MODE_PRIVATE)
                .getString("BASE_URL", "https://apps.example/");
    }

    /** Runs the call off the main thread; the task's listeners run on the main thread. */
    private static <T> Task<T> call(Callable<T> work) {
        TaskCompletionSource<T> result = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                result.setResult(work.call());
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    private static JSONObject get(Uri uri) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Places lookup failed: HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }
}
