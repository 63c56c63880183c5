/*
 * Runs the registration form as the View side of RegisterContract. It shows what the presenter
 * sends back and answers the presenter's getters with the current field values. initData creates
 * the presenter and loads the first image captcha. After that, clicks ask for a new captcha, an
 * SMS code, the region picker or registration itself. A complete image code is checked as soon as
 * it is typed, and a sent SMS code starts a 60 second countdown on its button.
 */
package com.example.administrator.hnpolice.ui.register;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.base.BaseActivity;
import com.example.administrator.hnpolice.ui.register.contract.RegisterContract;
import com.example.administrator.hnpolice.ui.webview.WebViewActivity;
import com.example.administrator.hnpolice.util.CountDownTimerUtils;
import com.example.administrator.hnpolice.util.ImageUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户注册: the fields go to RegisterPresenter, which checks them and talks to the server.
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View {
    // The image captcha's length: a complete code is checked at once.
    private static final int IMG_CODE_LENGTH = 4;

    @BindView(R.id.toolbar_normal)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pic)
    EditText etPic;
    @BindView(R.id.img_pic_yz)
    ImageView imageView;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.bu_captcha)
    Button btnCaptcha;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirm;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_idnum)
    EditText etIdNum;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    private RegisterContract.Presenter presenter;
    private MaterialDialog progressDialog;
    private CountDownTimerUtils countDownTimer;
    /**
     * These stay empty until a district is picked in chooseRegion. The presenter reads them
     * through the getters, so it sees empty strings when no region was chosen.
     */
    private String province = "", city = "", district = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("用户注册");
        // Indeterminate and not cancellable. It is built once and reused by showDialog and
        // dissmissDialog.
        progressDialog = new MaterialDialog.Builder(this).progress(true, 0).content("正在发送").cancelable(false).build();
        // 60 * 1000 ms with 1000 ms ticks: once refreshButton starts it, the captcha button counts
        // down for 60 seconds.
        countDownTimer = new CountDownTimerUtils(btnCaptcha, 60 * 1000, 1000, new Handler());
        etPic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks exactly at 4 characters. Typing the 4th runs checkCode, while going back
                // to 3 or on to 5 hides the tick, so an earlier result never stays after an edit.
                if (s.length() == IMG_CODE_LENGTH) {
                    presenter.checkCode();
                } else {
                    showCodeFlag(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // presenter is only ever assigned in setPresenter, and the next line already uses it. The
        // RegisterPresenter built here must therefore pass itself to setPresenter before its
        // constructor returns.
        new RegisterPresenter(this);
        presenter.getImgCode();
    }

    /**
     * Dispatches the form's click targets by view id; any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_pic_yz:
                presenter.getImgCode();
                break;
            case R.id.bu_captcha:
                presenter.getPhoneCode();
                break;
            case R.id.tv_location:
                chooseRegion();
                break;
            case R.id.btn_register:
                presenter.register();
                break;
        }
    }

    /**
     * Province, then city, then district, from assets/region.json.
     */
    private void chooseRegion() {
        try {
            // The whole asset is read into a buffer sized by available() and decoded as UTF-8
            // JSON. Its shape is an object of provinces, each an object of cities, each an array
            // of district names.
            InputStream in = getAssets().open("region.json");
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            final JSONObject provinces = new JSONObject(new String(bytes, "UTF-8"));
            // Each level opens the next dialog from inside its own callback, and the fields are
            // written only after the third choice. Backing out midway keeps the previous region.
            // For {"P":{"C":["D1","D2"]}}, choosing P, C and then D2 shows "P C D2".
            pick("选择省份", provinces.keys(), new Picked() {
                @Override
                public void on(final String p) {
                    final JSONObject cities = provinces.optJSONObject(p);
                    pick("选择城市", cities.keys(), new Picked() {
                        @Override
                        public void on(final String c) {
                            JSONArray districts = cities.optJSONArray(c);
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < districts.length(); i++) names.add(districts.optString(i));
                            pick("选择区县", names.iterator(), new Picked() {
                                @Override
                                public void on(String d) {
                                    province = p;
                                    city = c;
                                    district = d;
                                    tvLocation.setText(p + " " + c + " " + d);
                                }
                            });
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only reading and parsing the file are covered here; the pick callbacks run after
            // this method has already returned.
            showMsg("地区数据读取失败");
        }
    }

    /**
     * Receives the name chosen at one level of the region picker.
     */
    private interface Picked {
        void on(String name);
    }

    /**
     * Copies the names into a list in iterator order and shows them as a selectable list. The
     * chosen item's text, not its position, is passed on, because the next level looks that name
     * up in the JSON.
     */
    private void pick(String title, Iterator<String> names, final Picked picked) {
        List<String> items = new ArrayList<>();
        while (names.hasNext()) items.add(names.next());
        new MaterialDialog.Builder(this)
                .title(title)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        picked.on(text.toString());
                    }
                })
                .show();
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMsg(String msg) {
        toast(msg);
    }

    @Override
    public void setImgCode(String imgCode) {
        // The captcha arrives as a Base64 string, which ImageUtil turns into a bitmap.
        imageView.setImageBitmap(ImageUtil.base64ToBitmap(imgCode));
    }

    @Override
    public void showCodeFlag(boolean flag) {
        // INVISIBLE rather than GONE keeps the tick's space, so the layout does not shift as the
        // code is edited.
        ivCheck.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showDialog() {
        progressDialog.show();
    }

    @Override
    public void dissmissDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void refreshButton() {
        countDownTimer.start();
    }

    @Override
    public void showPwdDialog() {
        new MaterialDialog.Builder(this)
                .title("密码规则")
                .content("密码需同时包含大写字母、小写字母和数字，或同时包含数字和特殊符号")
                .positiveText("确定")
                .show();
    }

    @Override
    public void registerSucc() {
        toast("注册成功");
        finish();
    }

    @Override
    public void showAppeal(String message) {
        // Offers the account appeal page in a WebViewActivity; cancelling only closes the dialog.
        new MaterialDialog.Builder(this)
                .title("提示")
                .content(message)
                .positiveText("进入")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        WebViewActivity.open(new WebViewActivity.Builder()
                                .setContext(mContext)
                                .setAutoTitle(false)
                                .setTitle("账号申诉")
                                .setUrl("https://service.example/weixin/#/member-appeals"));
                    }
                })
                .negativeText("取消")
                .show();
    }

    @Override
    public String getPhoneNum() {
        // Text fields are trimmed before the presenter sees them.
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getImgCode() {
        return etPic.getText().toString().trim();
    }

    @Override
    public String getPhoneCode() {
        return etCaptcha.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        // The password fields are not trimmed, so leading or trailing spaces stay part of the
        // password and of what is compared with the confirmation.
        return etPassword.getText().toString();
    }

    @Override
    public String getConfirmPwd() {
        return etConfirm.getText().toString();
    }

    @Override
    public String getUsername() {
        return etUsername.getText().toString().trim();
    }

    @Override
    public String getIdNum() {
        return etIdNum.getText().toString().trim();
    }

    @Override
    public String getProvince() {
        return province;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getDistrict() {
        return district;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops it from updating btnCaptcha after the screen is gone.
        // Dismissing the dialog keeps its window from staying attached to a destroyed activity.
        countDownTimer.cancel();
        progressDialog.dismiss();
        super.onDestroy();
    }
}
