/*
 * Main screen with a side drawer and a four-page pager whose pages change only through tab
 * buttons. initView starts a LocalWebServer, builds the pages in the order home, VR, street, mine,
 * and wires the feedback, agreement, share, about and login buttons; onDestroy stops the server.
 * tabClick and resetMenuState together keep one tab styled as selected, and mLastTab records which
 * one. initUser fills the user header from CacheUtils and runs again on resume, after logout and
 * after the confirm dialog, so the header follows login changes made in other screens. The logout
 * prompt is stored in mPromptDialog so that its handler can fetch and dismiss it.
 */
package com.prisanor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.xebz.ak3dsjjjdu.R
import com.norneren.internet.CacheUtils
import com.norneren.internet.constants.FeatureEnum
import com.norneren.streetscenes.dialog.ConfirmDialog2
import com.norneren.streetscenes.server.LocalWebServer
import com.norneren.streetscenes.base.BaseActivity
import com.norneren.streetscenes.databinding.ActivityLgMainBinding
import com.norneren.streetscenes.fragment.FragmentAdapter
import com.norneren.streetscenes.fragment.MineFragment
import com.norneren.streetscenes.fragment.StreetFragment
import com.norneren.streetscenes.fragment.VrFragment
import com.norneren.streetscenes.ui.me.AgreementActivity
import com.norneren.streetscenes.util.hideView
import com.norneren.streetscenes.util.setOnDebouncedClickListener
import com.norneren.streetscenes.util.showView
import com.norneren.streetscenes.viewmodel.EmptyModel
import java.io.IOException

class ZRMapFirstActivity : BaseActivity<ActivityLgMainBinding, EmptyModel>() {

    /**
     * Page order here fixes the indices tabClick uses: 0 home, 1 VR, 2 street, 3 mine.
     */
    private val fragments: MutableList<Fragment> = java.util.ArrayList()
    /**
     * The currently selected tab view; tabClick compares view ids against it to ignore repeated
     * taps on the same tab.
     */
    private var mLastTab: View? = null

    /**
     * Created and started in initView, stopped in onDestroy.
     */
    private var mLocalWebServer: LocalWebServer? = null
    private var mPromptDialog: PromptDialog? = null
    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_lg_main

    override fun isUserADControl(): Boolean = true

