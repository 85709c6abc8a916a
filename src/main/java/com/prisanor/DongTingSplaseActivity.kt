/*
 * Runs the launch screen. It holds start-up behind a privacy agreement, then starts analytics,
 * crash reporting and the app SDK, fetches remote config, and either shows a splash ad or logs in
 * straight away. Control ends in login, which runs at most once and reaches jumpMain either
 * directly or from the login request's onFinish; jumpMain opens the main activity and finishes
 * this one. Several paths compete to call login: a ten-second timer, the ad being dismissed,
 * repeated ad failures, and resuming after an ad click. The boolean flags stop these from
 * navigating twice or starting an activity while the screen is paused or stopped.
 */
package com.prisanor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.xebz.ak3dsjjjdu.R
import com.yingyongduoduo.ad.config.AdConfig
import com.yingyongduoduo.ad.interfaceimpl.SplashAdListener
import com.norneren.internet.BaseDto
import com.norneren.internet.CacheUtils
import com.norneren.internet.DataResponse
import com.norneren.internet.common.dto.RegisterUserDto
import com.norneren.internet.common.vo.LoginVO
import com.norneren.internet.util.PublicUtil
import com.norneren.internet.util.SharePreferenceUtils
import com.norneren.streetscenes.base.BaseActivity
import com.norneren.streetscenes.base.MyApplication
import com.norneren.streetscenes.databinding.ActivityLgDongTingSplaseBinding
import com.norneren.streetscenes.dialog.PrivacyDialog
import com.norneren.streetscenes.util.net.ApiHelper
import com.norneren.streetscenes.util.net.ResponseCallback
import com.norneren.streetscenes.viewmodel.EmptyModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.concurrent.TimeUnit

class DongTingSplaseActivity : BaseActivity<ActivityLgDongTingSplaseBinding, EmptyModel>() {
    /**
     * Counts splash ad failures. Each failure up to the third retries the ad, and the fourth moves
     * on to login.
     */
    private var failCount = 0

    /**
     * Fallback timer started when a splash ad is requested. It is disposed once an ad presents or
     * the activity is destroyed.
     */
    private var disposable: Disposable? = null
    /**
     * Set whenever navigation to the main screen is wanted, so onResume can complete a jump that
     * was deferred while the screen was paused.
     */
    private var isJumpToMain = false
    /**
     * Guards login so that only the first of its competing callers gets through.
     */
    private var isToMain = false
    /**
     * True from onPause or onStop until the next onResume. While it is set, jumpMain records the
     * jump but does not start an activity.
     */
    private var isOnStop = false
    /**
     * Set when the user taps the ad. Dismissal then skips login, and the next onResume calls it
     * instead.
     */
    private var isClickAd = false
    private fun cancelCountDown() {
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }

