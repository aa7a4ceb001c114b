package com.torsaria.exiftagviewer;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GpsViewActivity extends FragmentActivity {

	private GoogleMap map = null;
	private Marker mMarker = null;
	private double mLat = 0.0;
	private double mLon = 0.0;
	private int mType = 0;
	
	private Button mBtnSave = null;
	
    // The AdMob ad view
    private AdView mAdMobView;

    private AdRequest mAdRequest;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gps_view);
		
        // Create the adView
        mAdMobView = new AdView(this);
        mAdMobView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mAdMobView.setAdSize(AdSize.SMART_BANNER);

        
        // Lookup the LinearLayout that holds the map
        LinearLayout layout = findViewById(R.id.main_layout_exif_mapview);

        // Add the adView to it
        layout.addView(mAdMobView, 0 );

        // Initiate a generic request to load it with an ad
        mAdRequest = new AdRequest.Builder().build();
        mAdMobView.loadAd(mAdRequest);

        
		// getExtras returns null without extras, which would crash here. Missing keys read as 0.0
		// and 0.
		Bundle extras = getIntent().getExtras();
		
		mLat = extras.getDouble("latitude");
		mLon = extras.getDouble("longitude");
		mType = extras.getInt("tagtype");
		
		// The map may not be ready yet. Marker and camera setup then happen later in the callback.
		setUpMapIfNeeded();
		
		// The provider name is only a label. Only the coordinates are used for ad targeting.
		Location locationmap = new Location("GPS ");

		locationmap.setLatitude(mLat);
		locationmap.setLongitude(mLon);		
		
        // Reload the ad with a request targeted at the photo position
        mAdRequest = new AdRequest.Builder().setLocation(locationmap).build();
        // Replaces the generic request started above with one carrying the photo position.
        mAdMobView.loadAd(mAdRequest);
		
	}

	@Override
	public void onDestroy() {
		if(mAdMobView != null) {
			mAdMobView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Ad views must follow the activity lifecycle, so resume and pause are forwarded.
		mAdMobView.resume();
		setUpMapIfNeeded();
	}

	@Override
	public void onPause() {
		super.onPause();
		mAdMobView.pause();
	}
	
	
    /**
     * getMapAsync answers later, so map stays null until the callback runs. Since onCreate and
     * onResume both call this, two requests can be pending, and each callback runs setUpMap.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (map == null) {
            // Try to obtain the map from the SupportMapFragment.
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                        	map = googleMap;
                            // Check if we were successful in obtaining the map.
                            if (map != null) {
                                setUpMap();
                            }                        
                        }
                    });
        }
        
        if (map != null) {
            // The Map is verified. It is now safe to manipulate the map.
            setUpMap();
        }
    }
    
	private void setUpMap() {
		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		// Throws SecurityException if the app lacks location permission.
		map.setMyLocationEnabled(true);	
		// Zoom 14 shows the area around the photo position.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLon), 14));
		
		// setUpMap can run more than once. Reusing the marker prevents duplicate markers.
		if(mMarker == null)
			mMarker = map.addMarker(new MarkerOptions().position(new LatLng(mLat, mLon)).title("Photo position"));
		else
			mMarker.setPosition(new LatLng(mLat, mLon));
		mMarker.setDraggable(true);
	}

}
