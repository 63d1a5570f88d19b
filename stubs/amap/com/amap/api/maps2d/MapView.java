// Stand-in for the AMap 2D map SDK's MapView (the SDK is not used): a view holding the markers and the own location.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MapView extends FrameLayout {

	private AMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		TextView myLocation = new TextView(context);
		myLocation.setVisibility(View.GONE);
		column.addView(myLocation);
		LinearLayout markers = new LinearLayout(context);
		markers.setOrientation(LinearLayout.VERTICAL);
		column.addView(markers);
		ScrollView scroll = new ScrollView(context);
		scroll.addView(column);
		addView(scroll);
		map = new AMap(markers, myLocation);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * This does nothing in this stub, where the map already exists from the constructor, whereas
	 * the SDK's MapView needs onCreate to build its map.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/** Ends the own location, as the map is gone. */
	public void onDestroy() {
		map.setMyLocationEnabled(false);
	}
}