    /**
     * If no ad has reported presenting within ten seconds, login is called on the main thread.
     */
    private fun countDownInMain() {
        disposable = Observable.timer(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { login() }
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and trims characters up to and including the
     * space, which also removes NUL bytes at either end. Returns null if the file cannot be read.
     */
    private fun getProcessName(pid: Int): String? {
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
            var processName = reader.readLine()
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim { it <= ' ' }
            }
            return processName
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        return null
    }

    /**
     * Caches the server configs, then moves on to showAd from onFinish, so the ad step is tied to
     * the request finishing rather than to onSuccess.
     */
    private fun initAds() {
        ApiHelper.request(
            context,
            true,
            ApiHelper.getApi()
                .configs(BaseDto()),
            object :
                ResponseCallback<DataResponse<Map<String, String>?>>() {
                override fun onSuccess(configDataResponse: DataResponse<Map<String, String>?>?) {
                    CacheUtils.setConfigs(configDataResponse?.data)
                }

                override fun onFinish() {
                    super.onFinish()
                    showAd()
                }
            })
    }

    /**
     * Umeng must run before Bugly because its returned channel id is passed to it. initAds comes
     * last and leads on to the ad and login.
     */
    private fun initAll() {
        val umengChan = initUmeng()
        initBugly(applicationContext, umengChan)
        MyApplication.getInstance().initSdk()
        initAds()
    }

    private fun initBugly(context: Context, umengChan: String) {
        val packageName = context.packageName
        // A null process name also counts as the main process, so crash reporting stays on when
        // the name cannot be read.
        val processName = getProcessName(Process.myPid())
        val strategy = CrashReport.UserStrategy(context)

        strategy.setAppChannel(umengChan)
        strategy.setAppPackageName(context.packageName)

        // 只在主进程上报
        strategy.setUploadProcess(processName == null || processName == packageName)
        CrashReport.initCrashReport(context, "", false, strategy)
    }

    /**
     * Returns the channel id after the replacement below, which is the same value passed to
     * UMConfigure, so Bugly is tagged with that channel.
     */
    private fun initUmeng(): String {
        var channelId = PublicUtil.metadata(this@DongTingSplaseActivity, "UMENG_CHANNEL")
        if ("360" == channelId) {
            channelId = ""
        }
        UMConfigure.init(
            this,
            PublicUtil.metadata(this@DongTingSplaseActivity, "UMENG_APPKEY"),
            channelId,
            UMConfigure.DEVICE_TYPE_PHONE, null
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        return channelId
    }

    /**
     * Records that a jump is wanted before checking state. If the screen is paused or stopped it
     * returns, and onResume calls this method again.
     */
    private fun jumpMain() {
        isJumpToMain = true
        if (isOnStop) {
            return
        }
        val intent = Intent(this, ZRMapFirstActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Runs only once. With an empty saved user name or password it navigates at once. Otherwise it
     * logs in with them; on success it stores the login data and re-saves the credentials, and
     * navigation happens in onFinish.
     */
    private fun login() {
        if (isToMain) {
            return
        }
        isToMain = true

        val id = CacheUtils.getUserPassword().userName
        val password = CacheUtils.getUserPassword().password
        if (TextUtils.isEmpty(id)
            || TextUtils.isEmpty(
                password
            )
        ) {
            jumpMain()
        } else {
            ApiHelper.request(
                context, true, ApiHelper.getApi()
                    .login(RegisterUserDto(id, password)),
                object : ResponseCallback<DataResponse<LoginVO?>>() {
                    override fun onFinish() {
                        super.onFinish()
                        jumpMain()
                    }

                    override fun onSuccess(userLoginInfoDataResponse: DataResponse<LoginVO?>?) {
                        CacheUtils.setLoginData(userLoginInfoDataResponse?.data)
                        CacheUtils.setUserNamePassword(id, password)
                    }
                })
        }
    }

    /**
     * AdConfig.initConfig runs on a new thread, and the result is then checked on the UI thread.
     * With splash ads enabled, the ad is shown and the ten-second fallback starts; otherwise login
     * runs immediately.
     */
    private fun showAd() {
        Thread {
            AdConfig.initConfig(this, "daohang", BaseDto().application)
            runOnUiThread {
                if (AdConfig.isSplashAdEnabled()) {
                    adControl.showSplashAd(
                        this@DongTingSplaseActivity,
                        viewBinding.adContainer, // 广告位容器
                        null,
                        listener
                    )
                    countDownInMain()
                } else {
                    login()
                }
            }
        }.start()
    }

    /**
     * Agreeing stores the flag, so later launches skip this dialog and go straight to initAll.
     * Disagreeing closes the screen without any initialisation.
     */
    private fun showPrivacyDialog() {
        val dialog = PrivacyDialog(context)
        dialog.setCallback(object : PrivacyDialog.Callback {
            override fun onAgree() {
                SharePreferenceUtils.put("IS_READ_PRIVACY", true)
                initAll()
            }

            override fun onDisagree() {
                finish()
            }
        })
        dialog.show()
    }


    var listener: SplashAdListener = object : SplashAdListener {
        override fun onAdClick() {
            Log.i("RSplashActivity", "")
            isClickAd = true
        }

        // Worked count: failures one to three re-request the ad with this same listener. The
        // fourth makes failCount 4, which exceeds 3, so login runs. The fallback timer keeps
        // running throughout the retries.
        override fun onAdFailed(message: String) {
            failCount++
            if (failCount > 3) {
                login()
            } else {
                adControl.showSplashAd(
                    this@DongTingSplaseActivity,
                    viewBinding.adContainer, // 广告位容器
                    null,
                    this
                )
            }
        }

        override fun onAdTick(millisUntilFinished: Long) {

        }

        // After a click, login is left to onResume.
        override fun onAdDismissed() {
            if (!isClickAd) {
                login()
            }
        }

        // An ad on screen cancels the fallback timer, so navigation then waits for the ad's own
        // callbacks.
        override fun onAdPresent() {
            cancelCountDown()
        }
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Fills in the app name and icon, then either starts initialisation at once or, until the
     * privacy flag is stored, waits for the privacy dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .init()
        val tvAppName = findViewById<TextView>(R.id.tvAppName)
        tvAppName.setText(PublicUtil.getAppName(context))


        val ivIcon =
            findViewById<ImageView>(R.id.ivIcon)
        ivIcon.setImageResource(
            PublicUtil.getAppInfo(context).applicationInfo.icon
        )

        val isReadPrivacy = SharePreferenceUtils.get("IS_READ_PRIVACY", false) as Boolean
        if (isReadPrivacy) {
            initAll()
        } else {
            showPrivacyDialog()
        }
    }
    override fun onDestroy() {
        cancelCountDown()
        super.onDestroy()
    }

    /**
     * Pausing already counts as stopped, so jumpMain defers from onPause onward.
     */
    override fun onPause() {
        super.onPause()
        isOnStop = true
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    /**
     * A deferred jump takes priority over the ad-click path, and login's own guard blocks a second
     * login if one already ran.
     */
    override fun onResume() {
        super.onResume()
        isOnStop = false
        if (isJumpToMain) {
            jumpMain()
            return
        }
        if (isClickAd) {
            login()
        }
    }

    override fun onStop() {
        super.onStop()
        isOnStop = true
    }

    override fun initContentView(bundle: Bundle?): Int {
        return R.layout.activity_lg_dong_ting_splase
    }
}
