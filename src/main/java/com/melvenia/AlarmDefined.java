/*
 * Holds alarm codes as four-digit strings and two lookup tables that turn small event indexes into
 * Android string resource ids. Both tables are filled by static initializers when the class first
 * loads, so callers can read them without any setup call.
 */
package com.melvenia;

import com.alarmwisetechpro.R;

import java.util.HashMap;
import java.util.Map;

public class AlarmDefined {
	/* alarm define */
	public final static String ALARM_1100 = "1100";
	/**
	 * Codes are Strings, so an incoming code must be matched with equals() or a switch on String.
	 * == compares references and can miss a code built at run time, for example one parsed from a
	 * message.
	 */
	public final static String ALARM_1101 = "1101";
	public final static String ALARM_1110 = "1110";
	public final static String ALARM_1113 = "1113";
	public final static String ALARM_1120 = "1120";
	public final static String ALARM_1121 = "1121";
	public final static String ALARM_1131 = "1131";
	public final static String ALARM_1132 = "1132";
	public final static String ALARM_1133 = "1133";
	public final static String ALARM_1134 = "1134";
	public final static String ALARM_1137 = "1137";
	public final static String ALARM_1151 = "1151";
	public final static String ALARM_1301 = "1301";
	public final static String ALARM_1302 = "1302";
	public final static String ALARM_1306 = "1306";
	public final static String ALARM_1321 = "1321";
	public final static String ALARM_1350 = "1350";
	public final static String ALARM_1351 = "1351";
	public final static String ALARM_1370 = "1370";
	public final static String ALARM_1381 = "1381";
	public final static String ALARM_1384 = "1384";
	public final static String ALARM_1401 = "1401";
	public final static String ALARM_1406 = "1406";
	public final static String ALARM_1455 = "1455";
	public final static String ALARM_1570 = "1570";
	public final static String ALARM_1601 = "1601";
	public final static String ALARM_1602 = "1602";
	public final static String ALARM_1901 = "1901";
	/**
	 * Many 3xxx codes repeat the last three digits of a 1xxx code, such as 3100 with 1100 and 3401
	 * with 1401. Not all do: 1101 and 1113 have no 3xxx partner, and 3441 has no 1xxx partner.
	 */
	public final static String ALARM_3100 = "3100";
	public final static String ALARM_3110 = "3110";
	public final static String ALARM_3120 = "3120";
	public final static String ALARM_3131 = "3131";
	public final static String ALARM_3132 = "3132";
	public final static String ALARM_3133 = "3133";
	public final static String ALARM_3134 = "3134";
	public final static String ALARM_3137 = "3137";
	public final static String ALARM_3301 = "3301";
	public final static String ALARM_3302 = "3302";
	public final static String ALARM_3321 = "3321";
	public final static String ALARM_3350 = "3350";
	public final static String ALARM_3351 = "3351";
	public final static String ALARM_3370 = "3370";
	public final static String ALARM_3381 = "3381";
	public final static String ALARM_3384 = "3384";
	public final static String ALARM_3401 = "3401";
	public final static String ALARM_3441 = "3441";
	public final static String ALARM_3570 = "3570";
	public final static String ALARM_3901 = "3901";
	public final static String ALARM_3994 = "3994";
	public final static String ALARM_3995 = "3995";
	/**
	 * The 9xxx codes have no 1xxx or 3xxx partner with the same last three digits.
	 */
	public final static String ALARM_9984 = "9984";
	public final static String ALARM_9988 = "9988";
	public final static String ALARM_9991 = "9991";
	public final static String ALARM_9994 = "9994";
	public final static String ALARM_9995 = "9995";
	public final static String ALARM_9996 = "9996";
	public final static String ALARM_9997 = "9997";
	public final static String ALARM_9999 = "9999";

    /**
     * Keys 0 to 7 each map an operation event index to an R.string id. get() with any other key
     * returns null, and unboxing that null into an int throws NullPointerException.
     */
    public static Map<Integer, Integer> OPER_EVENT = new HashMap<Integer, Integer>();
    static {
    	// Static initializers run in source order, so this block sees the map already created by
    	// the declaration above it.
    	OPER_EVENT.put(0, R.string.open_event_user_login);
    	OPER_EVENT.put(1, R.string.open_event_user_logout);
    	OPER_EVENT.put(2, R.string.open_event_chang_para);
    	OPER_EVENT.put(3, R.string.open_event_sync_time);
    	OPER_EVENT.put(4, R.string.open_event_factory_def);
    	OPER_EVENT.put(5, R.string.open_event_format_hdd);
    	OPER_EVENT.put(6, R.string.open_event_ch_ntp);
    	OPER_EVENT.put(7, R.string.open_event_wrong);
    }

    /**
     * Keys 0 to 2 map a system event index. Key 1 goes to the generic all_unknown text rather than
     * to a sys_event_ string.
     */
    public static Map<Integer, Integer> SYS_EVENT = new HashMap<Integer, Integer>();
    static {
        SYS_EVENT.put(0, R.string.sys_event_request_reboot);
        SYS_EVENT.put(1, R.string.all_unknown);
        SYS_EVENT.put(2, R.string.sys_event_dvr_running);
    }
}
