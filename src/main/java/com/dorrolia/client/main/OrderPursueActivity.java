/*
 * Shows an order's courier track on an AMap 2D map. onCreate sets up the map and the geocode and
 * route searchers, then sends a track query whose request id is recorded in httpTyep; onReponse
 * turns the reply into a Message for mHandler. mHandler filters the track entries into qtrs. When
 * the first and last remaining entries share an address, it reverse geocodes one point; otherwise
 * it asks for a walking route from the last entry's coordinates to the first's. The AMap callbacks
 * then move a marker or draw the route, and report failures as toasts.
 */
package com.dorrolia.client.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.dorrolia.base.ApplicationBase;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.client.util.AMapUtil;
import com.dorrolia.client.util.ToastUtil;
import com.dorrolia.http.entity.QueryTrackRsEntity;
import com.dorrolia.http.message.HttpMessage;
import com.dorrolia.http.request.QueryTrackRequest;
import com.dorrolia.http.response.QueryTrackResponse;
import com.dorrolia.http.service.http.HttpRequesterIntf;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.http.util.Util;
import com.dorrolia.util.IntentUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OrderPursueActivity extends ActivityBase implements HttpRequesterIntf, GeocodeSearch.OnGeocodeSearchListener,RouteSearch.OnRouteSearchListener {

	/**
	 * Red marker that onRegeocodeSearched moves to latLonPoint.
	 */
	private Marker regeoMarker;
	private MapView mapView;
	/**
	 * Point written by position() and read back in onRegeocodeSearched, so it must be set before
	 * the reverse geocode is started.
	 */
	private LatLonPoint latLonPoint;
	private AMap aMap;
	private GeocodeSearch geocoderSearch;
	/**
	 * Blue marker that onGeocodeSearched moves to the first forward-geocode hit.
	 */
	private Marker geoMarker;
	private String addressName;
	private RouteSearch routeSearch;
	/**
	 * Last successful walk route result, kept after it is drawn.
	 */
	private WalkRouteResult walkRouteResult;
	/**
	 * Route ends built by mHandler from the last and first filtered track entries.
	 */
	private LatLonPoint startPoint = null;
	private LatLonPoint endPoint = null;  //结束经纬度
	/**
	 * Address of the first filtered track entry; compared with the last entry's address to choose
	 * between a single point and a route.
	 */
	private String newAddr ;
	/**
	 * Filtered track entries from the latest reply; position() reads its last element, so it must
	 * be non-empty when that runs.
	 */
	List<QueryTrackRsEntity> qtrs = new ArrayList<QueryTrackRsEntity>();
	/**
	 * Order taken from the launching Intent; getLocation reads its code, courier name and
	 * coordinates.
	 */
	private SDOrder order;
	
	/**
	 * Starts this screen for the given order code, which IntentUtil stores in the Intent for
	 * onCreate to read back.
	 */
	public static void show(Context context, String orderCode) {
		Intent itt = new Intent(context, OrderPursueActivity.class);
		IntentUtil.putOrder(itt, orderCode);
		context.startActivity(itt);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pursue);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		
		// Must be read before getLocation, which dereferences order.
		order = IntentUtil.getOrder(getIntent());
		TextView navbarTextViewTitle = (TextView) findViewById(R.id.navbarTextViewTitle);
		navbarTextViewTitle.setText("订单追踪");
		ImageView navbarBack = (ImageView) findViewById(R.id.navbarBack);
		navbarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activityOver();
			}
		});
		TextView navbarRighTextView = (TextView) findViewById(R.id.navbarRighTextView);
		navbarRighTextView.setVisibility(View.VISIBLE);
		navbarRighTextView.setText("详情");
		navbarRighTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackOrderActivity.show(OrderPursueActivity.this, IntentUtil.getOrderCode(getIntent()));
			}
		});
		// initMap runs first so that geocoderSearch and routeSearch exist before the track reply
		// can reach mHandler.
		initMap();
		getLocation();
	}

	/**
	 * 检验路线详情
	 * 
	 * @param startPoint
	 * @param endPoint
	 */
	public void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// Sends a walking route query; the result arrives later in onWalkRouteSearched.
		final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
				startPoint, endPoint);
		RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
				fromAndTo, 0); // 新建步行查询条件
		routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
	}
	
	protected void activityOver() {
		finish();
	}

	// 查询订单轨迹
	private void getLocation() {
		// Builds the track query from the logged-in account and the order; the courier coordinates
		// are taken from order.createrXy.
		QueryTrackRequest qtr = new QueryTrackRequest();
		qtr.loginName = app().getAccount().loginName;
		qtr.tokenId = app().getAccount().tokenId;
		qtr.orderCode = order.orderCode;
		qtr.courierName = order.couriername ;
		qtr.courierXy = order.createrXy ;
		qtr.courierId = app().getAccount().curiorId ;
		Log.e("request info ===================", qtr.loginName + qtr.tokenId + qtr.orderCode + qtr.courierName + qtr.courierXy + qtr.courierId);
		// result() returns an id for the request; storing it against MSG_ORDER_TRACK lets
		// onReponse recover the message type for the reply.
		Object tyep = HttpMessage.getinstance().result(ApplicationBase.context(), HttpConstantUtil.MSG_ORDER_TRACK,
				qtr, "GET", this);
		httpTyep.put(tyep, HttpConstantUtil.MSG_ORDER_TRACK);
	}
	
	/**
	 * 初始化AMap对象
	 */
	private void initMap() {
		// The markers are added only the first time, while the search objects and their listeners
		// are created on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			geoMarker = aMap
					.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
							.icon(BitmapDescriptorFactory
									.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
			regeoMarker = aMap
					.addMarker(new MarkerOptions()
							.anchor(0.5f, 0.5f)
							.icon(BitmapDescriptorFactory
									.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		}
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
	}
	
	/**
	 * 响应逆地理编码
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		// The 200 is the search radius in metres; the result comes back in onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,	GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each lifecycle call is forwarded to mapView, which needs them to manage its own
		// rendering.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onReponse(Object id, InputStream data) throws IOException {
		try {
			byte[] catchByte = Util.readDataFromIS(data);
			String res = new String(catchByte);
			int key = (Integer) httpTyep.get(id);
			Log.e("aff", "====================onReponse========success=============key==" + key + "==res==" + res);
			mHandler.sendMessage(HttpMessage.getinstance().getMessage(key, res));
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
	}

	@Override
	public void onFileDownloaded(Object id, InputStream data) throws IOException {
	}

	@Override
	public void onError(Object id, String error) {
	}
	
	/**
	 * 地理编码查询回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// rCode 0 is success; 27 and 32 are shown as network and key errors; any other code is
		// appended to a generic error text.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first geocode hit is used; the camera zooms to level 15 on it.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory
						.newLatLngZoom(
								AMapUtil.convertToLatLng(address
										.getLatLonPoint()), 15));
				geoMarker.setPosition(AMapUtil.convertToLatLng(address
						.getLatLonPoint()));
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();
				ToastUtil.show(OrderPursueActivity.this, addressName);
				
			} else {
				ToastUtil.show(OrderPursueActivity.this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(OrderPursueActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(OrderPursueActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(
					OrderPursueActivity.this,
					getString(R.string.error_other) + rCode);
		}
	}
	
	/**
	 * 逆地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// On success, latLonPoint (not a point from the result) is used for the camera and the red
		// marker, and the formatted address plus "附近" is toasted.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = result.getRegeocodeAddress().getFormatAddress()
						+ "附近";
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(latLonPoint), 15));
				regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
				ToastUtil.show(OrderPursueActivity.this, addressName);

			} else {
				ToastUtil.show(OrderPursueActivity.this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(OrderPursueActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(OrderPursueActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(OrderPursueActivity.this, getString(R.string.error_other) + rCode);
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
	}

	/**
	 * 步行路线规划回调
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// Same result code handling as the geocode callbacks; only the first path is drawn.
		if (rCode == 0) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				 walkRouteResult = result;
				 WalkPath walkPath = walkRouteResult.getPaths().get(0);
				 // Clearing the map removes every earlier overlay, so only this route is left on
				 // screen.
				 aMap.clear();
				 WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
				 walkRouteOverlay.removeFromMap();
				 walkRouteOverlay.addToMap();
				 // Zooms the camera so the whole route fits in view.
				 walkRouteOverlay.zoomToSpan();
			} else {
				ToastUtil.show(OrderPursueActivity.this,R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(OrderPursueActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(OrderPursueActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(OrderPursueActivity.this, getString(R.string.error_other) + rCode);
		}		
	}

	/**
	 * 查询回调
	 */
	private Handler mHandler = new Handler() {
		// Only messages flagged isNetWork are handled; the others are ignored.
		public void handleMessage(Message msg) {
			if (msg.getData().getBoolean("isNetWork")) {
				switch (msg.what) {
				case HttpConstantUtil.MSG_ORDER_TRACK:
					QueryTrackResponse qRs = msg.getData().getParcelable("result");
					// A result of "1" with a non-null resultVo is treated as success; anything
					// else leaves qtrs and the map as they were.
					if(qRs != null && "1".equals(qRs.result) && qRs.resultVo != null){
						qtrs.clear();
						qtrs.addAll(qRs.resultVo);
						// Drops entries with the state "已抢单" or an empty address. Decrementing i
						// after a removal rechecks the element that has moved into that slot. For
						// example, with [A, 已抢单, 已抢单, B], both middle entries go and [A, B] is
						// left.
						for (int i = 0; i < qtrs.size(); i++) {
							if (qtrs.get(i).stateName.equals("已抢单") || TextUtils.isEmpty(qtrs.get(i).addr)) {
								Log.e("stateName====", qtrs.get(i).stateName);
								qtrs.remove(i);
								i--;
							}
						}
						// Before the courier's first position (e.g. just grabbed) nothing is left to show.
						if (qtrs.isEmpty())
							break;
						// Case chosen: with [X, Y] where X.addr equals Y.addr, position() shows
						// Y's point; if the addresses differ, a route from Y to X is searched.
						newAddr = qtrs.get(0).addr;
						if (newAddr.equals(qtrs.get(qtrs.size() - 1).addr)) {
							position();
						} else {
							//快递员经纬度
							String startPointStr = qtrs.get(qtrs.size() - 1).courierXy ;
							Log.e("出发经纬度===========", startPointStr);
							// courierXy is read as "lng,lat", so "116.4,39.9" becomes
							// LatLonPoint(39.9, 116.4). An empty string splits to [""], and the
							// check keeps 0,0.
							String[] startPointStrs = startPointStr.split("," ) ;
							double startLng = 0.0 ;
							double startLat = 0.0 ;
							if (startPointStrs.length != 0 && !startPointStrs[0].equals("")) {
								startLng = Double.parseDouble(startPointStrs[0]) ;
								startLat = Double.parseDouble(startPointStrs[1]) ;
							}
							startPoint = new LatLonPoint(startLat, startLng) ;
							//终点经纬度
							String endPointStr = qtrs.get(0).courierXy ;
							Log.e("结束经纬度===========", endPointStr);
							String[] endPointStrs = endPointStr.split("," ) ;
							double endLng = 0.0 ;
							double endLat = 0.0 ;
							if (endPointStrs.length != 0 && !endPointStrs[0].equals("")) {
								endLng = Double.parseDouble(endPointStrs[0]) ;
								endLat = Double.parseDouble(endPointStrs[1]) ;
							}
							endPoint = new LatLonPoint(endLat, endLng) ;
							searchRouteResult(startPoint, endPoint);
						}
					}
				default:
					break;
				}
			}
		};
	};
	
	/**
	 * Puts the oldest track entry's coordinates into latLonPoint, swapped the same way as in the
	 * route case, and starts a reverse geocode for them. An empty coordinate string leaves 0,0.
	 */
	public void position() {
		// Reads the last filtered entry, so qtrs must be non-empty, which mHandler checks before
		// calling this.
		String locationStr = qtrs.get(qtrs.size() - 1).courierXy ;
		Log.e("afksl", "================坐标=========" + locationStr);
		String[] locationStrs = locationStr.split(",");
		double lng = 0,lat = 0;
		if (locationStrs.length != 0 && !locationStrs[0].equals("")) {
			 lng = Double.parseDouble(locationStrs[0]);
			 lat = Double.parseDouble(locationStrs[1]);
		}
		latLonPoint = new LatLonPoint(lat, lng);
		getAddress(latLonPoint);
	}

}
