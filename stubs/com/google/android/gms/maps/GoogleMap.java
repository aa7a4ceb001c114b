package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map renderer's map: it draws nothing and keeps the map type, the my-location
 * flag, the camera target and zoom, and the markers added to it.
 */
public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private int mMapType = MAP_TYPE_NORMAL;
	private boolean mMyLocationEnabled = false;
	private LatLng mCameraTarget = null;
	private float mCameraZoom = 0;
	private final List<Marker> mMarkers = new ArrayList<Marker>();

	public void setMapType(int type) {
		mMapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public void moveCamera(CameraUpdate update) {
		mCameraTarget = update.target;
		mCameraZoom = update.zoom;
	}

	public LatLng getCameraTarget() {
		return mCameraTarget;
	}

	public float getCameraZoom() {
		return mCameraZoom;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options.getPosition(), options.getTitle());
		mMarkers.add(marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return mMarkers;
	}
}
