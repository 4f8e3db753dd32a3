/*
 * Immutable holder of one day's weather for the band. The three strings are kept exactly as given,
 * with no null check, and nothing here chooses between festival and lunar.
 */
package com.caltenex.ble.conn.bean;

/**
 * Today's weather: weatherId is the weather code WeatherCommand.toWeatherType maps, temp in
 * degrees Celsius, pm25 0 or less when unknown. festival, when set, is shown instead of lunar.
 */
public class CRPTodayWeatherInfo {

    private String city;
    private String festival;
    private String lunar;
    private int pm25;
    /**
     * temp is a whole number of degrees, so a reading such as 21.6 must be rounded by the caller
     * before it is passed in.
     */
    private int temp;
    /**
     * Not checked against the known codes; an unmapped value is stored as is.
     */
    private int weatherId;

    public CRPTodayWeatherInfo(String city, String festival, String lunar, int pm25, int temp,
                               int weatherId) {
        this.city = city;
        this.festival = festival;
        this.lunar = lunar;
        this.pm25 = pm25;
        this.temp = temp;
        this.weatherId = weatherId;
    }

    public String getCity() {
        return city;
    }

    public String getFestival() {
        return festival;
    }

    public String getLunar() {
        return lunar;
    }

    public int getPm25() {
        return pm25;
    }

    public int getTemp() {
        return temp;
    }

    public int getWeatherId() {
        return weatherId;
    }
}
