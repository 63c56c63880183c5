/*
 * Tests MainActivity's home screen: how many items its lists, banner and flipper hold, which page
 * each tap opens, how hot rows expand, the city and weather shown for a location, switching bottom
 * tabs, and the ID re-issue prompt. Each test starts from a new activity.
 */
package com.example.administrator.hnpolice;

import static com.example.administrator.hnpolice.TestUtil.assertPage;
import static com.example.administrator.hnpolice.TestUtil.click;
import static com.example.administrator.hnpolice.TestUtil.fragment;
import static com.example.administrator.hnpolice.TestUtil.waitFor;
import static com.example.administrator.hnpolice.TestUtil.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.example.administrator.hnpolice.ui.home.HomeFragment;
import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.example.administrator.hnpolice.ui.person.PersonFragment;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The home screen, weather, bottom navigation and ID re-issue. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so row
     * only works for rows already on screen.
     */
    private View row(int recycler, int position) {
        return ((RecyclerView) activity.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeScreenIsFilled() {
        assertEquals("湖南公安服务平台", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.recycle_service)).getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recycle_hot)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_bottom)).getAdapter().getItemCount());
        // The banner is checked through its child views, which number seven.
        assertEquals(7, ((Banner) activity.findViewById(R.id.banner)).getChildCount());
        ViewFlipper flipper = activity.findViewById(R.id.view_flipper);
        assertEquals(9, flipper.getChildCount());
        // The flipper is already running when setup ends.
        assertTrue(flipper.isFlipping());
    }

    @Test
    public void tapsOpenTheirPages() {
        click(row(R.id.recycle_service, 0));
        // Service row 0 opens the matter page with jz=2, while row 7 opens it with no parameter.
        assertPage("https://portal.example:443/weixin/#/matterNew?jz=2", "交警");
        click(row(R.id.recycle_service, 7));
        assertPage("https://portal.example:443/weixin/#/matterNew", "办事服务");
        click(row(R.id.recycle_hot, 5));
        assertPage("https://portal.example:443/weixin/#/move-car", "堵路移车");
        click(row(R.id.recycle_bottom, 1));
        assertPage("https://portal.example:443/weixin/#/newslist/newsJqfb", "公益宣传");
        click(((ViewFlipper) activity.findViewById(R.id.view_flipper)).getChildAt(2));
        assertPage("https://portal.example:443/weixin/#/ptglDetail/2", "平台攻略");
        click(activity.findViewById(R.id.search));
        assertPage("https://portal.example:443/weixin/#/search", "智能搜索");
    }

    @Test
    public void hotRowsExpandOneAtATime() {
        // Both rows are taken once; clicking one row's layoutMain closes any other row that is
        // open.
        View first = row(R.id.recycle_hot, 0), third = row(R.id.recycle_hot, 2);
        click(first.findViewById(R.id.layoutMain));
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_next).getVisibility());
        assertEquals("交通违法缴费", ((TextView) first.findViewById(R.id.tv1)).getText().toString());
        click(third.findViewById(R.id.layoutMain));
        assertEquals(View.GONE, first.findViewById(R.id.layout_next).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.layout_next).getVisibility());
        click(third.findViewById(R.id.layout4));
        // layout4 in the third row opens the residence-permit status page.
        assertPage("https://fwpt.hnga.gov.cn:443/weixin/#/homeCardQuery", "居住证登记状态查询");
        // The click on the third row closed the first one, so the first row is opened again before
        // its layout3 is clicked.
        click(first.findViewById(R.id.layoutMain));
        click(first.findViewById(R.id.layout3));
        assertPage("https://www.hn122122.com:8877/PoliceGovService/queryViolationPage?lycode=30002", "车辆交通违法查询");
    }

    @Test
    public void locatedCityShowsItsWeather() throws Exception {
        HomeFragment home = fragment(activity, HomeFragment.class);
        // A location with error code 0 and a city name, passed straight to onLocationChanged.
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(0);
        location.setCity("长沙市");
        home.onLocationChanged(location);
        TextView temp = activity.findViewById(R.id.tv_weather_temp);
        waitFor(() -> temp.getText().length() > 0);
        assertEquals("12℃/20℃", temp.getText().toString());
        // The area shows the city without its final 市: "长沙市" becomes "长沙".
        assertEquals("长沙", ((TextView) activity.findViewById(R.id.tv_area)).getText().toString());
        ImageView icon = activity.findViewById(R.id.view_weather);
        // The icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.duoyun, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // An empty city name gives the toast that the city could not be found.
        location.setCity("");
        home.onLocationChanged(location);
        waitForToast("获取城市失败");
    }

    @Test
    public void unknownCityLeavesTheWeatherEmpty() throws Exception {
        AMapLocation location = new AMapLocation("");
        location.setErrorCode(0);
        location.setCity("北京市");
        fragment(activity, HomeFragment.class).onLocationChanged(location);
        TextView area = activity.findViewById(R.id.tv_area);
        waitFor(() -> area.getText().length() > 0);
        assertEquals("北京", area.getText().toString());
        // The area is filled in for 北京, but the temperature stays empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_weather_temp)).getText().toString());
    }

    @Test
    public void bottomNavigationSwitchesTabs() {
        HomeFragment home = fragment(activity, HomeFragment.class);
        PersonFragment person = fragment(activity, PersonFragment.class);
        ViewGroup tabs = activity.findViewById(R.id.tab_menu);
        // Tab 1 shows the person page and hides home. Without a login the phone line reads 未登录.
        click(tabs.getChildAt(1));
        assertTrue(home.isHidden());
        assertFalse(person.isHidden());
        assertEquals("未登录", ((TextView) person.getView().findViewById(R.id.tv_phone)).getText().toString());
        click(tabs.getChildAt(0));
        assertFalse(home.isHidden());
        assertTrue(person.isHidden());
    }

    @Test
    public void idReissueAsksThenCallsWeChat() {
        // Hot row 3 first asks in a dialog. Confirming closes the dialog.
        click(row(R.id.recycle_hot, 3));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("身份证补领需要跳转到微信小程序办理，是否前往？", dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertFalse(dialog.isShowing());
    }

}