    /**
     * Sets all four tabs to black text and their unselected icons, so tabClick can then highlight
     * just one.
     */
    private fun resetMenuState() {
        viewBinding.homeTitle.setTextColor(ContextCompat.getColor(this, R.color.black))
        viewBinding.homeTitle.setCompoundDrawablesWithIntrinsicBounds(
            null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_home_no), null, null
        )
        viewBinding.vrTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        viewBinding.vrTv.setCompoundDrawablesWithIntrinsicBounds(
            null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_vr_no), null, null
        )
        viewBinding.streetTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        viewBinding.streetTv.setCompoundDrawablesWithIntrinsicBounds(
            null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_street_no), null, null
        )
        viewBinding.mine.setTextColor(ContextCompat.getColor(this, R.color.black))
        viewBinding.mine.setCompoundDrawablesWithIntrinsicBounds(
            null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_mine_no), null, null
        )
    }

    /**
     * Passes 30 * 1000 = 30000 to start; if start throws IOException the activity keeps running
     * and only shows a toast asking the user to restart the app.
     */
    private fun startWebServer() {
        mLocalWebServer = LocalWebServer()
        if (mLocalWebServer != null) {
            try {
                mLocalWebServer!!.start(30 * 1000)
            } catch (e: IOException) {
                ToastUtils.showShort("街景服务启动失败，请重启App")
            }
        }
    }

    fun getPromptDialog(): PromptDialog? {
        return mPromptDialog
    }
    /**
     * Logged in: login avatar, login button hidden, "VIP用户" when MAP_VR is usable and "普通用户"
     * otherwise, "ID:" plus the cached user name, and the logout controls shown. Logged out: the
     * same views reversed, with the "还未登录？" prompt in place of the name.
     */
    fun initUser(){
        val userName = CacheUtils.getUserPassword().userName
        val isLogin = CacheUtils.isLogin()
        val isVip = CacheUtils.canUse(FeatureEnum.MAP_VR)

        if (isLogin) {
            viewBinding.avatar.setImageResource(R.mipmap.ic_zr_mine_avatar_login)
            viewBinding.loginBtn.hideView()
            if (isVip) {
                viewBinding.userType.text = "VIP用户"
            } else {
                viewBinding.userType.text = "普通用户"
            }
            viewBinding.userName.text = "ID:$userName"
            viewBinding.ivLoginOut.showView()
            viewBinding.userType.showView()
            viewBinding.loginOutBtn.showView()
        } else {
            viewBinding.avatar.setImageResource(R.mipmap.ic_zr_mine_avatar)
            viewBinding.loginBtn.showView()
            viewBinding.ivLoginOut.hideView()
            viewBinding.userType.hideView()
            viewBinding.userName.text = "还未登录？"
            viewBinding.loginOutBtn.hideView()
        }
    }
    override fun initView() {
        super.initView()

        // 启动WebServer
        startWebServer()
        // Four pages in the order that tabClick and selectPage index into.
        fragments.add(FirstWorldFragment())// 首页

        fragments.add(VrFragment())

        fragments.add(StreetFragment())

        fragments.add(MineFragment())

        val pagerAdapter = FragmentAdapter(this)
        pagerAdapter.setFragments(fragments)

        // Swiping is off, so only tabClick changes the page; offscreenPageLimit equals the page
        // count (4), so all pages stay attached once created.
        viewBinding.viewPager.isUserInputEnabled = false
        viewBinding.viewPager.offscreenPageLimit = fragments.size
        viewBinding.viewPager.adapter = pagerAdapter
        viewBinding.viewPager.setCurrentItem(0, false)
        // On the first run, home is recorded as selected to match page 0, so a tap on the home tab
        // returns early in tabClick.
        if (mLastTab == null) {
            mLastTab = viewBinding.homeBtn
        } else {
            mLastTab?.let { tabClick(it) }
        }
        // Looks up a class named packageName + ".wxapi.WXPayEntryActivity" by reflection; if it is
        // absent, the stack trace is printed and a PromptDialog whose handler only sets a message
        // is shown.
        try {
            Class.forName(packageName + ".wxapi.WXPayEntryActivity")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            PromptDialog().apply {
                withConfirmHandle(WxPayMissingHandler())
                showSafely(supportFragmentManager.beginTransaction())
            }
        }
        
        initUser()
        viewBinding.ivFeedback.setOnDebouncedClickListener {
            startActivity(Intent(this@ZRMapFirstActivity, ZROpinionActivity::class.java))
        }

        viewBinding.ivPrivacy.setOnDebouncedClickListener {
            AgreementActivity.startIntent(this@ZRMapFirstActivity,2)
        }

        viewBinding.ivUserAgreement.setOnDebouncedClickListener {
            AgreementActivity.startIntent(this@ZRMapFirstActivity,1)
        }

        viewBinding.ivShare.setOnDebouncedClickListener {
            openActivity(ZRInviteActivity::class.java)
        }

        viewBinding.ivAbout.setOnDebouncedClickListener {
            openActivity(ZRAboutActivity::class.java)
        }

        // Opens the auth screen only when not logged in; otherwise the tap does nothing.
        viewBinding.loginBtn.setOnDebouncedClickListener {
            if(CacheUtils.isLogin().not()){
                startActivity(Intent(context, ZRAuthActivity::class.java))
            }
        }

        // Logged out, this acts as a login button; logged in, it opens the logout prompt.
        viewBinding.loginOutBtn.setOnDebouncedClickListener {
            if (CacheUtils.isLogin().not()) {
                startActivity(Intent(context, ZRAuthActivity::class.java))
            } else {
                // The dialog is stored first so that LogoutPromptHandler can fetch it through
                // getPromptDialog and dismiss it.
                setPromptDialog(PromptDialog().apply {
                    withConfirmHandle(LogoutPromptHandler(this@ZRMapFirstActivity))
                })
                mPromptDialog?.showSafely(supportFragmentManager.beginTransaction())
            }
        }
        // Logged out, this shows a "请先登录" toast and stops. Logged in, confirming ConfirmDialog2
        // only re-runs initUser through refreshUser, and this listener makes no CacheUtils call.
        viewBinding.ivLoginOut.setOnDebouncedClickListener {
            if(CacheUtils.isLogin().not()){
                ToastUtils.showShort("请先登录")
                return@setOnDebouncedClickListener
            }
            ConfirmDialog2(this@ZRMapFirstActivity).apply {
                setOnConfirmListener {
                    refreshUser(this@ZRMapFirstActivity)
                }
            }.show()
        }
    }

    private fun refreshUser(activity: ZRMapFirstActivity){
        activity.initUser()
    }
    /**
     * time starts at 0, so the first press always shows the toast. For example, a press at t and
     * another at t + 1000 ms exits, while a second press at t + 2000 ms shows the toast again and
     * resets time.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - time > 1500) { //如果两次按键时间间隔大于1500毫秒，则不退出
            ToastUtils.showShort("再按一次退出应用")
            time = System.currentTimeMillis()//更新time
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Time of the last back press that showed the toast, in milliseconds; starts at 0.
     */
    private var time: Long = 0 //记录的是上一次按下时间

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    /**
     * Stops the server that startWebServer created.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mLocalWebServer != null) {
            mLocalWebServer!!.stop()
        }
    }

    /**
     * Reapplies the status-bar style and refreshes the user header, so returning from the auth
     * screen shows the new login state.
     */
    override fun onResume() {
        super.onResume()
        adControl.resumeAd(this)
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
        initUser()
    }

    /**
     * Opens the drawer from the start edge.
     */
    fun openDrawer() {
        viewBinding.drawer.openDrawer(GravityCompat.START)
    }

    /**
     * 1 selects VR and 2 selects street; any other value, including 0 and 3, does nothing.
     */
    fun selectPage(page: Int) {
        when (page) {
            1 -> tabClick(viewBinding.vrBtn)

            2 -> tabClick(viewBinding.streetView)

        }
    }

    fun setPromptDialog(mPromptDialog: PromptDialog?) {
        this.mPromptDialog = mPromptDialog
    }

    /**
     * If the view has the same id as mLastTab, nothing changes. Otherwise it records the view,
     * resets every tab, then moves the pager to that tab's index without animation and highlights
     * its label in c_999999 with the selected icon. An id outside the four tabs still updates
     * mLastTab and clears all highlights, but leaves the page unchanged.
     */
    fun tabClick(view: View) {
        if (mLastTab != null && mLastTab!!.id == view.id) {
            return
        }
        mLastTab = view
        resetMenuState()
        if (view.id == R.id.home_btn) {
            viewBinding.viewPager.setCurrentItem(0, false)
            viewBinding.homeTitle.setTextColor(ContextCompat.getColor(this, R.color.c_999999))
            viewBinding.homeTitle.setCompoundDrawablesWithIntrinsicBounds(
                null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_home_yes), null, null
            )
        } else if (view.id == R.id.vrBtn) {
            viewBinding.viewPager.setCurrentItem(1, false)
            viewBinding.vrTv.setTextColor(ContextCompat.getColor(this, R.color.c_999999))
            viewBinding.vrTv.setCompoundDrawablesWithIntrinsicBounds(
                null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_vr_yes), null, null
            )
        } else if (view.id == R.id.streetView) {
            viewBinding.viewPager.setCurrentItem(2, false)
            viewBinding.streetTv.setTextColor(ContextCompat.getColor(this, R.color.c_999999))
            viewBinding.streetTv.setCompoundDrawablesWithIntrinsicBounds(
                null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_steet_yes), null, null
            )
        } else if (view.id == R.id.myself_btn) {
            viewBinding.viewPager.setCurrentItem(3, false)
            viewBinding.mine.setTextColor(ContextCompat.getColor(this, R.color.c_999999))
            viewBinding.mine.setCompoundDrawablesWithIntrinsicBounds(
                null, ContextCompat.getDrawable(this, R.mipmap.ic_zr_tab_mine_yes), null, null
            )
        }
    }

    /**
     * 注销登录
     */
    class LogoutPromptHandler internal constructor(private val activity: ZRMapFirstActivity) :
        PromptDialog.ConfirmHandle {
        /**
         * Fills in the prompt's title, message, confirm text and a visible cancel button. The
         * confirm click dismisses the dialog fetched through getPromptDialog, clears the login
         * with exitLogin, then re-runs initUser so the header shows the logged-out state.
         */
        override fun onConfirm(promptView: PromptDialog.PromptView) {
            promptView.setTitleText("退出提示")
            promptView.setMessageText("是否退出登录？")
            promptView.setConfirmText("退出")
            promptView.setCancelVisible(true)
            promptView.getConfirmButton().setOnClickListener { view: View? ->
                val dialogFragment: DialogFragment? = activity.getPromptDialog()
                if (dialogFragment != null) {
                    dialogFragment.dismiss()
                }
                CacheUtils.exitLogin()
                activity.initUser()
            }
        }


    }

    class WxPayMissingHandler internal constructor() : PromptDialog.ConfirmHandle {
        /**
         * Sets only the message text, leaving the prompt's other defaults unchanged.
         */
        override fun onConfirm(promptView: PromptDialog.PromptView) {
            promptView.setMessageText("还未添加微信支付WXPayEntryActivity")
        }
    }
}
