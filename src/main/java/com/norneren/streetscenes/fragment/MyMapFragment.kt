/*
 * Shows a map, tracks the device position on it, and pulls the view back from deep zoom unless a
 * feature check passes. initView gets the map, hides the built-in zoom widget, and starts the SDK.
 * Depending on a first-run flag and granted permissions, it then starts one LocationClient. Each
 * fix goes through applyLocation into MyApplication.currentPoi, LocationStore and the location
 * layer. Search and locate go through getLocation: it may send the user to GPS settings, then
 * continues in onActivityResult with the saved callback before requesting permission.
 * onDestroyView stops and clears the client so the next view starts a new one.
 */
package com.norneren.streetscenes.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import android.widget.ZoomControls
import com.baidu.lbsapi.BMapManager
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.gyf.immersionbar.ImmersionBar
import com.xebz.ak3dsjjjdu.R
import com.yingyongduoduo.ad.util.AdUtil
import com.norneren.internet.CacheUtils
import com.norneren.internet.constants.FeatureEnum
import com.norneren.streetscenes.dialog.ConfirmDialog
import com.norneren.streetscenes.dialog.LoadingDialog
import com.norneren.streetscenes.base.BaseFragment
import com.norneren.streetscenes.base.MyApplication
import com.norneren.streetscenes.util.PermissionUtils
import com.norneren.streetscenes.util.setOnDebouncedClickListener
import com.norneren.streetscenes.databinding.FragmentMapBinding
import com.norneren.streetscenes.ui.map.util.LocationStore
import com.norneren.streetscenes.ui.map.SearchActivity
import com.norneren.streetscenes.viewmodel.EmptyModel

class MyMapFragment : BaseFragment<FragmentMapBinding, EmptyModel>() {

    private var map: BaiduMap? = null
    private var locationClient: LocationClient? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set on each getLocation call so onActivityResult can continue the same request after the GPS
     * settings screen; a later call replaces an earlier one.
     */
    private var permissionCallback: PermissionUtils.PermissionCallback? = null
    /**
     * Only the first valid fix moves the camera, so later periodic fixes update the marker without
     * pulling the map away from where the user panned.
     */
    private var firstLocate = true
    /**
     * Lets onActivityResult tell the settings screen apart from PermissionUtils.REQUEST_CODE.
     */
    private val gpsRequestCode = 2002

