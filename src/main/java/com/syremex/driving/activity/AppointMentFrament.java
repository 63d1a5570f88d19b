/*
 * Shows the tenant's training grounds as markers on an AMap 2D map and opens follow-up screens
 * from them. getMarker posts the tenant id plus optional longitude and latitude to a web service.
 * The shared reply handler keeps the raw JSON and, on return code "000", hands the list to
 * addMarker, which redraws every marker from an inflated label view. The fragment is its own
 * LocationSource: activate starts AMap location updates, and onLocationChanged forwards each fix
 * to the map and decides whether to reload grounds. Marker taps pass the ground id and name stored
 * on the marker to JLListActivity.
 */
package com.syremex.driving.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.syremex.driving.app.Const;
import com.syremex.driving.net.JsonAsynTaskXml;
import com.syremex.driving.net.WebServiceListenerXml;
import com.syremex.driving.utils.DateUtil;
import com.syremex.driving.utils.PopupHelperUtil;
import com.syremex.driving.utils.PrefsUtils;
import com.syremex.drivingmanagement.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约页面，在地图上显示训练场
 */
public class  AppointMentFrament extends Fragment implements OnClickListener,AMapLocationListener,LocationSource,OnMarkerClickListener{
	
	private AMap aMap;
	private MapView mapView;
	private View rootView;
	private TextView tv_title_name,tv_add,tv_back,tv_add_text;
	private ImageView sitelist;	
	
	/**
	 * Read once in onCreateView from preferences and sent with every ground request.
	 */
	private String tenant_id;
	/**
	 * Current text of tv_add_text, re-read before each navigation and passed on as "kemu".
	 */
	private String textstr;
	/**
	 * Raw JSON of the last non-null reply received while attached, passed unparsed to
	 * SiteListActivity; null until the first reply arrives.
	 */
	private String results;
	
	/**
	 * Set by activate and cleared by deactivate; receives each successful fix so the map can draw
	 * its location layer.
	 */
	private OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate and destroyed in deactivate, so updates are requested once per
	 * activation.
	 */
	private LocationManagerProxy mAMapLocationManager;
	
