/*
 * Maps numeric weather ids to eight device weather types and builds two packets. The forecast
 * packet (0x42) holds three-byte day entries; the today packet (0x43) holds content type, weather
 * type, temperature, optional PM2.5, a 4-char lunar or festival label, and up to 4 city chars.
 * Both text fields are encoded as UTF-16 big-endian without a byte-order mark, two bytes per char.
 * Each builder returns null when its required input is missing, and PacketBuilder frames each
 * payload.
 */
package com.caltenex.ble.conn.command;

import android.text.TextUtils;

import com.caltenex.ble.util.ByteUtils;
import com.caltenex.ble.conn.bean.CRPFutureWeatherInfo;
import com.caltenex.ble.conn.bean.CRPTodayWeatherInfo;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class WeatherCommand {

    private static final int WEATHER_SUNNY = 0;
    private static final int WEATHER_RAINY = 1;
    private static final int WEATHER_CLOUDY = 2;
    private static final int WEATHER_SNOWY = 3;
    private static final int WEATHER_FOGGY = 4;
    private static final int WEATHER_STORMY = 5;
    private static final int WEATHER_WINDY = 6;
    private static final int WEATHER_UNKNOWN = 7;

    private WeatherCommand() {
    }

    /**
     * Checks ranges in order, so 100 is caught before the sunny range that runs up to 103. Any id
     * below 100, including negatives, is sunny; 502 alone is unknown; ids above 508 fall back to
     * cloudy. For example, 305 gives snowy and 450 gives rainy.
     */
    public static int toWeatherType(int weatherId) {
        if (weatherId == 100) {
            return WEATHER_STORMY;
        }

        if (weatherId <= 103) {
            return WEATHER_SUNNY;
        }

        if (weatherId <= 213) {
            return WEATHER_CLOUDY;
        }

        if (weatherId <= 313) {
            return WEATHER_SNOWY;
        }

        if (weatherId <= 407) {
            return WEATHER_FOGGY;
        }

        if (weatherId <= 501) {
            return WEATHER_RAINY;
        }

        if (weatherId <= 502) {
            return WEATHER_UNKNOWN;
        }

        if (weatherId <= 508) {
            return WEATHER_WINDY;
        }

        return WEATHER_CLOUDY;
    }

    /**
     * 构建未来天气信息指令
     *
     * @param futureWeatherInfo 天气信息对象
     */
    public static byte[] buildFutureWeather(CRPFutureWeatherInfo futureWeatherInfo) {
        if (futureWeatherInfo == null || futureWeatherInfo.getFuture() == null) {
            return null;
        }

        List<CRPFutureWeatherInfo.FutureBean> futures = futureWeatherInfo.getFuture();
        // Holds seven 3-byte day entries. Days past the seventh are dropped and fewer days leave
        // trailing zero bytes, so the payload is always 21 bytes.
        byte[] futureContent = new byte[21];

        int i = 0;
        for (int j = 0; j < futures.size(); j++) {
            if (i >= futureContent.length) {
                break;
            }

            CRPFutureWeatherInfo.FutureBean futureBean = futures.get(j);
            int tempMin = futureBean.getLowTemperature();
            int tempMax = futureBean.getHighTemperature();

            int weatherId = futureBean.getWeatherId();
            int weather = toWeatherType(weatherId);

            // Each entry is weather type, then low, then high temperature. The byte casts keep
            // negative temperatures from -128 to 127 intact.
            futureContent[i++] = (byte) weather;
            futureContent[i++] = (byte) tempMin;
            futureContent[i++] = (byte) tempMax;
        }

        return PacketBuilder.buildPacket(0x42, futureContent);
    }

    /**
     * 构建当日天气信息指令
     * 最长width=4
     *
     * @param todayWeather 当日天气信息
     */
    public static byte[] buildTodayWeather(CRPTodayWeatherInfo todayWeather) {
        if (todayWeather == null) {
            return null;
        }

        byte[] pm25Bytes;
        byte contentType;

        byte[] lunarBytes;
        byte[] cityBytes;
        String city = todayWeather.getCity();
        String jieqi = todayWeather.getFestival();
        String lunar = todayWeather.getLunar();
        int pm25 = todayWeather.getPm25();
        int temperature = todayWeather.getTemp();
        int weatherId = todayWeather.getWeatherId();

        // A null or empty city gives null, so no packet is built without a city.
        if (TextUtils.isEmpty(city)) {
            return null;
        }

        byte[] content;
        lunarBytes = encodeLunar(lunar, jieqi);
        cityBytes = encodeCity(city);

        int i;
        // A PM2.5 of 0 or less sets content type 0 and omits the PM field. Otherwise the type is
        // 1, and two PM bytes taken from the start of ByteUtils.toBytes(pm25) go at offsets 3 and
        // 4. With a 2-char city, the payload is 3 + 8 + 4 = 15 bytes without PM and 17 with it.
        if (pm25 <= 0) {
            contentType = 0;
            content = new byte[3 + lunarBytes.length + cityBytes.length];
            i = 3;
        } else {
            contentType = 1;
            pm25Bytes = ByteUtils.toBytes(pm25);
            content = new byte[5 + lunarBytes.length + cityBytes.length];
            System.arraycopy(pm25Bytes, 0, content, 3, 2);
            i = 5;
        }

        int weather = toWeatherType(weatherId);
        content[0] = contentType;
        content[1] = (byte) weather;
        content[2] = (byte) temperature;
        // The label comes first, then the city, which carries no length prefix and runs to the end
        // of the payload.
        System.arraycopy(lunarBytes, 0, content, i, lunarBytes.length);
        i += lunarBytes.length;

        System.arraycopy(cityBytes, 0, content, i, cityBytes.length);

        return PacketBuilder.buildPacket(0x43, content);
    }

    /**
     * Left-pads with spaces up to total chars; null or empty text gives spaces only. Longer text
     * is not cut here.
     */
    private static String padText(String text, int total) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = TextUtils.isEmpty(text) ? 0 : text.length();
        for (int i = length; i < total; i++) {
            stringBuilder.append(" ");
        }

        return stringBuilder.append(length == 0 ? "" : text).toString();
    }

    private static byte[] encodeCity(String city) {
        // Drops one trailing 市 and keeps at most 4 chars without padding, so the city takes 0 to 8
        // bytes. A city of just 市 becomes empty.
        if (city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }

        if (city.length() > 4) {
            city = city.substring(0, 4);
        }

        byte[] cityBytes = null;
        try {
            cityBytes = city.getBytes("unicodebigunmarked");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return cityBytes;
    }

    private static byte[] encodeLunar(String lunar, String jieqi) {
        String displayText;
        // A non-empty festival takes the place of the lunar text.
        if (!TextUtils.isEmpty(jieqi)) {
            displayText = jieqi;
        } else {
            displayText = lunar;
        }
        // Cutting to 4 chars and then left-padding to 4 makes the label exactly 4 chars, so 8
        // bytes. For example, abc becomes a space plus abc, and null gives four spaces.
        if (!TextUtils.isEmpty(displayText) && displayText.length() > 4) {
            displayText = displayText.substring(0, 4);
        }

        byte[] lunarBytes = null;
        displayText = padText(displayText, 4);
        try {
            lunarBytes = displayText.getBytes("unicodebigunmarked");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return lunarBytes;
    }

}
