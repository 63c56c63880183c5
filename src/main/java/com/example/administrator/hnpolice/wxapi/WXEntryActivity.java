/*
 * Receives the WeChat SDK callbacks. onCreate and onNewIntent hand their intent to
 * IWXAPI.handleIntent, which calls onReq or onResp. A successful sign-in opens
 * AuthRegisterActivity with type "wx" and the openId as params. Every response ends by finishing
 * this activity.
 */
package com.example.administrator.hnpolice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.administrator.hnpolice.ui.login.AuthRegisterActivity;
import com.example.administrator.hnpolice.ui.login.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this back after sign-in: the user binds the WeChat openid to an account.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from LoginActivity, so both sides use the same registration.
        api = WXAPIFactory.createWXAPI(this, LoginActivity.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent and not the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response leads on to binding.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            startActivity(new Intent(this, AuthRegisterActivity.class)
                    .putExtra("type", "wx")
                    .putExtra("params", resp.openId));
        } else if (resp.errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            // Every other response toasts here unless the user cancelled; a cancel closes without
            // a message.
            Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
        }
        // The activity sets no layout and finishes in every case, so it never stays on screen.
        finish();
    }
}
