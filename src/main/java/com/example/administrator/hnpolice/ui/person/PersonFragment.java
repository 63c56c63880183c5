/*
 * Shows the account header and the entries into the user's own pages. Each time the fragment
 * becomes visible, refresh redraws the header from SharePrefManager. For a logged-in user it also
 * fetches the unread messages so it can show how many there are. Most entry handlers go through
 * open, which sends a guest to LoginActivity and otherwise opens a WebViewActivity on a portal
 * route; two start native screens instead. Logging out clears the stored login and cookies and
 * re-initialises JPush, then runs refresh so the header falls back to the guest view.
 */
package com.example.administrator.hnpolice.ui.person;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.api.ApiManage;
import com.example.administrator.hnpolice.base.BaseData;
import com.example.administrator.hnpolice.base.BaseFragment;
import com.example.administrator.hnpolice.jpush.JPushUtil;
import com.example.administrator.hnpolice.prefs.SharePrefManager;
import com.example.administrator.hnpolice.ui.login.LoginActivity;
import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.ui.main.MsgBean;
import com.example.administrator.hnpolice.ui.person.ui.CheckActivity;
import com.example.administrator.hnpolice.ui.person.ui.MessageActivity;
import com.example.administrator.hnpolice.ui.webview.WebViewActivity;
import com.example.administrator.hnpolice.util.HeaderUtil;
import com.example.administrator.hnpolice.util.SystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 我的: the user's own pages; a guest goes to LoginActivity first.
 */
public class PersonFragment extends BaseFragment {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_realname)
    TextView tvRealName;
    @BindView(R.id.img_person)
    ImageView imgPerson;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs refresh every time the fragment comes back on screen, so a login or logout done in
     * another screen shows up here without rebuilding the fragment.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refresh();
    }

    /**
     * Redraws the header from the stored login state. Only a logged-in user causes a network call,
     * and its reply later overwrites the count.
     */
    private void refresh() {
        // The count is reset to 0 on every refresh. A guest, a failed reply and a request error
        // therefore all leave 0 on screen rather than an old number.
        tvNum.setText("0");
        if (!SharePrefManager.isLogin()) {
            tvPhone.setText("未登录");
            tvRealName.setText("点击登录");
            return;
        }
        tvPhone.setText(SharePrefManager.getAccountId());
        // identityStatus 1 shows the stored real name; any other value, 0 included, shows the
        // not-verified text instead.
        tvRealName.setText(SharePrefManager.getidentityStatus() == 1 ? SharePrefManager.getRealName() : "未实名认证");
        // The last argument 0 asks for unread messages, the same value MessageListFragment sends
        // when isRead() is false. The request runs on the io scheduler and the reply is handled on
        // the main thread.
        addSubscribe(ApiManage.getInstance().getMainApi().getMessages(HeaderUtil.getMap(), SharePrefManager.getUserGuid(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResourceSubscriber<BaseData<MsgBean>>() {
                    @Override
                    public void onNext(BaseData<MsgBean> data) {
                        // The count is the size of the returned page's list, so a reply with 3
                        // messages shows "3". The view is checked for null because the reply
                        // arrives asynchronously, after refresh has returned.
                        if (data.isSucc() && tvNum != null) {
                            tvNum.setText(String.valueOf(data.getData().getList().size()));
                        }
                    }

                    // Errors are dropped, which leaves the 0 written at the start of refresh.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Whether someone is logged in; a guest is sent to LoginActivity.
     */
    private boolean checkLogin() {
        // A logged-in user gets true. A guest gets LoginActivity started and false back, so each
        // caller simply stops.
        if (SharePrefManager.isLogin()) return true;
        startActivity(new Intent(mContext, LoginActivity.class));
        return false;
    }

    /**
     * Opens one of the user's portal pages.
     */
    private void open(String title, String route) {
        if (!checkLogin()) return;
        // autoTitle false keeps the given title in the toolbar for the whole visit. The route is
        // appended after the portal's "#/", so "user/info" opens the personal information page.
        WebViewActivity.open(new WebViewActivity.Builder()
                .setContext(mContext)
                .setAutoTitle(false)
                .setTitle(title)
                .setUrl("https://portal.example:443/weixin/#/" + route));
    }

    public void onLayoutUserClicked() {
        open("个人信息", "user/info");
    }

    public void onLayoutWdhzClicked() {
        open("我的户政申请", "user/hz-apply");
    }

    public void onLayoutWdjzdjClicked() {
        open("我的居住登记", "user/residence");
    }

    public void onLayoutSmhsClicked() {
        // The identity check opens the native CheckActivity rather than a portal page, still
        // behind the login check.
        if (checkLogin()) startActivity(new Intent(mContext, CheckActivity.class));
    }

    public void onLayoutWdbjClicked() {
        open("我的办件", "user/matters");
    }

    public void onLayoutWdzxClicked() {
        open("我的咨询", "user/consult");
    }

    public void onLayoutWdpjClicked() {
        open("我的评价", "user/evaluate");
    }

    public void onLayoutWdyyClicked() {
        open("我的预约", "user/appointment");
    }

    public void onLayoutDzfwClicked() {
        open("我的投诉", "user/complaint");
    }

    public void onLayoutXxbdClicked() {
        open("我的车辆", "user/cars");
    }

    // layout_wdcl runs onLayoutXxbdClicked too, which has opened the page already.
    public void onLayoutWdclClicked() {
    }

    public void onLayoutYhjfClicked() {
        open("用户积分", "user/points");
    }

    public void onLayoutWdxfClicked() {
        open("我的信访", "user/petition");
    }

    public void onLayoutWd122Clicked() {
        open("我的122", "user/122");
    }

    public void onLayoutWd110Clicked() {
        open("我的110", "user/110");
    }

    public void onLayoutWddzzjClicked() {
        open("我的电子证件", "user/ecards");
    }

    public void onLayoutEdjszClicked() {
        open("我的驾驶证", "user/driving-licence");
    }

    public void onLayoutHmbgClicked() {
        open("号码变更", "user/change-mobile");
    }

    public void onLayoutXgmmClicked() {
        open("修改密码", "user/change-password");
    }

    public void xxzx() {
        // The message center is also native, MessageActivity, and is also behind the login check.
        if (checkLogin()) startActivity(new Intent(mContext, MessageActivity.class));
    }

    public void logout() {
        // A guest gets no confirmation dialog at all.
        if (!SharePrefManager.isLogin()) return;
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content("确定退出登录吗？")
                .positiveText("退出")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The login is cleared before refresh runs, because refresh reads isLogin
                        // to choose between the user and guest header.
                        SharePrefManager.clearLoginInfo();
                        JPushUtil.initJPush(mContext.getApplicationContext(), "", null);
                        SystemUtil.clearAllCookie();
                        refresh();
                    }
                })
                .negativeText("取消")
                .show();
    }

    /**
     * Casts the host activity to MainActivity, so this handler only works while the fragment sits
     * inside MainActivity; any other host throws ClassCastException.
     */
    public void setting() {
        ((MainActivity) mActivity).openDrawer();
    }
}
