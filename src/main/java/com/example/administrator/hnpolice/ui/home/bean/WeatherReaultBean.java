package com.example.administrator.hnpolice.ui.home.bean;

import java.util.List;

/**
 * The weather server's answer (XML turned into JSON): resp.forecast.weather, one entry a day.
 */
public class WeatherReaultBean {
    private RespBean resp;

    public RespBean getResp() {
        return resp;
    }

    public static class RespBean {
        private ForecastBean forecast;

        public ForecastBean getForecast() {
            return forecast;
        }
    }

    public static class ForecastBean {
        private List<WeatherBean> weather;

        public List<WeatherBean> getWeather() {
            return weather;
        }
    }

    public static class WeatherBean {
        private String high;
        private String low;
        private DayBean day;

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public DayBean getDay() {
            return day;
        }
    }

    public static class DayBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
