/*
 * Holds the list of daily forecasts passed in. The reference is stored and returned as is, so
 * later changes the caller makes to that list show through getFuture.
 */
package com.caltenex.ble.conn.bean;

import java.util.List;

/**
 * Weather of the coming days, one FutureBean a day starting with today; the band shows seven.
 */
public class CRPFutureWeatherInfo {

    /**
     * Nothing here trims or pads the list to seven entries, and low is never compared with high.
     */
    private List<FutureBean> future;

    public CRPFutureWeatherInfo(List<FutureBean> future) {
        this.future = future;
    }

    public List<FutureBean> getFuture() {
        return future;
    }

    /**
     * One day: weather code as in CRPTodayWeatherInfo, temperatures in degrees Celsius.
     */
    public static class FutureBean {

        /**
         * Looked up with the same codes as CRPTodayWeatherInfo.weatherId.
         */
        private int weatherId;
        private int lowTemperature;
        private int highTemperature;

        public FutureBean(int weatherId, int lowTemperature, int highTemperature) {
            this.weatherId = weatherId;
            this.lowTemperature = lowTemperature;
            this.highTemperature = highTemperature;
        }

        public int getWeatherId() {
            return weatherId;
        }

        public int getLowTemperature() {
            return lowTemperature;
        }

        public int getHighTemperature() {
            return highTemperature;
        }
    }
}
