/*
 * Home tab: wires the toolbar and shortcut buttons to the host activity and other screens, then
 * fills two grids with scenic spots loaded from the server. The fragment must be hosted by
 * ZRMapFirstActivity, because initData casts its host to that type to open the drawer and switch
 * pages. Each grid has its own request and adapter: the first request fills the VR list and the
 * second fills the street list. Taps on either list pass through the same paid-feature check,
 * which shows one shared VIP dialog instead of opening the spot.
 */
package com.prisanor

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.xebz.ak3dsjjjdu.R
import com.yingyongduoduo.ad.utils.AppConfigUtils
import com.norneren.internet.CacheUtils
import com.norneren.internet.DataResponse
import com.norneren.internet.PagedList
import com.norneren.internet.common.dto.SearchScenicSpotDto
import com.norneren.internet.common.vo.ScenicSpot
import com.norneren.internet.constants.FeatureEnum
import com.norneren.streetscenes.adapter.StreetListAdapter
import com.norneren.streetscenes.adapter.VRListAdapter
import com.norneren.streetscenes.base.BaseFragment
import com.norneren.streetscenes.databinding.FragmentFirstWorldBinding
import com.norneren.streetscenes.dialog.VipDialog
import com.norneren.streetscenes.ui.map.SearchActivity
import com.norneren.streetscenes.util.ScenicSpotUtils
import com.norneren.streetscenes.util.StreetNavigator
import com.norneren.streetscenes.util.net.ApiHelper
import com.norneren.streetscenes.util.net.ResponseCallback
import com.norneren.streetscenes.util.setOnDebouncedClickListener
import com.norneren.streetscenes.viewmodel.EmptyModel