	/**最近添加的训练场地标*/
	private Marker locationMarker;
	/**
	 * Position of the most recently added marker; overwritten on each pass of the loop in
	 * addMarker.
	 */
	LatLng mTarget;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_yuyue, null);
		
		mapView = (MapView) rootView.findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须调用
	
		aMap = mapView.getMap();
		
		tenant_id = PrefsUtils.readPrefs(getActivity(), Const.tenant_id);
		
		tv_title_name = (TextView)rootView.findViewById(R.id.tv_title_name);
		tv_title_name.setText("预约");
		tv_add = (TextView)rootView.findViewById(R.id.tv_add);
		tv_add.setVisibility(View.GONE);
		tv_back = (TextView)rootView.findViewById(R.id.tv_back);
		tv_back.setVisibility(View.GONE);
		sitelist = (ImageView)rootView.findViewById(R.id.iv_more);
		
		tv_add_text = (TextView)rootView.findViewById(R.id.tv_add_text);
		tv_add_text.setVisibility(View.VISIBLE);
		
		
		// The first request carries empty coordinates, so grounds load before any location fix is
		// available.
		getMarker("","");
		// Enabling the location layer here leads the map to call activate, which starts the
		// location updates.
		setUpMap();
	
		// Needs aMap and the views assigned above, so it runs last.
		initLisener();
		
		return rootView;

	}

	private void setUpMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(true);//显示定位层并触发定位

		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_more:
			// Read at click time so the subject currently shown is the one passed on.
			textstr = tv_add_text.getText().toString();
			Intent itmore = new Intent(getActivity(),SiteListActivity.class);
			itmore.putExtra("list",results);
			itmore.putExtra("kemu",textstr);
			startActivity(itmore);	
			break;
		case R.id.tv_add_text:
			PopupHelperUtil addPopWindow = new PopupHelperUtil(getActivity(), tv_add_text);
			addPopWindow.showPopupWindow(tv_add_text);
			break;
		default:
			break;
		}

	}
	
	
	//给view添加监听实现跳转动作
	protected void initLisener() {
		tv_add_text.setOnClickListener(this);
		sitelist.setOnClickListener(this);
		aMap.setOnMarkerClickListener(this);
	}


	/**
	 * 以下是管理地图周期
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		aMap.setMyLocationEnabled(true);// 恢复暂停时停下的定位
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		aMap.setMyLocationEnabled(false);// 暂停时停止定位，onResume 再开启
		getMarker("","");//重新请求训练场地标
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		
		textstr = tv_add_text.getText().toString();
		
		// The marker object is "CUID,SPACE_NAME" as set in addMarker and is split at the first
		// comma, e.g. "12,East Ground" gives nameid "12" and adressname "East Ground"; a value
		// with no comma leaves both empty.
		String adressid = marker.getObject().toString();
		String adressname="";
		String adress = "";
		if(adressid.contains(",")){
			adress = adressid.substring(0,adressid.indexOf(","));
			adressname = adressid.substring(adress.length()+1,adressid.length());
		}
		
		Intent intent = new Intent(getActivity(),JLListActivity.class);
		intent.putExtra("kemu",textstr);
		intent.putExtra("nameid",adress);
		intent.putExtra("adressname",adressname);
		startActivity(intent);
		
		// Returning false leaves the map's own marker handling in place after the list screen is
		// started.
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Error code 0 marks a successful fix; any other fix is ignored entirely.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			
			Double geoLat = amapLocation.getLatitude();
			Double geoLng = amapLocation.getLongitude();
			
			// String.valueOf turns the boxed coordinates into decimal text for the request
			// parameters.
			String jd = String.valueOf(geoLng);
			String wd = String.valueOf(geoLat);
			
			mListener.onLocationChanged(amapLocation);
			
			// "locationtime" is written by addMarker after each added marker, so it stays empty
			// until at least one ground has been drawn.
			String tme = PrefsUtils.readPrefs(getActivity(), "locationtime");
				//没有加载时间记录时按当前坐标加载，否则按时间判断是否重新加载
				if("".equals(tme) || tme==null){
					if(jd!=null && wd!=null){
						getMarker(jd, wd);
					}else{
						getMarker("","");
					}
				}else{
					// With a stored time, a reload happens only when DateUtil.comparisonDate1
					// accepts that time; otherwise the current markers stay.
					boolean flag = DateUtil.comparisonDate1(tme);
					if(flag==true){
						getMarker(jd, wd);
					}
				}
				
		}
	}
	
	
	
	/*
	 * 地址监听请求，回调
	 */
	WebServiceListenerXml lisener = new WebServiceListenerXml() {

		@Override
		public void onComplete(String result) {
			// A reply that arrives after the fragment has left its activity is dropped.
			if (result != null && isAdded()) {
				// Stored before the return-code check, so the list screen receives the last reply
				// whatever its code.
				results = result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					String returnCode = jsonObject.getString("returnCode");
					if("000".equals(returnCode)){
						JSONArray jwd = jsonObject.getJSONArray("listSpaces");	
						addMarker(jwd);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * 按坐标请求训练场列表
	 */
	private void getMarker(String jd,String wd) {
		// Each call starts a new task with the shared listener; since every handled reply clears
		// and redraws the map, the last reply to arrive decides the markers.
		JsonAsynTaskXml jsonAsynTask = new JsonAsynTaskXml(lisener, getActivity(), false, false);
		jsonAsynTask.setArg0("ZkycYueche");
		jsonAsynTask.setArg1("listSpacesService");
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("tenantId", tenant_id);
		// Empty jd and wd are sent as they are when no fix is used.
		hashMap.put("jd", jd);
		hashMap.put("wd", wd);
		jsonAsynTask.setParams(hashMap);
		jsonAsynTask.execute();
		
	}
	
	/*
	*　加载地标
	 */
	protected void addMarker(JSONArray jwd) {
		// Each reply lists every ground, so the markers of the previous reply are removed first.
		aMap.clear();
		// 遍历坐标集合
		for(int i=0;i<jwd.length();i++){
			try {
				// A missing WD, JD, CUID or SPACE_NAME, or a non-numeric WD or JD, skips only that
				// entry.
				JSONObject jwdarry = (JSONObject) jwd.get(i);
				// Coordinates arrive as strings; LatLng takes latitude first, so WD is the
				// latitude and JD the longitude, matching the wd and jd sent from
				// onLocationChanged.
				String wd = jwdarry.getString("WD");
				String jd = jwdarry.getString("JD");
				String adress = jwdarry.getString("CUID");//此处取训练场ID，以便跳转
				String adressname = jwdarry.getString("SPACE_NAME");
				
				 mTarget = new LatLng(Double.parseDouble(wd),Double.parseDouble(jd));
				 
				 MarkerOptions markerOptions = new MarkerOptions();
				 // The icon is a bitmap rendered from the label view, so name and distance show on
				 // the map without an info window.
				 markerOptions.position(mTarget).icon(BitmapDescriptorFactory.fromBitmap(getBitMap(jwdarry)))
	                .draggable(true);
				 locationMarker = aMap.addMarker(markerOptions);
				 // Read back by onMarkerClick, which splits this value at the first comma.
				 locationMarker.setObject(adress+","+adressname);
				 
				 // Written once per added marker, so the stored time reflects the last ground that
				 // was added.
				 PrefsUtils.writePrefs(getActivity(), "locationtime",DateUtil.getTime());
				 
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
        if (mAMapLocationManager == null) {
            // Uses the "lbs" provider with a 6000 ms minimum interval and a 10 m minimum distance;
            // this fragment receives the AMapLocation callbacks.
            mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
            mAMapLocationManager.setGpsEnable(true);
            mAMapLocationManager.requestLocationData(
                    "lbs", 6000, 10, this);
        }
		
	}

	@Override
	public void deactivate() {
		// Nulling the manager below lets the next activate build a fresh one.
		mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
		
	}
	
	/**
	 * 构建图绘，以及构建View
	 */
	private Bitmap getBitMap(JSONObject jwdarry) {
		 // Renders the inflated label view into a bitmap; createBitmap then returns a bitmap
		 // spanning its full width and height.
		 BitmapDescriptor bitmapDes = BitmapDescriptorFactory.fromView(getInfoWindow(jwdarry));
		 Bitmap bitmap = bitmapDes.getBitmap();
		 return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}
	
	
	private View getInfoWindow(JSONObject jwdarry) {
		
		 View infoWindow = View.inflate(getActivity(), R.layout.custom_info_window, null);
		 try {
			// If SPACE_NAME or DISTANCE is missing, getString throws and the view is returned with
			// whatever text was set so far.
			String title = jwdarry.getString("SPACE_NAME");
			String desc = jwdarry.getString("DISTANCE");
			
			TextView titleUi = ((TextView) infoWindow.findViewById(R.id.title));
			
            if (title != null) {
                SpannableString titleText = new SpannableString(title);
                titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                        titleText.length(), 0);
                titleUi.setTextSize(15);
                if(desc!=null && !"".equals(desc)){
                	  // Title plus distance in metres, e.g. "North Ground (350m)"; an empty
                	  // DISTANCE shows just the name.
                	  titleUi.setText(titleText + " (" + desc + "m)");
                }else{
                	 titleUi.setText(titleText);
                }
                
            } else {
                titleUi.setText("");
            }
            TextView snippetUi = ((TextView) infoWindow
                    .findViewById(R.id.snippet));
            if(desc!=null) {
            	// The snippet view is hidden, leaving the title as the only visible line in the
            	// marker image.
            	snippetUi.setVisibility(View.GONE);
                 SpannableString snippetText = new SpannableString(desc);
                 snippetText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                         snippetText.length(), 0);
                 snippetUi.setTextSize(14);
                 snippetUi.setText("两地相距： "+snippetText+"米");
                 snippetUi.setSingleLine(false);
            } else {
            	 snippetUi.setText("");
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return infoWindow;
	}
	
}
