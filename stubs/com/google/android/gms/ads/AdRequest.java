package com.google.android.gms.ads;

import android.location.Location;

/**
 * Stand-in for the ad service's request: it carries the location an ad is targeted at, if any.
 */
public class AdRequest {

	private final Location mLocation;

	private AdRequest(Location location) {
		mLocation = location;
	}

	public Location getLocation() {
		return mLocation;
	}

	public static class Builder {

		private Location mLocation = null;

		public Builder setLocation(Location location) {
			mLocation = location;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(mLocation);
		}
	}
}
