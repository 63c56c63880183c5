/*
 * Runs real-person identity verification. The user confirms a name and ID number, and the server
 * is asked whether that ID number may be used; one reply code starts a liveness capture from
 * BaseActivity. The captured image is posted Base64-encoded with the name and the DES-encrypted ID
 * number. When the service's auth code is "0", a second request fetches the final result, and
 * success returns RESULT_OK and closes the screen. A single progress dialog covers the time from
 * the face upload to the last reply. Another reply code offers an appeal page whose OK result also
 * closes the screen.
 */
package com.example.administrator.hnpolice.ui.person.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.base.BaseActivity;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.person.bean.CheckBean;
import com.example.administrator.hnpolice.ui.person.bean.CheckNameBean;
import com.example.administrator.hnpolice.ui.person.bean.CheckNameResultBean;
import com.example.administrator.hnpolice.ui.person.bean.ResultBean;
import com.example.administrator.hnpolice.ui.webview.WebViewActivity;
import com.example.administrator.hnpolice.util.Base64Util;
import com.example.administrator.hnpolice.util.DesUtil;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.example.administrator.hnpolice.util.L;
import com.example.administrator.hnpolice.util.LogUtil;
import com.example.administrator.hnpolice.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class CheckActivity extends BaseActivity {

    @BindView(R.id.toolbar_normal)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idnum)
    EditText etIdNum;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_bitmap)
    ImageView imageView;
    /**
     * An indeterminate, non-cancelable progress dialog built once in initView. It blocks the
     * screen from the face upload until a final reply and is nulled in onDestroy.
     */
    MaterialDialog materialDialog;

    /**
     * Member guid sent to the existence check and placed in the result URL. It comes from the
     * "guid" extra when a "type" extra is present, and otherwise from the saved user guid.
     */
    private String guid = "";

    private static final int REALPERSONAUTH = 200;

    /**
     * Request code for the appeal page. onActivityResult closes this screen only when that page
     * returns RESULT_OK.
     */
    private static final int AUTHOK = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("实人认证");
        materialDialog = new MaterialDialog.Builder(mContext)
                .progress(true, 0)
                .cancelable(false)
                .build();
        Intent intent = getIntent();
        // A non-null "type" extra means the caller supplies the person. The name is shown as
        // given, and the "idNum" extra is DES-decrypted before display.
        if (intent.getStringExtra("type") != null) {
            etName.setText(intent.getStringExtra("userName"));
            etIdNum.setText(DesUtil.decrypt(intent.getStringExtra("idNum")));
            guid = intent.getStringExtra("guid");
        } else {
            if (!SharePrefManager.getRealName().equals("")) {
                etName.setText(SharePrefManager.getRealName());
            }
            // A saved ID number is prefilled only when it is all digits after every x and X is
            // removed. For example, "11010519491231002X" passes, while a value with any other
            // letter is left out.
            if (!TextUtils.isEmpty(SharePrefManager.getIdNum())
                    && TextUtils.isDigitsOnly(SharePrefManager.getIdNum().replaceAll("x", "").replaceAll("X", ""))) {
                etIdNum.setText(SharePrefManager.getIdNum());
            }
            guid = SharePrefManager.getUserGuid();
            // A "myecard" extra makes the prefilled name and ID fields non-focusable and disabled,
            // so the saved values are the ones sent.
            if (intent.getStringExtra("myecard") != null) {
                etName.setFocusable(false);
                etIdNum.setFocusable(false);
                etName.setEnabled(false);
                etIdNum.setEnabled(false);
            }
        }
        Log.e("zlz", guid);
    }

    @Override
    protected void initData() {

    }

    /**
     * Validates the form, then asks the server whether the ID number may be verified. A tap is
     * dropped when BaseActivity's checkDoubleClick returns true.
     */
    @OnClick(R.id.btn_commit)
    public void click() {
        if (checkDoubleClick())
            return;
        if (!etName.getText().toString().equals("") && etName.getText().toString() != null) {
            // Only a length under 18 is rejected. Seventeen characters show the error toast, while
            // 18 or more pass unchanged into the request.
            if (etIdNum.length() < 18) {
                Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // This check sends the plain ID number with guid, whereas the later face upload
                // sends it DES-encrypted.
                Map<String, String> map = new HashMap<>();
                map.put("guid", guid);
                map.put("idNum", etIdNum.getText().toString());

                OkHttpUtils
                        .postString()
                        .headers(HeaderUtil.getMap())
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .content(new Gson().toJson(map))
                        .url("https://service.example:443/apis/member/auth/existNewIdNum")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // An error message containing "timeout" gets a retry prompt; any
                                // other failure shows the exception message as is.
                                if(e.getMessage() != null && e.getMessage().contains("timeout")) {
                                    ToastUtils.showToast("认证失败, 请重试");
                                } else {
                                    ToastUtils.showToast(e.getMessage());
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtil.e("zlz检查修改后的身份证号码是否存在WebViewActivity或WebFragment:" + response);
                                CheckBean bean = new Gson().fromJson(response, CheckBean.class);
                                // Only three codes are handled: 30002 starts the liveness capture,
                                // 211032 offers the appeal, and 211004 shows the server's message.
                                // Any other code ends the tap with no feedback.
                                if (bean.getCode() == 30002) {
                                    startAuth();
                                } else if (bean.getCode() == 211032) {
                                    Spannable spannable = new SpannableString("您的身份证号码已注册过多个账号, 是否进入用户账号申诉");
                                    // Offsets 21 to 27 cover the last six characters of the
                                    // 27-character text, the words about the user account appeal,
                                    // and make them black and bold.
                                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 21, 27, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                    new MaterialDialog.Builder(mContext)
                                            .title("提示")
                                            .content(spannable)
                                            .positiveText("进入")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // The page is opened for result with AUTHOK, so an
                                                    // OK result from the appeal page reaches
                                                    // onActivityResult and closes this screen.
                                                    WebViewActivity.openForResult(new WebViewActivity.Builder()
                                                            .setContext(mContext)
                                                            .setAutoTitle(false)
                                                            .setTitle("账号申诉")
                                                            .setUrl("https://service.example/weixin/#/member-appeals"), AUTHOK);
                                                }
                                            })
                                            .negativeText("取消")
                                            .negativeColorRes(R.color.black)
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .cancelable(false)
                                            .build()
                                            .show();
                                } else if (bean.getCode() == 211004){
                                    // Shows the server's own message text; the positive callback
                                    // adds no action of its own.
                                    new MaterialDialog.Builder(mContext)
                                            .title("提示")
                                            .content(bean.getMsg())
                                            .positiveText("确定")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                }
                                            })
                                            .cancelable(true)
                                            .build()
                                            .show();
                                }
                            }
                        });

            }
        } else {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a canceled appeal, leaves the form open for another try.
        if(requestCode == AUTHOK && resultCode == RESULT_OK) {
            finish();
        }
    }

    private void saveBitmapToFile(Bitmap bitmap, String savePath) {
        try {
            File file = new File(savePath);
            if (file.exists() || !file.getParentFile().mkdirs() || file.createNewFile()) {
                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts BaseActivity's liveness capture. Only success continues the flow; failure and cancel
     * are just logged and leave the form as it was.
     */
    private void startAuth() {
        BaseActivity.OnLivenessCallbacks callbacks = new BaseActivity.OnLivenessCallbacks() {
            @Override
            public void onLivenessSuccess(byte[] faceImage, String faceInfo, byte[] frameImage, String frameInfo, byte[] rawImage) {
                L.e("onLivenessSuccess:" + rawImage);
                try {
                    //转Base64格式
                    String headerimage = Base64Util.encode(rawImage);
                    L.e(headerimage);
                    // Only the raw image is uploaded, and the face and frame images and their info
                    // strings go unused. Any exception from encoding or from starting the upload
                    // is caught and printed, so the user sees no message.
                    checkName(headerimage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLivenessFail(int errorCode) {
                L.e("onLivenessFail:" + errorCode);
            }

            @Override
            public void onLivenessCancel() {
                L.e("onLivenessCancel");
            }
        };

        startLive(callbacks);
    }

    /**
     * Posts the name, the DES-encrypted ID number, the saved user guid and the Base64 face image.
     * On an auth code of "0" it chains the final result request.
     */
    private void checkName(final String headerPicStr) {
        // The dialog is shown only if not already visible, so repeated calls do not stack dialogs.
        // Every reply path below dismisses it.
        if (!materialDialog.isShowing()) {
            materialDialog.show();
        }
        // Connect, read and write timeouts are each 25_000 ms, that is 25 seconds; the existence
        // check sets none. This upload names the saved user guid rather than the guid field used
        // by the other two requests.
        OkHttpUtils
                .postString()
                .headers(HeaderUtil.getMap())
                .url("https://service.example:443/apis/gab/confirm-pics")
                .content(
                        new Gson().toJson(
                                new CheckNameBean(
                                        etName.getText().toString(),
                                        DesUtil.encrypt(etIdNum.getText().toString()),
                                        SharePrefManager.getUserGuid(),
                                        headerPicStr
                                )))

                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(25_000)
                .readTimeOut(25_000)
                .writeTimeOut(25_000)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        Log.e("zlz", "before");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        materialDialogDismiss();
                        if(e.getMessage() != null && e.getMessage().contains("timeout")) {
                            ToastUtils.showToast("认证失败, 请重试");
                        } else {
                            ToastUtils.showToast(e.getMessage());
                        }
                    }

                    @Override
                    @TargetApi(Build.VERSION_CODES.KITKAT)
                    public void onResponse(final String response, int id) {
                        L.e("response:" + response);
                        final Gson gson = new Gson();
                        // The reply is checked level by level. A null body, null data or null
                        // authResult each dismiss the dialog and show a different numbered failure
                        // toast, 6, 5 and 4 respectively.
                        CheckNameResultBean bean = gson.fromJson(response, CheckNameResultBean.class);
                        if (bean != null) {
                            if (bean.getData() != null) {
                                if (bean.getData().getAuthResult() != null) {
                                    String code = bean.getData().getAuthResult().getCode();
                                    // The service message is saved under "checkSelfMSG" before the
                                    // code is examined, so it is kept for failures as well as
                                    // success.
                                    SharePrefManager.setString("checkSelfMSG", bean.getMsg());
                                    if (code.equals("0")) {
                                        // The URL carries guid, the ID number and the name as
                                        // typed, as slash-joined path segments in that order, with
                                        // no encoding step applied.
                                        String url = "https://service.example:443/apis/custom/member/getResult/" + guid + "/" + etIdNum.getText().toString() + "/" + etName.getText().toString();
                                        OkHttpUtils
                                                .get()
                                                .headers(HeaderUtil.getMap())
                                                .url(url)
                                                .build()
                                                .connTimeOut(25_000)
                                                .readTimeOut(25_000)
                                                .writeTimeOut(25_000)
                                                .execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        materialDialogDismiss();
                                                        if(e.getMessage() != null && e.getMessage().contains("timeout")) {
                                                            ToastUtils.showToast("认证失败, 请重试");
                                                        } else {
                                                            ToastUtils.showToast(e.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        L.e(gson.toJson(response));
                                                        try {
                                                            // A parse failure, or a null parsed result, falls
                                                            // into the catch, which dismisses the dialog and
                                                            // shows failure 2.
                                                            ResultBean resultBean = gson.fromJson(response, ResultBean.class);
                                                            materialDialogDismiss();
                                                            // Success hands RESULT_OK to the screen that started
                                                            // this one and closes it. Otherwise the service
                                                            // message is shown and the form stays for a retry.
                                                            if (resultBean.isSucc()) {
                                                                setResult(RESULT_OK);
                                                                finish();
                                                            } else {
                                                                Toast.makeText(CheckActivity.this, resultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                                            }
                                                        } catch (Exception e) {
                                                            Log.d("xsm", e.toString());
                                                            materialDialogDismiss();
                                                            Toast.makeText(CheckActivity.this, "认证失败2", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                    } else {
                                        // Any code other than "0" shows the service's err text
                                        // from authResult and removes the dialog.
                                        if (bean.getData().getAuthResult() != null) {
                                            Toast.makeText(CheckActivity.this, bean.getData().getAuthResult().getErr(), Toast.LENGTH_SHORT).show();
                                            materialDialogDismiss();
                                        } else {
                                            materialDialogDismiss();
                                            Toast.makeText(CheckActivity.this, "认证失败3", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    materialDialogDismiss();
                                    Toast.makeText(CheckActivity.this, "认证失败4", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(CheckActivity.this, "认证失败5", Toast.LENGTH_SHORT).show();
                                materialDialogDismiss();
                            }
                        } else {
                            Toast.makeText(CheckActivity.this, "认证失败6", Toast.LENGTH_SHORT).show();
                            materialDialogDismiss();
                        }
                    }
                });
    }

    /**
     * The null check lets callbacks that arrive after onDestroy, when the field is null, skip the
     * dismissal.
     */
    private void materialDialogDismiss() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
        super.onDestroy();
    }
}
