/*
 * Shows the registration agreement from the app's assets in a WebView, with two buttons: agreeing
 * opens RegisterActivity and closes this screen, and declining only closes it.
 */
package com.example.administrator.hnpolice.ui.register;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.base.BaseActivity;

public class RegisterAgreementActivity extends BaseActivity {
    private WebView webView;
    private Button bu_agree,bu_dis_agree;


    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/register_agreement.html");
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        bu_agree = findViewById(R.id.btn_agree);
        bu_dis_agree = findViewById(R.id.btn_dis_agree);
        bu_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterAgreementActivity.this,RegisterActivity.class);
                RegisterAgreementActivity.this.startActivity(intent);
                // Finishing here removes the agreement screen from the back stack, so pressing
                // back from registration does not return to it.
                RegisterAgreementActivity.this.finish();
            }
        });
        bu_dis_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining starts nothing, so the user goes back to whatever screen opened this
                // one.
                RegisterAgreementActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_agreement;
    }

    @Override
    protected void initData() {

    }
}
