/*
 * Integer codes for smart-home device kinds, status-update kinds, switch actions, remote-key
 * commands and open/close states. Device kinds run without gaps from DEVICE_SWITCH at 0 to
 * DEVICE_UNKOWN at 37, which is 38 kinds. The groups reuse small numbers independently of each
 * other. A value therefore means something only together with the group it was read as.
 */
package com.melvenia;

public class SmartHomeDefined {
	public final static int DEVICE_SWITCH 			= 0;
	public final static int DEVICE_SMOKE			= 1;
	public final static int DEVICE_WATER			= 2;
	public final static int DEVICE_GAS				= 3;
	public final static int DEVICE_PROBE			= 4;
	public final static int DEVICE_REMOTER			= 5;
	public final static int DEVICE_WL_ALARM			= 6;
	public final static int DEVICE_LIGHT			= 7;
	public final static int DEVICE_CURTAIN			= 8;
	public final static int DEVICE_TEMP				= 9;
	public final static int DEVICE_DOOR_MAGNET		= 10;
	public final static int DEVICE_INFRA			= 11;
	public final static int DEVICE_DOOR_LOCK		= 12;
	public final static int DEVICE_CO_SENSOR		= 13;
	public final static int DEVICE_INFRADE_TRANSMIT = 14;//Infrared transpond
	public final static int DEVICE_WIND_LIGHT_RAIN  = 15;
	public final static int DEVICE_BACKGROUND_MUSIC = 16;
	public final static int DEVICE_SOCKET		    = 17;
	public final static int DEVICE_E_WINDOW  		= 18;//electronic window
	public final static int DEVICE_COLOR_LED		= 19;
	public final static int DEVICE_LEVEL_LED		= 20;
	public final static int DEVICE_COLOR_TEMP_LED	= 21;
	public final static int DEVICE_INTRUSION_DETECTOR	= 22;
	public final static int DEVICE_IR_REPEATER		= 23;
	public final static int DEVICE_IR_REMOTE		= 24;
	public final static int DEVICE_EMERGENCY_BUTTON	= 25;
	public final static int DEVICE_SCENE_SWITCH		= 26;
	public final static int DEVICE_LIGHT_BELT		= 27;
	public final static int DEVICE_HUMAN_BODY_INDUCTION_LAMP	= 28;
	public final static int DEVICE_FISH_FEEDING		= 29;
	public final static int DEVICE_SENSOR			= 30;
	public final static int DEVICE_COLOURED_LIGHTS	= 31;
	public final static int DEVICE_CAMERA			= 32;
	public final static int DEVICE_DOORBELL			= 33;
	public final static int DEVICE_WIRELESS_KEYBOARD= 34;
	public final static int DEVICE_VIBRATION_SENSOR = 35;
	public final static int DEVICE_GLASS_BREAK_SENSOR	= 36;
	/**
	 * Highest device code; any value above 37 matches no device constant here.
	 */
	public final static int DEVICE_UNKOWN				= 37;

	/**
	 * SW_STATUS_ codes 1 to 5 are a separate set from the device codes, so 1 here does not mean
	 * DEVICE_SMOKE.
	 */
	public final static int SW_STATUS_SWITCH	= 1;//operate send command
	public final static int SW_STATUS_PROCESS	= 2;//operating device status progress
	public final static int SW_STATUS_PROCESSRGB= 3;//rgb data progress
	public final static int SW_STATUS_DIGITAL	= 4;//digital data progress
	public final static int SW_STATUS_LOGICAL	= 5;//update logical devcie status

	// 操作status, device在operate
	public final static int SW_SWITCH_ON		= 0x01;//open
	/**
	 * SW_SWITCH_ON, OFF and STOP use the same numbers 1, 2 and 3 as ZB_OPEN, ZB_CLOSE and ZB_STOP
	 * below. The ZB set also has ZB_UNKNOWN at 0, which has no SW_SWITCH counterpart.
	 */
	public final static int SW_SWITCH_OFF		= 0x02;//close
	public final static int SW_SWITCH_STOP		= 0x03;//stop
	
