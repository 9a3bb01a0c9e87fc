/*
 * Weather answer read by Gson: a city name, a Main block of temperatures and a list of condition
 * entries. SerializedName maps the snake_case keys temp_min and temp_max onto tempMin and tempMax.
 * The Fahrenheit fields have no key in the answer, so they stay 0 until the client fills them
 * through their setters. Reading them before that returns 0, not a temperature.
 */
package org.chromium.broearn_browser.chrome.browser.app.ntp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of NtpItemApi.getWeather.
 */
public class WeatherInfoBean {
    private int code;
    /**
     * City name; empty when the place is unknown.
     */
    private String name;
    private Main main;
    /**
     * A list even when the answer reports a single condition, so reading the first entry needs a
     * size check.
     */
    private List<Weather> weather;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Main getMain() {
        return main;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    /**
     * Temperatures in Celsius (the client asks for metric units).
     */
    public static class Main {
        private float temp;
        /**
         * Without the annotation, Gson would look for a tempMin key, find none and leave 0.
         */
        @SerializedName("temp_min")
        private float tempMin;
        @SerializedName("temp_max")
        private float tempMax;
        /**
         * Fahrenheit values, worked out by the client from the Celsius ones.
         */
        private float tempH;
        /**
         * tempMinH and tempMaxH hold the min and max in Fahrenheit, where F = C × 9/5 + 32. For
         * example, a tempMin of 12.5 becomes 54.5.
         */
        private float tempMinH;
        private float tempMaxH;

        public float getTemp() {
            return temp;
        }

        public float getTempMin() {
            return tempMin;
        }

        public float getTempMax() {
            return tempMax;
        }

        public float getTempH() {
            return tempH;
        }

        public void setTempH(float tempH) {
            this.tempH = tempH;
        }

        public float getTempMinH() {
            return tempMinH;
        }

        public void setTempMinH(float tempMinH) {
            this.tempMinH = tempMinH;
        }

        public float getTempMaxH() {
            return tempMaxH;
        }

        public void setTempMaxH(float tempMaxH) {
            this.tempMaxH = tempMaxH;
        }
    }

    public static class Weather {
        private String description;
        /**
         * Icon code such as "01d" or "10n".
         */
        private String icon;

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }
    }
}
