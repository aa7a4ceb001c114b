package com.google.android.gms.maps.model;

/**
 * Stand-in for the map renderer's marker settings: position and title.
 */
public final class MarkerOptions {

	private LatLng mPosition = null;
	private String mTitle = null;

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions title(String title) {
		mTitle = title;
		return this;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}
}
