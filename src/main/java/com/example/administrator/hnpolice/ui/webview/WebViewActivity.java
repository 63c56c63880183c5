/*
 * Hosts one web page in a WebView with a toolbar title. Callers fill a Builder, whose settings
 * become Intent extras, and start the activity with open or openForResult. initView sets up the
 * title, JavaScript, the title callback and the Bridge, and initData then loads the URL. Page
 * scripts call Bridge either to start CheckActivity, after which a successful result reloads the
 * page, or to finish with RESULT_OK for the opener.
 */
package com.example.administrator.hnpolice.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.base.BaseActivity;
import com.example.administrator.hnpolice.ui.person.ui.CheckActivity;

/**
 * Shows a portal page. Pages reach the app through the "android" JavaScript bridge.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Extra keys written by Builder.intent and read back in initView, initData and the title
     * callback.
     */
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String AUTO_TITLE = "autoTitle";
    /**
     * Request code for CheckActivity; onActivityResult reloads the page only for this code.
     */
    private static final int CHECK = 100;

    private TextView tvTitle;
    private WebView webView;

    /**
     * Fields left unset stay null or false, so autoTitle is off by default, and context must be
     * set before open or openForResult.
     */
    public static class Builder {
        private Context context;
        private boolean autoTitle;
        private String title;
        private String url;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** true: the toolbar shows the page's own title once it has one. */
        public Builder setAutoTitle(boolean autoTitle) {
            this.autoTitle = autoTitle;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        private Intent intent() {
            return new Intent(context, WebViewActivity.class)
                    .putExtra(URL, url).putExtra(TITLE, title).putExtra(AUTO_TITLE, autoTitle);
        }
    }

    public static void open(Builder builder) {
        builder.context.startActivity(builder.intent());
    }

    /** The context must be an Activity; it gets RESULT_OK when the page says it is done. */
    public static void openForResult(Builder builder, int requestCode) {
        ((Activity) builder.context).startActivityForResult(builder.intent(), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar_normal);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra(TITLE));
        webView = findViewById(R.id.webView);
        // JavaScript has to be on for the bridge registered below to be reachable from the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The extra is read on every title change. When it is missing, the default false
                // keeps the title that came from the Builder.
                if (getIntent().getBooleanExtra(AUTO_TITLE, false)) {
                    tvTitle.setText(title);
                }
            }
        });
        // Page scripts reach the annotated Bridge methods through the object named android.
        webView.addJavascriptInterface(new Bridge(), "android");
    }

    @Override
    protected void initData() {
        // Needs webView, which initView assigns.
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page shows the new identity status.
        if (requestCode == CHECK && resultCode == RESULT_OK) {
            webView.reload();
        }
    }

    /**
     * Called by the pages' JavaScript, on a background thread.
     */
    class Bridge {
        /** 实人认证: idNum comes DES-encrypted, as DesUtil makes it. */
        @JavascriptInterface
        public void check(final String type, final String userName, final String idNum, final String guid) {
            // Moves to the UI thread before starting CheckActivity, whose result comes back under
            // CHECK.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(new Intent(WebViewActivity.this, CheckActivity.class)
                            .putExtra("type", type).putExtra("userName", userName)
                            .putExtra("idNum", idNum).putExtra("guid", guid), CHECK);
                }
            });
        }

        /** The page is done: its opener gets RESULT_OK. */
        @JavascriptInterface
        public void finishWithResult() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // setResult comes before finish, so an opener that used openForResult receives
                    // RESULT_OK; one that used open receives nothing.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }
}