class FirstWorldFragment : BaseFragment<FragmentFirstWorldBinding, EmptyModel>(),
    VRListAdapter.OnItemClickListener {
    /**
     * Created in initData. The request callbacks check it for null before use.
     */
    private var streetAdapter: StreetListAdapter? = null
    /**
     * Built on first need and then reused, so repeated taps do not stack dialogs.
     */
    private var vipDialog: VipDialog? = null
    var vrAdapter: VRListAdapter? = null
    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_first_world
    }

    override fun initViewObservable() {
    }

    override fun initData() {
        super.initData()
        ImmersionBar.setTitleBar(
            this,
            viewBinding.toolbar
        )
        // Throws ClassCastException if the host is any other activity.
        val activity = activity as ZRMapFirstActivity
        viewBinding.toolbar.setNavigationIcon(R.mipmap.ic_zr_home_menu)
        viewBinding.toolbar.setNavigationOnClickListener { v -> openMenu(activity, v) }
        viewBinding.searchbtn.setOnDebouncedClickListener {
            startActivity(
                Intent(
                    mContext,
                    SearchActivity::class.java
                )
            )
        }
        viewBinding.mapButton.setOnClickListener { v -> openWorldMap(v) }
        viewBinding.vrButton.setOnClickListener { v -> selectVrPage(activity, v) }
        viewBinding.settingButton.setOnClickListener { v -> selectStreetPage(activity, v) }
        viewBinding.shareButton.setOnClickListener { v -> openInvite(v) }
        // The text comes from the app config key APP_NO and is underlined; tapping it calls
        // openBeianSite.
        viewBinding.appNoText.text = AppConfigUtils.getString(mContext, "APP_NO");
        // 设置字体下划线
        viewBinding.appNoText.paintFlags = viewBinding.appNoText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        viewBinding.appNoText.setOnClickListener { v -> openBeianSite(v) }
        // VR spots are laid out three per row and street spots two per row.
        viewBinding.vrList.layoutManager = GridLayoutManager(mContext, 3)
        vrAdapter = VRListAdapter(this, true)
        viewBinding.vrList.adapter = vrAdapter
        viewBinding.streetList.layoutManager = GridLayoutManager(mContext, 2)
        streetAdapter =
            StreetListAdapter(true) { scenicSpot: ScenicSpot -> onStreetSpotClick(scenicSpot) }
        viewBinding.streetList.adapter = streetAdapter
        loadScenicSpots()
    }

    // 加载场景点
    private fun loadScenicSpots() {
        // Two independent requests whose DTOs differ only in the third argument ("baidu" versus
        // empty) and the seventh (false versus null). Each result feeds only its own adapter, so
        // the responses may arrive in either order.
        ApiHelper.request(
            mContext, true, ApiHelper.getApi()
                .getSearchScenicspots(SearchScenicSpotDto(0, "", "", 0L, 0L, false, null, null)),
            object : ResponseCallback<DataResponse<PagedList<ScenicSpot>>>() {
                override fun onSuccess(spotListDataResponse: DataResponse<PagedList<ScenicSpot>>?) {
                    val spotList = spotListDataResponse?.data
                    // A null response, null content or an empty list leaves the grid unchanged.
                    // Otherwise the spots go through ScenicSpotUtils.prepare before the adapter
                    // receives them.
                    if (spotList != null && spotList.content != null && !spotList.content.isEmpty()) {
                        val streetSpots = spotList.content
                        ScenicSpotUtils.prepare(streetSpots)
                        if (vrAdapter != null) {
                            vrAdapter!!.setData(streetSpots)
                        }
                    }
                }
            })
        ApiHelper.request(
            mContext, true, ApiHelper.getApi()
                .getSearchScenicspots(
                    SearchScenicSpotDto(
                        0,
                        "",
                        "baidu",
                        0L,
                        0L,
                        false,
                        false, null
                    )
                ),
            object : ResponseCallback<DataResponse<PagedList<ScenicSpot>>>() {
                override fun onSuccess(spotListDataResponse: DataResponse<PagedList<ScenicSpot>>?) {
                    val spotList = spotListDataResponse?.data
                    if (spotList != null && spotList.content != null && !spotList.content.isEmpty()) {
                        val streetSpots = spotList.content
                        ScenicSpotUtils.prepare(streetSpots)
                        // Same handling as the first request, but this result fills the street
                        // adapter.
                        if (streetAdapter != null) {
                            streetAdapter!!.setData(streetSpots)
                        }
                    }
                }
            })
    }

    /**
     * The dialog is shown only while the host activity exists and is not finishing, and only if it
     * is not already showing.
     */
    private fun showVipDialog() {
        if (vipDialog == null) {
            vipDialog = VipDialog(mContext)
        }
        if (activity != null && !activity!!.isFinishing) {
            if (vipDialog != null && !vipDialog!!.isShowing) {
                vipDialog!!.show()
            }
        }
    }

    private fun openMenu(activity: ZRMapFirstActivity, view: View) {
        activity.openDrawer()
    }

    private fun openWorldMap(view: View) {
        openActivity(ZRWorrldMapActivity::class.java)
    }

    /**
     * The VR button selects host page 1 and settingButton selects page 2.
     */
    private fun selectVrPage(activity: ZRMapFirstActivity, view: View) {
        activity.selectPage(1)
    }

    private fun selectStreetPage(activity: ZRMapFirstActivity, view: View) {
        activity.selectPage(2)
    }

    private fun openInvite(view: View) {
        openActivity(ZRInviteActivity::class.java)
    }

    /**
     * Opens a fixed web address with ACTION_VIEW, leaving the choice of app to the system.
     */
    private fun openBeianSite(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://beian.miit.gov.cn/")
        startActivity(intent)
    }

    /**
     * Non-VIP spots always open. A VIP spot is blocked only when payment is needed and MAP_VR
     * cannot be used. For example, isNeedPay true with canUse false shows the VIP dialog; if
     * either check goes the other way, StreetNavigator opens the spot.
     */
    private fun onStreetSpotClick(scenicSpot: ScenicSpot) {
        if (scenicSpot.isVip) {
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(
                    FeatureEnum.MAP_VR
                )
            ) {
                showVipDialog()
                return
            }
        }
        StreetNavigator.open(mContext, scenicSpot)
    }

    /**
     * Same gate as street taps, also checked against MAP_VR, but an allowed spot opens
     * ZRVRWorldActivity with its url and title.
     */
    override fun onItemClick(scenicSpot: ScenicSpot) {
        if (scenicSpot.isVip) {
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(
                    FeatureEnum.MAP_VR
                )
            ) {
                showVipDialog()
                return
            }
        }
        ZRVRWorldActivity.start(mContext, scenicSpot.url, scenicSpot.title)
    }
}
