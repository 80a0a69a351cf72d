/*
 * onCreate and onNewIntent both pass the intent to the shared api's handleIntent, with this
 * activity as the handler, which calls back onReq or onResp. Every path ends in finish, so the
 * activity shows no screen of its own. If api is null or the intent goes unhandled, it finishes at
 * once.
 */
package com.raltevo.translatordevice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.login.event.WeChatCode;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls back here after SendAuth.Req; the authorization code (empty when the user cancels
 * or WeChat refuses) is posted as a WeChatCode event to the login screens.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent for any later reads.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (ITourBudsApplication.api == null || !ITourBudsApplication.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("微信登录", "onResp errCode=" + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            // Any errCode other than ERR_OK, such as a cancel or a denial, becomes an empty code;
            // responses of other types post nothing.
            String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : "";
            EventBus.getDefault().post(new WeChatCode(code));
        }
        finish();
    }
}
