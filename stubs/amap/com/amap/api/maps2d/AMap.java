// Stand-in for the AMap 2D map SDK's AMap (the SDK is not used: it needs its maker's servers and a key).
// No tiles: markers are tappable pictures in a list, one place per position; the own location is a line of text.
package com.amap.api.maps2d;

import java.util.HashMap;
import java.util.Map;

import android.location.Location;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class AMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private LinearLayout markerList;
	private TextView myLocation;
	private UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private OnMarkerClickListener markerClickListener;
	/** One place in the list per position; a later marker at the same position lies on top. */
	private Map<String, FrameLayout> places = new HashMap<String, FrameLayout>();

	AMap(LinearLayout markerList, TextView myLocation) {
		this.markerList = markerList;
		this.myLocation = myLocation;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		locationSource = source;
	}

	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource == null || enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (enabled) {
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation.setText("我的位置 " + location.getLatitude() + ", " + location.getLongitude());
					myLocation.setVisibility(View.VISIBLE);
				}
			});
		} else {
			locationSource.deactivate();
			myLocation.setVisibility(View.GONE);
		}
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	/** Removes every marker from the map. */
	public void clear() {
		markerList.removeAllViews();
		places.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker marker = new Marker(options);
		String key = String.valueOf(marker.getPosition());
		FrameLayout place = places.get(key);
		if (place == null) {
			place = new FrameLayout(markerList.getContext());
			places.put(key, place);
			markerList.addView(place);
		}
		ImageView view = new ImageView(markerList.getContext());
		if (marker.getIcon() != null) {
			view.setImageBitmap(marker.getIcon().getBitmap());
		}
		view.setContentDescription(key);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		place.addView(view);
		return marker;
	}
}
