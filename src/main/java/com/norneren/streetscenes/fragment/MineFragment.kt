/*
 * Builds the account screen: initData binds the entry buttons once, and updateUserState redraws
 * the login-dependent widgets from whatever CacheUtils reports. That redraw runs at setup, on
 * every resume and after either logout dialog confirms. All handlers go through
 * setOnDebouncedClickListener, so these buttons share one click throttle with every other
 * debounced view.
 */
package com.norneren.streetscenes.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.prisanor.ZRInviteActivity
import com.prisanor.ZRAboutActivity
import com.prisanor.ZRAuthActivity
import com.prisanor.ZROpinionActivity
import com.xebz.ak3dsjjjdu.R
import com.norneren.internet.CacheUtils
import com.norneren.internet.constants.FeatureEnum
import com.norneren.streetscenes.dialog.ConfirmDialog
import com.norneren.streetscenes.dialog.ConfirmDialog2
import com.norneren.streetscenes.base.BaseFragment
import com.norneren.streetscenes.databinding.FragmentLgMineBinding
import com.norneren.streetscenes.ui.me.AgreementActivity
import com.norneren.streetscenes.util.hideView
import com.norneren.streetscenes.util.setOnDebouncedClickListener
import com.norneren.streetscenes.util.showView
import com.norneren.streetscenes.viewmodel.EmptyModel

class MineFragment : BaseFragment<FragmentLgMineBinding, EmptyModel>() {
    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_lg_mine
    }

    override fun initView() {

    }

    override fun initData() {
        super.initData()
        // Lets ImmersionBar offset the toolbar by the status bar height so it is not drawn under
        // the status bar.
        ImmersionBar.setTitleBar(this, viewBinding.toolbar)
        updateUserState()
        viewBinding.ivFeedback.setOnDebouncedClickListener {
            startActivity(Intent(rootView.getContext(), ZROpinionActivity::class.java))
        }
        viewBinding.ivPrivacy.setOnDebouncedClickListener {
            AgreementActivity.startIntent(context, 2)
        }
        viewBinding.ivUserAgreement.setOnDebouncedClickListener {
            AgreementActivity.startIntent(context, 1)
        }
        viewBinding.ivShare.setOnDebouncedClickListener {
            openActivity(ZRInviteActivity::class.java)
        }
        viewBinding.ivAbout.setOnDebouncedClickListener {
            openActivity(ZRAboutActivity::class.java)
        }
        viewBinding.loginBtn.setOnDebouncedClickListener {
            // Tapping it while logged in does nothing, and updateUserState hides it in that state
            // anyway.
            if (!CacheUtils.isLogin()) {
                startActivity(Intent(mContext, ZRAuthActivity::class.java))
            }
        }
        // This button serves as both login and logout: logged-out taps open ZRAuthActivity, and
        // logged-in taps ask for confirmation first.
        viewBinding.loginOutBtn.setOnDebouncedClickListener {
            if (!CacheUtils.isLogin()) {
                startActivity(Intent(mContext, ZRAuthActivity::class.java))
            } else {
                ConfirmDialog.Builder(mContext, "退出提示", "是否退出登录？", "退出").apply {
                    setCancelText("取消")
                    setListener(object : ConfirmDialog.ConfirmListener() {
                        override fun onConfirm() {
                            CacheUtils.exitLogin()
                            // Redraws right away rather than waiting for the next onResume.
                            updateUserState()
                        }
                    })
                    show(false)
                }
            }
        }
        viewBinding.ivLoginOut.setOnDebouncedClickListener {
            if (!CacheUtils.isLogin()) {
                ToastUtils.showShort("请先登录")
            } else {
                val confirmDialog =
                    ConfirmDialog2(rootView.getContext())
                // Unlike the logout path above, this listener only calls updateUserState and never
                // touches CacheUtils itself.
                confirmDialog.setOnConfirmListener {
                    updateUserState()
                }
                confirmDialog.show()
            }
        }
    }

    /**
     * Reads login state and MAP_VR access from CacheUtils and toggles between two layouts. Logged
     * in shows the logged-in avatar, ID, user type and both logout controls, and hides loginBtn.
     * Logged out does the reverse and shows a prompt in place of the ID.
     */
    fun updateUserState() {
        val userPassword = CacheUtils.getUserPassword()
        val userId = userPassword.userName
        val isLogin = CacheUtils.isLogin()
        // VIP status is taken from access to FeatureEnum.MAP_VR rather than from a separate flag.
        val vipFlag = CacheUtils.canUse(FeatureEnum.MAP_VR)
        if (isLogin) {
            viewBinding.avatarImage.setImageResource(R.mipmap.ic_zr_mine_avatar_login)
            viewBinding.loginBtn.hideView()
            viewBinding.userType.text = if (vipFlag) "VIP用户" else "普通用户"
            viewBinding.nameText.text =  "ID:" + userId
            viewBinding.ivLoginOut.showView()
            viewBinding.userType.showView()
            viewBinding.loginOutBtn.showView()
        } else {
            viewBinding.avatarImage.setImageResource(R.mipmap.ic_zr_mine_avatar)
            viewBinding.loginBtn.showView()
            viewBinding.ivLoginOut.hideView()
            viewBinding.userType.hideView()
            viewBinding.nameText.text ="还未登录？"
            viewBinding.loginOutBtn.hideView()
        }
    }

    /**
     * Redraws each time the fragment resumes, so a login finished in ZRAuthActivity shows up
     * without any extra callback.
     */
    override fun onResume() {
        super.onResume()
        updateUserState()
    }
}
