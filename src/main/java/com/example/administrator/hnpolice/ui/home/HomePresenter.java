/*
 * Mediates between the home view and a HomeModel that it creates itself. Each get method asks the
 * model for one kind of data and hands the result to the matching view setter, and some failures
 * are routed to view.showMsg. For weather, it also turns the first forecast day's type text into a
 * numeric code, turns that code into a drawable icon, and passes the icon on with the city and the
 * raw bean. subscribe and unsubsrible only forward to the model.
 */
package com.example.administrator.hnpolice.ui.home;

import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.ui.home.bean.BottomBean;
import com.example.administrator.hnpolice.ui.home.bean.GYRDBean;
import com.example.administrator.hnpolice.ui.home.bean.HotBean;
import com.example.administrator.hnpolice.ui.home.bean.NewPicBean;
import com.example.administrator.hnpolice.ui.home.bean.ServiceBean;
import com.example.administrator.hnpolice.ui.home.bean.WeatherReaultBean;
import com.example.administrator.hnpolice.ui.home.contract.HomeContract;

import java.util.List;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Both fields are set in the constructor and never replaced afterwards.
     */
    HomeContract.View view;
    HomeModel homeModel;

    public HomePresenter(HomeContract.View view) {
        this.view = view;
        homeModel = new HomeModel();
        // homeModel is assigned before the view is handed this presenter, so a data request the
        // view makes during setPresenter finds the model ready.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        homeModel.subscribe();
    }

    @Override
    public void unsubsrible() {
        homeModel.unsubsrible();
    }

    /**
     * The model fills this list synchronously, so setServiceData runs before getServiceData
     * returns.
     */
    @Override
    public void getServiceData(){
        homeModel.getServiceData(new HomeModel.OnServiceDataListener() {
            @Override
            public void OnServiceDataSucc(List<ServiceBean> serviceBeanList) {
                view.setServiceData(serviceBeanList);
            }

            // Left empty, so a failure would show nothing; HomeModel never calls this method.
            @Override
            public void OnServiceDataFail(String msg) {

            }
        });
    }

    @Override
    public void getHotData(){
        homeModel.getHotData(new HomeModel.OnHotDataListener() {
            @Override
            public void OnHotDataSucc(List<HotBean> hotBeanList) {
                view.setHotData(hotBeanList);
            }

            @Override
            public void OnHotDataFail(String msg) {

            }
        });
    }

    @Override
    public void getBottomData() {
        homeModel.getBottomData(new HomeModel.OnBottomDataListener() {
            @Override
            public void OnBottomDataSucc(List<BottomBean> bottomBeanList) {
                view.setBottomData(bottomBeanList);
            }

            @Override
            public void OnBottomDataFail(String msg) {

            }
        });
    }

    @Override
    public void getNews(){
        homeModel.getNewsData(new HomeModel.OnNewsDataListener() {
            @Override
            public void OnNewsSucc(List<NewPicBean> newPicBeanList) {
                view.setNews(newPicBeanList);
            }

            @Override
            public void OnNewsFail(String msg) {
                // Unlike the service, hot and bottom handlers, a news failure is shown to the
                // user.
                view.showMsg(msg);
            }
        });
    }

    @Override
    public void getWeather(String city) {
        homeModel.getWeather(city, new HomeModel.OnWeatherListener() {
            @Override
            public void onSucc(String city, WeatherReaultBean weatherReaultBean) {
                // The empty initial value and code 0 are defaults for the case where reading the
                // forecast fails.
                String dayType = "";
                int weatherCode = 0;
                // Only the day type of the first forecast entry is used. A null bean, a missing
                // link or an empty list throws here and is swallowed, so dayType keeps its initial
                // value and matches no case below.
                try {
                    dayType = weatherReaultBean.getResp().getForecast().getWeather().get(0).getDay().getType();
                } catch (Exception e) {
                }
                // Maps the day's type text to an intermediate code from 0 to 21. For example, "多云"
                // gives 6, which the next switch turns into the duoyun drawable.
                switch (dayType) {
                    case "晴":
                        weatherCode = 10;
                        break;
                    case "阴天":
                        weatherCode = 18;
                        break;
                    case "雾":
                        weatherCode = 14;
                        break;
                    case "霾":
                        weatherCode = 8;
                        break;
                    case "中雨":
                        weatherCode = 21;
                        break;
                    case "小雨":
                        weatherCode = 16;
                        break;
                    case "冻雨":
                        weatherCode = 5;
                        break;
                    case "多云":
                        weatherCode = 6;
                        break;
                    case "大雨":
                        weatherCode = 4;
                        break;
                    case "大雪":
                        weatherCode = 3;
                        break;
                    case "小雪":
                        weatherCode = 15;
                        break;
                    case "阵雨":
                        weatherCode = 20;
                        break;
                    case "阵雪":
                        weatherCode = 19;
                        break;
                    case "暴雪":
                        weatherCode = 0;
                        break;
                    case "暴雨":
                        weatherCode = 1;
                        break;
                    case "大暴雨":
                        weatherCode = 2;
                        break;
                    case "特大暴雨":
                        weatherCode = 13;
                        break;
                    case "雷阵雨":
                        weatherCode = 7;
                        break;
                    case "沙尘":
                        weatherCode = 11;
                        break;
                    case "强沙尘暴":
                        weatherCode = 9;
                        break;
                    case "扬沙":
                        weatherCode = 17;
                        break;
                    case "沙尘暴":
                        weatherCode = 12;
                        break;
                    // Any text not listed, including the empty default, gives -1.
                    default:
                        weatherCode = -1;
                        break;
                }

                // xiaoyu is the fallback icon for any code without a case below, namely -1 and 16.
                // So unknown weather text shows the same icon as "小雨", whose code 16 also has no
                // case and keeps this default.
                int weatherIco = R.drawable.xiaoyu;
                switch (weatherCode) {
                    case 0:
                        weatherIco = R.drawable.baoxue;
                        break;
                    case 1:
                        weatherIco = R.drawable.baoyu;
                        break;
                    case 2:
                        weatherIco = R.drawable.dabaoyu;
                        break;
                    case 3:
                        weatherIco = R.drawable.daxue;
                        break;
                    case 4:
                        weatherIco = R.drawable.dayu;
                        break;
                    case 5:
                        weatherIco = R.drawable.dongyu;
                        break;
                    case 6:
                        weatherIco = R.drawable.duoyun;
                        break;
                    case 7:
                        weatherIco = R.drawable.leizhenyu;
                        break;
                    case 8:
                        weatherIco = R.drawable.mai;
                        break;
                    case 9:
                        weatherIco = R.drawable.qiangshachenbao;
                        break;
                    case 10:
                        weatherIco = R.drawable.qing;
                        break;
                    case 11:
                        weatherIco = R.drawable.shachen;
                        break;
                    case 12:
                        weatherIco = R.drawable.shachenbao;
                        break;
                    case 13:
                        weatherIco = R.drawable.tedabaoyu;
                        break;
                    case 14:
                        weatherIco = R.drawable.wu;
                        break;
                    case 15:
                        weatherIco = R.drawable.xiaoxue;
                        break;
                    case 17:
                        weatherIco = R.drawable.yangsha;
                        break;
                    case 18:
                        weatherIco = R.drawable.yintian;
                        break;
                    case 19:
                        weatherIco = R.drawable.zhenxue;
                        break;
                    case 20:
                        weatherIco = R.drawable.zhenyu;
                        break;
                    case 21:
                        weatherIco = R.drawable.zhongyu;
                        break;
                }
                // The raw bean is passed along unchanged and may be null when the reply could not
                // be parsed.
                view.setWeather(city,weatherReaultBean,weatherIco);
            }

            @Override
            public void onFail(String msg) {
                // This receives the model's messages for an empty city or a failed request.
                view.showMsg(msg);
            }
        });
    }

    @Override
    public void getGYRD(){
        // The guide list arrives synchronously. The failure branch shows a message, but HomeModel
        // never calls it.
        homeModel.getGYRD(new HomeModel.OnGYRDListener() {
            @Override
            public void onSucc(List<GYRDBean> gyrdbeanList) {
                view.setGYRDData(gyrdbeanList);
            }

            @Override
            public void onFail(String msg) {
                view.showMsg(msg);
            }
        });
    }
}
