package com.zentaro.xe3dsjjj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xebz.ak3dsjjjdu.R;
import com.norneren.internet.CacheUtils;
import com.norneren.internet.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat SDK's callbacks. The SDK looks for an activity with this exact name in the
 * wxapi package, so neither the class nor the package can be renamed.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

    	// Login data must already be cached before this screen opens, because getLoginData() is
    	// used without a null check.
    	api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId",""));
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest callback rather than the one that first created
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Log.d("WXPayEntryActivity", "onPayReq, errCode = " + req.getType());
	}

    @Override
    public void onResp(final BaseResp resp) {
        Log.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + resp.errStr+ resp.openId + "transaction=" + resp.transaction);
        // Only pay responses (COMMAND_PAY_BY_WX) are treated as pay results and cast to PayResp.
        // Any other type posts no event but still closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // On success, extData is passed on as the order number. A user cancel maps to
                // cancelled, and every other non-zero code maps to failed.
                EventBus.getDefault().post(new PayEvent().setSucceed(true).setOrderNo(((PayResp) resp).extData));
            }else if(resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
                EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg("已取消"));
            }else{
                EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg("支付失败"));
            }
        }
        // Runs for every response, so the result layout never stays on top.
        finish();
    }
}
