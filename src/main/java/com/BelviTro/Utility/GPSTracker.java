package com.BelviTro.Utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Keeps the device position from the GPS and network providers. The last known fix is read at
 * construction, later fixes arrive through location updates. The listener, which may be null, is
 * told when a provider is switched on or off and when the position changes.
 */
public class GPSTracker implements LocationListener {

	public interface GPSTrackerListener {
		public void onProviderEnabled();

		public void onProviderDisabled();

		public void onLocationChanged();
	}

	// Updates at most once a minute, and only after a move of 10 meters
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER };

	private LocationManager locationManager;
	private GPSTrackerListener listener;
	private Location location;

	public GPSTracker(Context context, GPSTrackerListener listener) {
		this.listener = listener;
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		location = lastKnownLocation();
		for (String provider : PROVIDERS) {
			// Registered on a switched-off provider too, so that switching it on is reported.
			// Fails on a thread without a Looper or for a provider the device lacks; the last
			// known fix is then all this tracker has from that provider.
			try {
				locationManager.requestLocationUpdates(provider,
						MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The newest last known fix of the GPS and network providers, or null.
	 */
	private Location lastKnownLocation() {
		Location best = null;
		for (String provider : PROVIDERS) {
			try {
				Location l = locationManager.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return best;
	}

	/**
	 * True while the GPS or the network provider is switched on.
	 */
	public boolean canGetLocation() {
		for (String provider : PROVIDERS) {
			try {
				if (locationManager.isProviderEnabled(provider))
					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 0 while there is no fix.
	 */
	public double getLatitude() {
		if (location == null)
			location = lastKnownLocation();
		return location != null ? location.getLatitude() : 0;
	}

	/**
	 * 0 while there is no fix.
	 */
	public double getLongitude() {
		if (location == null)
			location = lastKnownLocation();
		return location != null ? location.getLongitude() : 0;
	}

	public void stopUsingGPS() {
		if (locationManager != null)
			locationManager.removeUpdates(this);
	}

	public void onLocationChanged(Location newLocation) {
		location = newLocation;
		if (listener != null)
			listener.onLocationChanged();
	}

	/**
	 * Reported only when neither provider is left on, matching canGetLocation.
	 */
	public void onProviderDisabled(String provider) {
		if (listener != null && !canGetLocation())
			listener.onProviderDisabled();
	}

	public void onProviderEnabled(String provider) {
		if (listener != null)
			listener.onProviderEnabled();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
