/*
 * Starts GpsViewActivity with signed latitude and longitude extras, takes its map from the
 * SupportMapFragment through getMapAsync, and checks the camera target, zoom 14 and a single
 * titled marker. The marker count must stay at one after a pause and resume. The ad banner must
 * carry a request located at the same point and follow the activity's lifecycle.
 */
package com.torsaria.exiftagviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GpsViewActivityTest {

    private static GoogleMap mapOf(GpsViewActivity activity) {
        // A one-element array lets the anonymous callback hand the map out, because captured
        // locals must be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapView))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // Idling the main looper runs an onMapReady that was posted, so map[0] is set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void showsPhotoPositionOnceAndTargetsTheAdAtIt() {
        Intent intent = new Intent().putExtra("latitude", -33.9).putExtra("longitude", 151.2);
        ActivityController<GpsViewActivity> controller =
                Robolectric.buildActivity(GpsViewActivity.class, intent).setup();
        GpsViewActivity activity = controller.get();

        GoogleMap map = mapOf(activity);
        // A delta of 0 checks that the extras reach the camera unchanged.
        assertEquals(-33.9, map.getCameraTarget().latitude, 0);
        assertEquals(151.2, map.getCameraTarget().longitude, 0);
        assertEquals(14f, map.getCameraZoom(), 0);
        List<Marker> markers = map.getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Photo position", markers.get(0).getTitle());

        // Pausing and resuming must not add a second marker.
        controller.pause().resume();
        assertEquals(1, map.getMarkers().size());

        LinearLayout layout = activity.findViewById(R.id.main_layout_exif_mapview);
        AdView ad = (AdView) layout.getChildAt(0);
        // The ad request carries the photo's position as its location.
        assertEquals(-33.9, ad.getAdRequest().getLocation().getLatitude(), 0);
        assertEquals(151.2, ad.getAdRequest().getLocation().getLongitude(), 0);
        assertEquals("resumed", ad.getState());
        controller.pause();
        assertEquals("paused", ad.getState());
        controller.stop().destroy();
        assertEquals("destroyed", ad.getState());
    }
}
