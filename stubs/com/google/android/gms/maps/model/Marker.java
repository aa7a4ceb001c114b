package com.google.android.gms.maps.model;

/**
 * Stand-in for a marker on the map renderer's map: its position, title and whether it can be
 * dragged.
 */
public final class Marker {

	private LatLng mPosition;
	private final String mTitle;
	private boolean mDraggable = false;

	public Marker(LatLng position, String title) {
		mPosition = position;
		mTitle = title;
	}

	public void setPosition(LatLng position) {
		mPosition = position;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setDraggable(boolean draggable) {
		mDraggable = draggable;
	}
}