	// 逻辑遥控
	public final static int SW_LOGICAL_MENU					= 0x0B;	//菜单
	/**
	 * No two SW_LOGICAL_ values coincide. They occupy 0x0B to 0x0F, 0x1F to 0x2E, 0x33 to 0x36,
	 * 0x3D to 0x41 and 0x47 to 0x4C without gaps inside each range, so one switch over them can
	 * tell every key apart.
	 */
	public final static int SW_LOGICAL_BACK					= 0x0C;	//返回
	public final static int SW_LOGICAL_MULTI				= 0x0D;	//多媒体
	public final static int SW_LOGICAL_SILENCE				= 0x0E;	//静音
	public final static int SW_LOGICAL_MODE					= 0x0F;	//模式
	public final static int SW_LOGICAL_POWER_ON				= 0x35;
	public final static int SW_LOGICAL_POWER_OFF			= 0x36;
	public final static int SW_LOGICAL_STUDY_ON				= 0x33;	//学习模式开
	public final static int SW_LOGICAL_STUDY_OFF			= 0x34;	//学习模式关
	
	public final static int SW_LOGICAL_UP					= 0x3D;
	public final static int SW_LOGICAL_DOWN					= 0x3E;
	public final static int SW_LOGICAL_LEFT					= 0x3F;
	public final static int SW_LOGICAL_OK					= 0x41;
	/**
	 * RIGHT is 0x40 and OK is 0x41, so the arrows run 0x3D to 0x40 in the order up, down, left,
	 * right, with OK after them despite the declaration order.
	 */
	public final static int SW_LOGICAL_RIGHT				= 0x40;
	
	// 红外转发器
	public final static int	SW_LOGICAL_TEMPERATURE_UP		= 0x21;	//升温
	public final static int	SW_LOGICAL_TEMPERATURE_DOWN		= 0x22;	//降温
	public final static int	SW_LOGICAL_WIND_HORIZONTAL		= 0x1F;	//风向
	public final static int	SW_LOGICAL_WIND_VERTICAL		= 0x20;	//上下风向
	public final static int	SW_LOGICAL_WIND_SPEED_UP		= 0x23;	//加风速
	public final static int	SW_LOGICAL_WIND_SPEED_DOWN		= 0x24;	//减风速
	public final static int	SW_LOGICAL_MODE_HOT				= 0x26;	//制热
	public final static int	SW_LOGICAL_MODE_WET				= 0x28;	//除湿
	public final static int	SW_LOGICAL_MODE_WIND			= 0x27;	//送风
	/**
	 * Numerically the four modes run cold 0x25, hot 0x26, wind 0x27, wet 0x28, which is not the
	 * order declared.
	 */
	public final static int	SW_LOGICAL_MODE_COLD			= 0x25;	//制冷
	
	// 电动晾衣架
	public final static int	SW_LOGICAL_RACK_UP				= 0x29;	//上升
	public final static int	SW_LOGICAL_RACK_DOWN			= 0x2A;	//下降
	public final static int	SW_LOGICAL_RACK_LAMP			= 0x2B;	//灯
	public final static int	SW_LOGICAL_RACK_DRY				= 0x2C;	//烘干
	public final static int	SW_LOGICAL_RACK_FAN				= 0x2D;	//通风
	public final static int	SW_LOGICAL_RACK_DISINFECT		= 0x2E;	//消毒
	
	//背景音乐
	public final static int	SW_LOGICAL_MUSIC_PLAY			= 0x47;	//播放
	public final static int	SW_LOGICAL_MUSIC_PAUSE			= 0x48;	//暂停
	public final static int	SW_LOGICAL_MUSIC_PRE			= 0x49;	//上一首
	public final static int	SW_LOGICAL_MUSIC_NEXT			= 0x4A;	//下一首
	public final static int	SW_LOGICAL_MUSIC_UP				= 0x4B;	//上一曲
	/**
	 * PRE/NEXT (0x49, 0x4A) and UP/DOWN (0x4B, 0x4C) are distinct codes, so the two pairs are
	 * never interchangeable on the wire.
	 */
	public final static int	SW_LOGICAL_MUSIC_DOWN			= 0x4C;	//下一曲

	// for ZB设备开合
	public static final int ZB_UNKNOWN	= 0x00;
	public static final int ZB_OPEN		= 0x01;
	public static final int ZB_CLOSE	= 0x02;
	public static final int ZB_STOP		= 0x03;
}
