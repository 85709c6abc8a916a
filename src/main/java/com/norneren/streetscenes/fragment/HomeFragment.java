/*
 * Shows the home map screen with a side drawer for account actions. On setup it asks for GPS and
 * location permission through getLocation; a grant runs startLocation, which starts periodic
 * location updates that onLocationReceived writes into MyApplication.currentPoi and LocationStore.
 * The same startLocation call installs a zoom listener that pulls the map back and shows a dialog
 * when users without the MAP_VR feature zoom past 18. One onClick method handles all map buttons
 * and drawer rows, and updateLoginState redraws the drawer whenever login state changes.
 * locationClient and isFirstLocate are shared state that decide whether location is already
 * running and whether the camera still needs its first jump.
 */
package com.norneren.streetscenes.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.prisanor.ZRAboutActivity;
import com.prisanor.ZRAuthActivity;
import com.prisanor.ZRInviteActivity;
import com.prisanor.ZROpinionActivity;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.CacheUtils;
import com.norneren.internet.constants.FeatureEnum;
import com.norneren.internet.util.PublicUtil;
import com.norneren.streetscenes.dialog.ConfirmDialog;
import com.norneren.streetscenes.dialog.ConfirmDialog2;
import com.norneren.streetscenes.dialog.LoadingDialog;
import com.norneren.streetscenes.activity.VistaActivity;
import com.norneren.streetscenes.base.BaseFragment;
import com.norneren.streetscenes.base.MyApplication;
import com.norneren.streetscenes.util.LayoutHelper;
import com.norneren.streetscenes.util.PermissionUtils;
import com.norneren.streetscenes.databinding.FragmentHomeBinding;
import com.norneren.streetscenes.event.LoginSucceedEvent;
import com.norneren.streetscenes.ui.map.SearchActivity;
import com.norneren.streetscenes.ui.map.util.LocationStore;
import com.norneren.streetscenes.ui.map.model.PoiBean;
import com.norneren.streetscenes.ui.me.AgreementActivity;
import com.norneren.streetscenes.viewmodel.EmptyModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<FragmentHomeBinding, EmptyModel> implements View.OnClickListener {
	/**
	 * 百度地图
	 */
	private BaiduMap map;
	/**
	 * Created on first use by showVipDialog, then reused; dismissed in onDestroyView if still
	 * showing.
	 */
	private LoadingDialog vipDialog;
	/**
	 * Null means location updates are not running; startLocation checks it and onDestroyView
	 * resets it, so a new view can start them again.
	 */
	private LocationClient locationClient;

	@Override
	public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return R.layout.fragment_home;
	}

	@Override
	protected void initData() {
		viewBinding.tvMapNotice.setVisibility(com.yingyongduoduo.ad.config.AdConfig.isShowMapNotice() ? View.VISIBLE : View.GONE);
		viewBinding.tvMapNotice.setText(com.yingyongduoduo.ad.config.AdConfig.getMapNotice(requireActivity()));

		// map must be assigned before getLocation, because a permission grant leads to
		// startLocation and onLocationReceived, which both use it.
		map = viewBinding.mapView.getMap();
		map.setMyLocationEnabled(true);
		map.setIndoorEnable(false);

		hideZoomControls();
		initBaiduMap();
		// A callback that does nothing: at startup only the GPS and permission prompts matter, and
		// a grant still starts location inside requestLocationPermission.
		getLocation(new PermissionUtils.SimplePermissionCallback());
	}

	/**
	 * Hides the map view's second child only when it is an image or zoom control, then turns off
	 * the built-in zoom controls; the fragment's own ivZoomIn and ivZoomOut buttons take their
	 * place.
	 */
	private void hideZoomControls() {
		View child = viewBinding.mapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		viewBinding.mapView.showZoomControls(false);
	}

	/**
	 * True until the first valid fix arrives; only that fix moves the camera, so later fixes leave
	 * the user's panning alone.
	 */
	private boolean isFirstLocate = true;

	/**
	 * Each valid fix updates the shared location stores and the on-map marker; the camera moves on
	 * the first fix only.
	 */
	private void onLocationReceived(BDLocation bdLocation) {
		if (bdLocation == null) {
			return;
		}
		// A zero or Double.MIN_VALUE coordinate counts as no fix: the user gets a toast and
		// nothing is stored, so earlier saved values remain.
		if (bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0 || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
			Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both stores are written. moveToMyLocation reads MyApplication.currentPoi, not
		// LocationStore.
		MyApplication.currentPoi.setLongitude(bdLocation.getLongitude());
		MyApplication.currentPoi.setLatitude(bdLocation.getLatitude());
		MyApplication.currentPoi.setName("我的位置");
		MyApplication.currentPoi.setCity(bdLocation.getCity());
		LocationStore.saveCity(bdLocation.getCity());
		LocationStore.saveLatitude(bdLocation.getLatitude());
		LocationStore.saveLongitude(bdLocation.getLongitude());
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
		builder.zoom(14f);
		MyLocationData locData = new MyLocationData.Builder()
				.latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude())
				.accuracy(bdLocation.getRadius())
				.build();
		// 设置定位数据
		map.setMyLocationData(locData);
		// With a scan span of 60000 ms, fixes repeat about once a minute; after the first, only
		// the marker moves.
		if (isFirstLocate) {
			isFirstLocate = false;
			map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		}
	}


	/**
	 * The isShowing check keeps a second zoom past the limit from stacking another show call on
	 * the same dialog.
	 */
	private void showVipDialog() {
		if (vipDialog == null) {
			vipDialog = new LoadingDialog(viewBinding.mapView.getContext());
		}
		if (vipDialog.isShowing()) return;
		vipDialog.show();
	}

	/**
	 * Kept so onActivityResult can finish the GPS-settings round trip with the callback passed to
	 * the latest getLocation call.
	 */
	private PermissionUtils.PermissionCallback locationCallback;

	/**
	 * Checks only the GPS provider; a device with network location on but GPS off still counts as
	 * disabled.
	 */
	public static boolean isGpsEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * On API 23 and higher with GPS off, the user is first sent to system location settings, and
	 * the callback waits for onActivityResult; otherwise the permission request runs at once.
	 */
	private void getLocation(final PermissionUtils.PermissionCallback callback) {
		locationCallback = callback;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGpsEnabled(mContext)) {
			ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(mContext, "提示",
					"您的GPS未打开，某些功能不能使用，请打开GPS", "打开");
			dialogBuilder.setCancelText("取消");
			dialogBuilder.setListener(new ConfirmDialog.ConfirmDialogListener() {
				@Override
				public void onConfirm() {
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// 2002 is matched in onActivityResult to resume the flow once the user returns
					// from settings.
					startActivityForResult(intent, 2002);
				}

				// Cancelling ends the flow: no permission request runs and the callback is never
				// called.
				@Override
				public void onCancel() {

				}
			});
			dialogBuilder.show(false);
		} else {
			requestLocationPermission(callback);
		}
	}

	/**
	 * Wraps the caller's callback so every grant starts location first.
	 */
	private void requestLocationPermission(PermissionUtils.PermissionCallback callback) {
		PermissionUtils.request(this, PermissionUtils.LOCATION_PERMISSION_TIP, PermissionUtils.LOCATION_PERMISSIONS, new PermissionUtils.PermissionCallback() {
			@Override
			public void onGranted() {
				// startLocation runs before the caller's onGranted, so location is already running
				// when, for example, moveToMyLocation or the search screen follows.
				startLocation();
				callback.onGranted();
			}

			@Override
			public void onDenied() {
				callback.onDenied();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from location settings resumes the permission request only if GPS is now on;
		// leaving it off ends the flow silently.
		if (requestCode == 2002) {
			if (isGpsEnabled(mContext)) {
				requestLocationPermission(locationCallback);
			}
		} else if (requestCode == PermissionUtils.REQUEST_CODE) {
			if (PermissionUtils.hasPermissions(mContext, PermissionUtils.LOCATION_PERMISSIONS)) {
				startLocation();
			}
		}
	}

	@Override
	protected boolean isStatusBarTransparent() {
		return true;
	}

	private TextView userNameView;
	private TextView userTypeView;
	private TextView logTipView;
	private View deleteAccountView;

	private void initViews() {
		// The scrim is drawn in translucent black over the map while the drawer is open.
		viewBinding.drawerLayout.setScrimColor(Color.parseColor("#4c000000"));
		userNameView = rootView.findViewById(R.id.tvUserName);
		logTipView = rootView.findViewById(R.id.tvLogTip);
		userTypeView = rootView.findViewById(R.id.tvUserType);

		LayoutHelper layoutHelper = new LayoutHelper(mContext, PublicUtil.dip2Px(mContext, 5));
		layoutHelper.setRoundCorners(true, true, false, false);
		deleteAccountView = rootView.findViewById(R.id.llDeleteAccount);
		rootView.findViewById(R.id.ivReturn).setOnClickListener(this);
		rootView.findViewById(R.id.llFeedback).setOnClickListener(this);
		deleteAccountView.setOnClickListener(this);
		rootView.findViewById(R.id.llExit).setOnClickListener(this);
		rootView.findViewById(R.id.llPrivacy).setOnClickListener(this);
		rootView.findViewById(R.id.llUserAgreement).setOnClickListener(this);
		rootView.findViewById(R.id.llShare).setOnClickListener(this);
		rootView.findViewById(R.id.llAbout).setOnClickListener(this);

		userTypeView.setOnClickListener(this);
		// The drawer views found above must be assigned first, since updateLoginState writes into
		// all of them.
		updateLoginState();
	}

	/**
	 * Gives three drawer states: logged out (login prompts, delete-account row hidden), logged in
	 * as a regular user, and logged in with the MAP_VR feature shown as VIP.
	 */
	private void updateLoginState() {
		String userName = CacheUtils.getUserPassword().getUserName();
		boolean isLogin = CacheUtils.isLogin();
		boolean vipUser = CacheUtils.canUse(FeatureEnum.MAP_VR);
		userNameView.setText(isLogin ? "ID：" + userName : "还未登录？");
		userTypeView.setText(isLogin ? vipUser ? "VIP用户" : "普通用户" : "去登录");
		// The yellow color follows only canUse(MAP_VR), not login state, so it shows whenever that
		// check passes.
		userTypeView.setTextColor(Color.parseColor(vipUser ? "#FEDB1F" : "#FFFFFF"));
		logTipView.setTextColor(Color.parseColor(isLogin ? "#1B174C" : "#9900FF"));
		logTipView.setText(isLogin ? "退出登录" : "去登录");
		userTypeView.setBackgroundResource(isLogin ? R.drawable.empty : R.drawable.oval_theme_selector25);
		deleteAccountView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
	}

	/**
	 * Any exception during manager setup is printed and swallowed, so the rest of initData still
	 * runs.
	 */
	private void initBaiduMap() {
		BMapManager mapManager = null;
		try {
			mapManager = new BMapManager(mContext);
			mapManager.init(s -> {
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the end drawer when it is visible and not locked open; otherwise opens it unless it
	 * is locked closed, so a lock always wins over the toggle.
	 */
	private void toggleDrawer() {
		int drawerLockMode = viewBinding.drawerLayout.getDrawerLockMode(GravityCompat.END);

		if (viewBinding.drawerLayout.isDrawerVisible(GravityCompat.END)
				&& (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
			viewBinding.drawerLayout.closeDrawer(GravityCompat.END);
		} else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
			viewBinding.drawerLayout.openDrawer(GravityCompat.END);
		}
	}

	/**
	 * A latitude of 0 means no fix has been stored yet, in line with the filter in
	 * onLocationReceived, so the camera stays put.
	 */
	public void moveToMyLocation() {
		PoiBean location = MyApplication.currentPoi;
		if (location == null || location.getLatitude() == 0) {
			return;
		}
		MapStatus.Builder builder = new MapStatus.Builder();
		builder.target(new LatLng(MyApplication.currentPoi.getLatitude(), MyApplication.currentPoi.getLongitude()));
		builder.zoom(14f);
		map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	}

	public void setMapType(int mapType) {
		map.setMapType(mapType);
	}

	public void zoomIn() {
		// Zoom steps stop at the map's limits, so no animation is issued once the maximum or
		// minimum is reached.
		if (map.getMaxZoomLevel() > map.getMapStatus().zoom) {
			map.animateMapStatus(MapStatusUpdateFactory.zoomIn());
		}
	}

	public void zoomOut() {
		if (map.getMinZoomLevel() < map.getMapStatus().zoom) {
			map.animateMapStatus(MapStatusUpdateFactory.zoomOut());
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivZoomOut: {
				zoomOut();
				break;
			}
			case R.id.ivZoomIn: {
				zoomIn();
				break;
			}
			case R.id.ivMapType:
				// Cycles the type down by one, wrapping to 2: type 2 gives 1, type 1 gives 0,
				// which becomes 2, so the button flips between 1 and 2.
				int mapType = map.getMapType() - 1;
				setMapType(mapType <= 0 ? 2 : mapType);
				break;
			case R.id.btn_location: {
				// Goes through the full GPS and permission flow, then centers on the last stored
				// fix; on a first grant there may be no fix yet, so nothing moves.
				getLocation(new PermissionUtils.SimplePermissionCallback() {
					@Override
					public void onGranted() {
						super.onGranted();
						moveToMyLocation();
					}
				});
				break;
			}
			case R.id.tvUserType:
				// Only opens the login screen; when already logged in this badge does nothing.
				if (!CacheUtils.isLogin()) startActivity(new Intent(mContext, ZRAuthActivity.class));
				break;
			case R.id.search: {
				// The search screen opens only after location permission is granted.
				getLocation(new PermissionUtils.SimplePermissionCallback() {
					@Override
					public void onGranted() {
						super.onGranted();
						startActivity(new Intent(mContext, SearchActivity.class));
					}
				});
				break;
			}
			// The drawer's back arrow and the map's me button both toggle the same drawer.
			case R.id.ivReturn:
			case R.id.me:
				toggleDrawer();
				break;
			// Account deletion happens in ConfirmDialog2; on confirm, the drawer is redrawn so the
			// logged-out state appears.
			case R.id.llDeleteAccount: {
				if (!CacheUtils.isLogin()) {
					ToastUtils.showShort("请先登录");
					return;
				} else {
					ConfirmDialog2 dialog = new ConfirmDialog2(rootView.getContext());
					dialog.setOnConfirmListener(() -> updateLoginState());
					dialog.show();
				}
				break;
			}
			// When logged out, this row shows the login prompt and opens the login screen; when
			// logged in, it asks for confirmation before clearing login and redrawing the drawer.
			case R.id.llExit: {
				if (!CacheUtils.isLogin()) {
					startActivity(new Intent(mContext, ZRAuthActivity.class));
					return;
				}
				ConfirmDialog.Builder dialogBuilder = new ConfirmDialog.Builder(mContext, "退出提示",
						"是否退出登录？", "退出");
				dialogBuilder.setCancelText("取消");
				dialogBuilder.setListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						CacheUtils.exitLogin();
						updateLoginState();
					}
				});
				dialogBuilder.show(false);
				return;
			} case R.id.llUserAgreement: {
				AgreementActivity.startIntent(getContext(), 1);
				break;
			}
			case R.id.llPrivacy: {
				AgreementActivity.startIntent(getContext(), 2);
				break;
			}
			case R.id.llShare: {
				openActivity(ZRInviteActivity.class);
				break;
			}
			case R.id.llAbout: {
				openActivity(ZRAboutActivity.class);
				break;
			}
			case R.id.llFeedback: {
				startActivity(new Intent(rootView.getContext(), ZROpinionActivity.class));
				break;
			}
			// The vr, china and global buttons open the same activity and differ only in the int
			// passed.
			case R.id.vr: {
				VistaActivity.startActivity(mContext, 0);
				break;
			}
			case R.id.china: {
				VistaActivity.startActivity(mContext, 1);
				break;
			}
			case R.id.global: {
				// The last case, so leaving out break has no effect.
				VistaActivity.startActivity(mContext, 2);
			}
		}

	}

	@Override
	protected void initEvents() {
		super.initEvents();
		PanoramaRequest.getInstance(getContext());
		viewBinding.ivZoomIn.setOnClickListener(this);
		viewBinding.ivZoomOut.setOnClickListener(this);
		viewBinding.btnLocation.setOnClickListener(this);
		viewBinding.search.setOnClickListener(this);
		viewBinding.ivMapType.setOnClickListener(this);
		viewBinding.me.setOnClickListener(this);
		viewBinding.vr.setOnClickListener(this);
		viewBinding.china.setOnClickListener(this);
		viewBinding.global.setOnClickListener(this);

		// Runs after the map button listeners are set, and finds the drawer views and fills in
		// login state.
		initViews();
	}

	@Override
	public void onDestroyView() {
		// Stops updates and clears the client so a recreated view can start location again through
		// startLocation.
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
		// The location layer is turned off before the map view is destroyed, since the map object
		// belongs to that view.
		map.setMyLocationEnabled(false);
		viewBinding.mapView.onDestroy();
		if (vipDialog != null && vipDialog.isShowing()) vipDialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		// The map view needs the host's pause, resume and save-state calls passed on to it.
		viewBinding.mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		viewBinding.mapView.onResume();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Map state is saved into the same bundle after the fragment's own state.
		viewBinding.mapView.onSaveInstanceState(bundle);
	}

	/**
	 * Runs once per view: a second grant or settings return finds locationClient set and returns
	 * at once.
	 */
	public void startLocation() {
		if (locationClient != null) return;
		// The zoom limit listener is attached here, so it only takes effect after location
		// permission has been granted at least once.
		map.setOnMapStatusChangeListener(mapStatusListener);

		locationClient = new LocationClient(mContext.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//设置定位模式：高精度
		option.setCoorType("bd09ll");
		//设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
		option.setOpenGps(true);
		//设置使用gps
		option.setScanSpan(60000);
		//设置发起定位请求的间隔，单位ms
		option.setIsNeedAltitude(true);
		//设置定位同时返回海拔高度信息
		option.setIsNeedAddress(true);
		//设置需要地址信息
		option.setLocationNotify(true);
		// Mode, coordinate type, GPS use, a 60000 ms interval, altitude, address and direction are
		// all set before setLocOption applies the option.
		option.setNeedDeviceDirect(true);
		//设置需要设备方向结果
		locationClient.setLocOption(option);
		// Each fix is logged by address and then handed to onLocationReceived for filtering and
		// storage.
		locationClient.registerLocationListener(new BDAbstractLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				LogUtils.d("HomeFragment", bdLocation.getAddress().address + "");
				onLocationReceived(bdLocation);
			}
		});
		// Normal follow mode with direction shown, a custom marker icon, and the same translucent
		// color for accuracy circle fill and stroke.
		MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
				BitmapDescriptorFactory.fromResource(R.mipmap.lg_location_icon80), 0x59000000, 0x59000000);
		map.setMyLocationConfiguration(configuration);
		locationClient.start();
	}

	/**
	 * Only the change-finish callback acts; the start and in-progress callbacks are left empty.
	 */
	BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {
		}

		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
		}

		@Override
		public void onMapStatusChange(MapStatus mapStatus) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus mapStatus) {
			LogUtils.d("map.zoom = " + mapStatus.zoom);
			// Past zoom 18, users who need to pay and lack MAP_VR are zoomed back to 15 and shown
			// the dialog; a NumberFormatException from these checks is ignored, so the map stays
			// as zoomed.
			if (mapStatus.zoom > 18) {
				try {
					if (!CacheUtils.isNeedPay()) return;
					if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
						map.animateMapStatus(MapStatusUpdateFactory.zoomTo(15));
						showVipDialog();
					}
				} catch (NumberFormatException e) {
				}
			}
		}
	};

	/**
	 * Handled on the main thread, so the drawer text views can be updated directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loginSucceed(LoginSucceedEvent event) {
		updateLoginState();
	}
}
