/*
 * Compile-time settings for the app: notification numbers, feature switches, the login server
 * endpoint and the chosen push mode. Every field is a constant expression, so other classes get
 * copies of these values at compile time. Changing one therefore requires recompiling the classes
 * that read it.
 */
package com.melvenia;

public class AppDef {
    // ALARM ID
    public static final int NOTIFICATION_PUSH_ID = 65296;
    public static final int APP_PUSH_NUM = 35;

    // CONFIG DEF
    public static final boolean IS_CONFIG_SHOW_NOTIFICATION_PUSH = true;
    public static final boolean IS_CONFIG_OPEN_SOUND = true;
    public static final boolean IS_CONFIG_SHOW_ALARM_ACTIVITY = true;
    public static final boolean IS_CONFIG_EDIT_CUSTOM_ID = false;
    public static final boolean IS_CONFIG_APP_UPDATE = false;
    public static final boolean IS_CONFIG_EMAIL = true;  //登录界面是否显示电子邮箱注册
    public static final boolean IS_CONFIG_DOUBLE_PUSH = true;
    public static final boolean IS_CONFIG_EDIT_LOGIN_ACCOUNT = true;
    

    // LOGIN CONFIG
    public static final String LOGIN_ADDRESS = "203.0.113.10";
    public static final String APP_UPDATE_URL = "http://update.example/download/mobil/smartdefense_version.xml";
    public static final boolean IS_CHINA = false;
    public static final int LOGIN_PORT = 7886;
    public static final int CODE_AREA_ID = 1;
    public static final int LOGIN_CUSTOM_ID = 2;
    
    //PUSH MODE
    public static final int PUSH_MODE_MEIAN = 0;
    public static final int PUSH_MODE_JIGUANG = 1;
    public static final int PUSH_MODE_XINGE = 2;
    public static final int PUSH_MODE_FCM = 3;
    /**
     * Picks one of the four modes above, numbered 0 to 3; it is currently 3. Choosing another mode
     * means pointing this at a different constant.
     */
    public static final int PUSH_MODE_SELECT = PUSH_MODE_FCM;
}
