package com.example.administrator.hnpolice.ui.home.contract;

import com.example.administrator.hnpolice.base.BaseModel;
import com.example.administrator.hnpolice.ui.home.bean.BottomBean;
import com.example.administrator.hnpolice.ui.home.bean.GYRDBean;
import com.example.administrator.hnpolice.ui.home.bean.HotBean;
import com.example.administrator.hnpolice.ui.home.bean.NewPicBean;
import com.example.administrator.hnpolice.ui.home.bean.ServiceBean;
import com.example.administrator.hnpolice.ui.home.bean.WeatherReaultBean;

import java.util.List;

public interface HomeContract {
    interface View {
        void setPresenter(Presenter presenter);

        void showMsg(String msg);

        void setServiceData(List<ServiceBean> mDataList);

        void setHotData(List<HotBean> mDataList);

        void setBottomData(List<BottomBean> mDataList);

        void setNews(List<NewPicBean> mDataList);

        void setWeather(String area, WeatherReaultBean weather, int imgid);

        void setGYRDData(List<GYRDBean> GYRD);
    }

    interface Presenter extends BaseModel {
        void getServiceData();

        void getHotData();

        void getBottomData();

        void getNews();

        void getWeather(String city);

        void getGYRD();
    }
}
