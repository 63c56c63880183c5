/*
 * Supplies home-screen data to callers through listener interfaces. The service, hot, bottom, news
 * and guide lists are built from fixed entries and delivered synchronously, before the getter
 * returns. Weather is fetched over HTTP and delivered later from the request callback, after the
 * XML reply is turned into JSON and parsed by Gson into a WeatherReaultBean. Every getter calls
 * only its listener's success method, except getWeather, which calls onFail for a missing city or
 * a failed request. subscribe and unsubsrible do nothing.
 */
package com.example.administrator.hnpolice.ui.home;

import android.annotation.SuppressLint;
import android.util.Log;

import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.base.BaseModel;
import com.example.administrator.hnpolice.ui.home.bean.BottomBean;
import com.example.administrator.hnpolice.ui.home.bean.GYRDBean;
import com.example.administrator.hnpolice.ui.home.bean.HotBean;
import com.example.administrator.hnpolice.ui.home.bean.NewPicBean;
import com.example.administrator.hnpolice.ui.home.bean.ServiceBean;
import com.example.administrator.hnpolice.ui.home.bean.WeatherReaultBean;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeModel implements BaseModel {
    /**
     * Shared by all weather replies; only the onResponse callback uses it.
     */
    private Gson gson = new Gson();

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubsrible() {

    }

    /**
     * Builds eight entries in display order, each with a label, an icon and a relative path whose
     * jz query picks a category; the last entry has no query. The list goes straight to the
     * success method, so the caller receives it before this method returns.
     */
    public void getServiceData(OnServiceDataListener onServiceDataListener){
        List<ServiceBean> list = new ArrayList<>();
        list.add(new ServiceBean("交警", R.drawable.ser_jj,"matterNew?jz=2"));
        list.add(new ServiceBean("出入境", R.drawable.ser_crj,"matterNew?jz=3"));
        list.add(new ServiceBean("户籍", R.drawable.ser_hz,"matterNew?jz=1"));
        list.add(new ServiceBean("身份证", R.drawable.ser_sfz,"matterNew?jz=13"));
        list.add(new ServiceBean("居住证", R.drawable.ser_jzz,"matterNew?jz=14"));
        list.add(new ServiceBean("监管", R.drawable.ser_jg,"matterNew?jz=6"));
        list.add(new ServiceBean("治安", R.drawable.ser_za,"matterNew?jz=4"));
        list.add(new ServiceBean("更多", R.drawable.ser_more,"matterNew"));
        onServiceDataListener.OnServiceDataSucc(list);
    }

    /**
     * Each entry carries a label, an icon, a URL, a flag and a sequence number from 1 to 7. Three
     * entries have an empty URL, and only entries 1 and 3 set the flag to true.
     */
    public void getHotData(OnHotDataListener onHotDataListener){
        List<HotBean> list = new ArrayList<>();
        list.add(new HotBean("交通违法查询缴费", R.drawable.hot_jtwf, "", true,1));
        list.add(new HotBean("出入境业务查询缴费", R.drawable.hot_crj, "https://payment.example:8877/PoliceGovService/toQueryViolationByJdsbh", false,2));
        list.add(new HotBean("证照办理进度查询", R.drawable.hot_sfzbl, "", true,3));
        list.add(new HotBean("身份证补领", R.drawable.ic_dzzz, "", false,4));
        list.add(new HotBean("电子证照", R.drawable.ic_sfzbl, "https://portal.example:443/weixin/#/myecard", false,5));
        list.add(new HotBean("堵路移车", R.drawable.hot_dlyc, "https://portal.example:443/weixin/#/move-car", false,6));
        list.add(new HotBean("同名查询", R.drawable.icon_cmcx, "https://portal.example:443/weixin/#/name", false,7));
        onHotDataListener.OnHotDataSucc(list);
    }

    /**
     * Two entries, each with a title, a subtitle, an icon and a relative path.
     */
    public void getBottomData(OnBottomDataListener onBottomDataListener){
        List<BottomBean> list = new ArrayList<>();
        list.add(new BottomBean("公共服务","提供全方位服务",R.drawable.ic_ggfw,"pubList"));
        list.add(new BottomBean("公益宣传","传播公益文化理念",R.drawable.ic_gyxc,"newslist/newsJqfb"));
        onBottomDataListener.OnBottomDataSucc(list);
    }

    /**
     * Seven local drawables, passed on in order; no network call is made here.
     */
    @SuppressLint("CheckResult")
    public void getNewsData(OnNewsDataListener onNewsDataListener){
        List<NewPicBean> list = new ArrayList<>();
        list.add(new NewPicBean(R.drawable.news0));
        list.add(new NewPicBean(R.drawable.news1));
        list.add(new NewPicBean(R.drawable.news2));
        list.add(new NewPicBean(R.drawable.news3));
        list.add(new NewPicBean(R.drawable.news4));
        list.add(new NewPicBean(R.drawable.news5));
        list.add(new NewPicBean(R.drawable.news6));
        onNewsDataListener.OnNewsSucc(list);
    }

    /**
     * Any failure while converting is printed and yields an empty string. Gson returns null for
     * empty input, so getWeather's listener can then receive a null bean.
     */
    public String xml2JSON(String xml) {
        try {
            XmlToJson xmlToJson = new XmlToJson.Builder(xml).build();

            JSONObject jsonObject = xmlToJson.toJson();

            //return json data
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A null or empty city is rejected before any request is made, and the failure goes to onFail.
     */
    public void getWeather(String city, OnWeatherListener onWeatherListener){
        if(city == null || city.equals("")){
            onWeatherListener.onFail("获取城市失败");
            return;
        }
        // The request is asynchronous, so this method returns before either callback runs.
        OkHttpUtils
                .get()
                .url("http://wthrcdn.etouch.cn/WeatherApi?city=" + city)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("dev","error");
                        onWeatherListener.onFail("获取天气失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is read as XML, converted to a JSON string, and then mapped
                        // onto WeatherReaultBean.
                        String result = xml2JSON(response);
                        WeatherReaultBean weatherBean = gson.fromJson(result, WeatherReaultBean.class);
                        // The requested city is passed back with the bean so the listener can show
                        // both together.
                        onWeatherListener.onSucc(city,weatherBean);
                    }
                });
    }

    /**
     * Nine guide entries whose paths end in 0 to 8, matching each entry's position in the list.
     */
    public void getGYRD(OnGYRDListener onGYRDListener){
        List<GYRDBean> list = new ArrayList<>();
        list.add(new GYRDBean("用户注册攻略", "用户注册攻略", "ptglDetail/0"));
        list.add(new GYRDBean("实人认证攻略", "用户注册攻略", "ptglDetail/1"));
        list.add(new GYRDBean("电子驾照证申领攻略", "用户注册攻略", "ptglDetail/2"));
        list.add(new GYRDBean("车辆交通违法处理攻略", "用户注册攻略", "ptglDetail/3"));
        list.add(new GYRDBean("堵路移车使用攻略", "用户注册攻略", "ptglDetail/4"));
        list.add(new GYRDBean("身份证补领攻略", "用户注册攻略", "ptglDetail/5"));
        list.add(new GYRDBean("办件进度查询攻略", "用户注册攻略", "ptglDetail/6"));
        list.add(new GYRDBean("出入境预约攻略", "用户注册攻略", "ptglDetail/7"));
        list.add(new GYRDBean("交通管理业务预约攻略", "用户注册攻略", "ptglDetail/8"));
        onGYRDListener.onSucc(list);
    }

    /**
     * Each interface pairs a success method with a failure method. Within this class, only
     * getWeather ever calls a failure method.
     */
    public interface OnServiceDataListener{
        void OnServiceDataSucc(List<ServiceBean> serviceBeanList);
        void OnServiceDataFail(String msg);
    }

    public interface OnHotDataListener{
        void OnHotDataSucc(List<HotBean> hotBeanList);
        void OnHotDataFail(String msg);
    }

    public interface OnBottomDataListener{
        void OnBottomDataSucc(List<BottomBean> bottomBeanList);
        void OnBottomDataFail(String msg);
    }

    public interface OnNewsDataListener{
        void OnNewsSucc(List<NewPicBean> newPicBeanList);
        void OnNewsFail(String msg);
    }

    public interface OnWeatherListener{
        void onSucc(String city, WeatherReaultBean weatherReaultBean);
        void onFail(String msg);
    }

    public interface OnGYRDListener{
        void onSucc(List<GYRDBean> gyrdbeanList);
        void onFail(String msg);
    }
}