    var mapStatusListener: BaiduMap.OnMapStatusChangeListener = object : BaiduMap.OnMapStatusChangeListener {
        override fun onMapStatusChangeStart(status: MapStatus) = Unit
        override fun onMapStatusChangeStart(mapStatus: MapStatus, reason: Int) = Unit
        override fun onMapStatusChange(mapStatus: MapStatus) = Unit
        // Runs when a pan or zoom settles. Example: the user zooms to 19, and 19 > 18; if payment
        // is needed and MAP_VR cannot be used, the map animates back to 15 and the loading dialog
        // shows. Zoom 18 or less skips the checks. A NumberFormatException from the checks leaves
        // the zoom unchanged.
        override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
            LogUtils.d("map.zoom = ${mapStatus.zoom}")
            if (mapStatus.zoom > 18) {
                try {
                    if (CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            map?.animateMapStatus(MapStatusUpdateFactory.zoomTo(15f)) //切换地图层级
                            ensureDialogShown()
                        }
                    }
                } catch (_: NumberFormatException) {
                }
            }
        }
    }

    /**
     * Null fixes are ignored. A fix is accepted only when neither coordinate is 0.0 or
     * Double.MIN_VALUE; otherwise a toast is shown. An accepted fix is stored and then drawn with
     * its radius as the accuracy circle.
     */
    private fun applyLocation(location: BDLocation?) {
        if (location == null){ return }

        if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0
            && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE){
            MyApplication.currentPoi.longitude = location.longitude
            MyApplication.currentPoi.latitude = location.latitude
            MyApplication.currentPoi.name = "我的位置"
            MyApplication.currentPoi.city = location.city

            LocationStore.saveCity(location.city)
            LocationStore.saveLatitude(location.latitude)
            LocationStore.saveLongitude(location.longitude)

            val status = MapStatus.Builder()
            status.target(LatLng(location.latitude, location.longitude))
            // Zoom 14 is the same level moveToLastLocation uses.
            status.zoom(14f)

            val mapData = MyLocationData.Builder()
                .latitude(location.latitude)
                .longitude(location.longitude)
                .accuracy(location.radius)
                .build()

            map!!.setMyLocationData(mapData)
            if (firstLocate) {
                map?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status.build()))
                firstLocate = false
            }

        }else{
            Toast.makeText(rootView.context, "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show()
        }



    }

    /**
     * Created on first use and reused; the isShowing check stops repeated zoom-finish events from
     * showing it twice.
     */
    private fun ensureDialogShown() {
        loadingDialog = loadingDialog ?: LoadingDialog(viewBinding.bmapView.context)
        if (loadingDialog?.isShowing == true){
            return
        }
        loadingDialog?.show()
    }


    // do not call before initView.
    private fun getLocation(callback: PermissionUtils.PermissionCallback) {
        permissionCallback = callback
        // Below Android M, or when GPS is already on, the GPS prompt is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || HomeFragment.isGpsEnabled(mActivity)) {
            requestLocationPermission(callback)
        }else{
            val gpsDialog = ConfirmDialog.Builder(mActivity, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS", "打开")
            gpsDialog.setCancelText("取消")
            gpsDialog.setListener(object :ConfirmDialog.ConfirmDialogListener{
                override fun onConfirm() {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // onActivityResult picks this up; cancelling ends the flow without calling the
                    // callback.
                    startActivityForResult(intent, gpsRequestCode)
                }
                override fun onCancel() {
                }
            })
            gpsDialog.show(false)
        }
    }

    private fun requestLocationPermission(callback: PermissionUtils.PermissionCallback): Unit {
        // Updates start before the caller's onGranted runs, so the search and locate actions run
        // with the client already started; a denial is only forwarded.
        PermissionUtils.request(this, PermissionUtils.LOCATION_PERMISSION_TIP, PermissionUtils.LOCATION_PERMISSIONS, object : PermissionUtils.PermissionCallback {
            override fun onGranted() {
                startLocation()
                callback.onGranted()
            }

            override fun onDenied() {
                callback.onDenied()
            }
        })
    }

    private fun initBaiduSdk(){
        try {
            // Init errors are printed and ignored so the screen still loads; the result code goes
            // to onSdkInit.
            val mapManager = BMapManager(mActivity)
            mapManager.init {
                onSdkInit(it)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun hideZoomControls() {
        // Only the child at index 1 is hidden, and only if it is an ImageView or ZoomControls;
        // zooming is left to ivZoomIn and ivZoomOut.
        val child = viewBinding.bmapView.getChildAt(1)
        if (child is ImageView || child is ZoomControls) {
            child.visibility = View.INVISIBLE
        }
        viewBinding.bmapView.showZoomControls(false)
    }

    fun moveToLastLocation() {
        val location = MyApplication.currentPoi
        // Latitude 0.0 is treated as no stored point, and applyLocation never writes 0.0.
        // Otherwise the camera centres on the last stored point, however old.
        if (location != null && location.latitude != 0.0) {
            val status = MapStatus.Builder()
            status.target(LatLng(MyApplication.currentPoi.latitude, MyApplication.currentPoi.longitude))
            status.zoom(14f)
            map!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status.build()))
        }

    }

    fun setMapType(type: Int) {
        // Does nothing until initView has set the map.
        if (map == null){ return }
        map!!.mapType = type
    }

    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_map
    }

    override fun initData() {
        super.initData()
        ImmersionBar.setTitleBar(this, viewBinding.toolbar)

        viewBinding.toolbar.setNavigationIcon(R.mipmap.ic_zr_back)
        viewBinding.toolbar.setNavigationOnClickListener {
            activity?.run { onBackPressed() }
        }

        viewBinding.searchbtn.setOnDebouncedClickListener {
            getLocation(object : PermissionUtils.SimplePermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    startActivity(Intent(mActivity, SearchActivity::class.java))
                }
            })
        }
        viewBinding.ivMapType.setOnDebouncedClickListener {
            // Steps the type down by one and wraps to 2 at zero: 2 becomes 1, 1 becomes 0 and then
            // 2, and 3 becomes 2. With no map, 1 is passed and setMapType returns early.
            var type = 1
            if (map != null) {
                type = map!!.getMapType() - 1
            }
            if (type <= 0) {
                type = 2
            }
            setMapType(type)
        }

        viewBinding.btnLocation.setOnDebouncedClickListener {
            getLocation(object : PermissionUtils.SimplePermissionCallback() {
                override fun onGranted() {
                    super.onGranted()
                    moveToLastLocation()
                }
            })

        }

        viewBinding.ivZoomIn.setOnDebouncedClickListener {
            // Zoom in only below the maximum level, and zoom out only above the minimum, so the
            // buttons stop at the limits.
            val max = map!!.maxZoomLevel
            if (max > map!!.mapStatus.zoom) {
                map!!.animateMapStatus(MapStatusUpdateFactory.zoomIn())
            }
        }

        viewBinding.ivZoomOut.setOnDebouncedClickListener {
            val min = map?.minZoomLevel!!
            if (min < map?.mapStatus?.zoom!!) {
                map?.animateMapStatus(MapStatusUpdateFactory.zoomOut())
            }
        }


    }

    override fun initView() {

        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()

        viewBinding.adText.visibility = if (AdUtil.isShowAdText()) View.VISIBLE else View.GONE
        viewBinding.adText.text = AdUtil.getAdText(requireActivity())

        // Must run before hideZoomControls and startLocation, which use the map view and this
        // reference.
        map = viewBinding.bmapView.getMap()
        map?.setMyLocationEnabled(true) //打开定位图层
        map?.setIndoorEnable(false) //不开启室内图

        hideZoomControls() //缩放控件

        initBaiduSdk()

        // On first entry the flag is cleared and the full GPS and permission flow runs. Later
        // entries ask nothing and start updates only if permission is already held.
        if (SPUtils.getInstance().getBoolean("IS_FIRST_IN_MAIN", true)) {
            SPUtils.getInstance().put("IS_FIRST_IN_MAIN", false)
            getLocation(PermissionUtils.SimplePermissionCallback())
        }else{
            if (PermissionUtils.hasPermissions(mActivity, PermissionUtils.LOCATION_PERMISSIONS)) {
                startLocation()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Resumes only if GPS is now on. A PermissionUtils.REQUEST_CODE result starts updates if
        // permission was granted; a second start returns early at startLocation's guard.
        if (requestCode == gpsRequestCode){
            if (HomeFragment.isGpsEnabled(mActivity)) {
                permissionCallback?.let { requestLocationPermission(it) }
            }
        }else if (requestCode == PermissionUtils.REQUEST_CODE){
            if (PermissionUtils.hasPermissions(mActivity, PermissionUtils.LOCATION_PERMISSIONS)) {
                startLocation()
            }
        }
    }


    override fun onDestroyView() {
        // Clearing the client lets startLocation build a new one for the next view. The location
        // layer is turned off before the map view is destroyed.
        locationClient?.stop()
        locationClient = null
        map?.setMyLocationEnabled(false)

        viewBinding.bmapView.onDestroy()

        if (loadingDialog?.isShowing == true){
            loadingDialog?.dismiss()
        }

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewBinding.bmapView.onSaveInstanceState(outState)
    }


    fun startLocation() {
        // There is one client per fragment view, so repeated grants don't register duplicate
        // listeners or restart updates.
        if (locationClient != null) {
            return
        }
        // The zoom listener is attached only here, so the zoom check applies only after location
        // updates have started.
        map!!.setOnMapStatusChangeListener(mapStatusListener)
        locationClient = LocationClient(mActivity.applicationContext)
        val option = LocationClientOption()
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy //设置定位模式：高精度
        option.setCoorType("bd09ll") //设置返回的定位结果坐标系
        option.isOpenGps = true // 打开gps
        // 60 * 1000 ms is one request every 60 seconds.
        option.scanSpan = 60 * 1000 //设置发起定位请求的间隔，单位ms
        option.setIsNeedAltitude(true)
        option.setIsNeedAddress(true)
        option.setLocationNotify(true)
        option.setNeedDeviceDirect(true)

        locationClient?.setLocOption(option)

        // Used as both the fill and the stroke colour of the accuracy circle.
        val accuracyColor = 0x59000000
        locationClient?.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(bdLocation: BDLocation) {
                LogUtils.d("MapFragment", bdLocation.address.address + "")
                applyLocation(bdLocation)
            }
        })
        // With NORMAL mode, centring stays under the firstLocate rule in applyLocation. true turns
        // on direction display, which goes with setNeedDeviceDirect(true) above.
        val config = MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
            true,
            BitmapDescriptorFactory.fromResource(R.mipmap.lg_location_icon80),
            accuracyColor, accuracyColor)

        map?.setMyLocationConfiguration(config)
        locationClient?.start()
    }

    // The SDK init result is ignored.
    private fun onSdkInit(code: Int) {
    }
}
