/*
 * Numeric command and message codes, mostly held as 16-bit char constants, which can serve as case
 * labels in a switch on a char or int. char is unsigned, so codes from 0x8000 up stay positive
 * here, whereas the same bits in a short would be negative. CMD_DEV_CLOSED and
 * CMD_REPLAY_DAYTLINE_RES are declared int instead. Arithmetic on any of these char codes yields
 * an int, so the result needs a cast to be stored back in a char.
 */
package com.melvenia;

public class MsgDefined
{
	/**
	 * 0xAA55 is above Short.MAX_VALUE, so it fits this char but turns negative if cast to short.
	 */
	public static final char ALL_HEAD				= 0xAA55;

	/************************************CMS命令定义*************************************************/
	public static final char CMD_S_NTP				= 0xa600;
	public static final char CMD_S_CHN_ANA			= 0xa10f;
	public static final char CMD_S_CHN_ANALOG		= 0xa110;
	public static final char CMD_S_REBOOT			= 0xa400;
	/**
	 * CMD_S_REBOOT_OK keeps the high byte of CMD_S_REBOOT and sets the low byte to 0xff.
	 * CMD_S_UPDATE_OK does the same with 0xa5.
	 */
	public static final char CMD_S_REBOOT_OK		= 0xa4ff;
	public static final char CMD_S_UPDATE			= 0xa500;
	public static final char CMD_S_UPDATEMCU		= 0xa501;
	public static final char CMD_S_UPDATE_OK		= 0xa5ff;

	public static final char CMD_S_DEV_PARA			= 0xa100;
	public static final char CMD_S_DEV_PART_PARA	= 0xa101;
	public static final char CMD_S_PTZ				= 0xa300;
	public static final char CMD_S_3GCTL			= 0xaa00;
	public static final char CMD_S_3G_REPOWER		= 0xaa05;
	public static final char CMD_S_FROMAT_HDD		= 0xa43a;
	
	public static final char CMD_S_RESTORE			= 0xa700;
	public static final char CMD_S_PANEL_STAT		= 0xa800;
	public static final char CMD_S_TICK_SYN			= 0xa655;
	
	public static final char CMD_S_PANEL_RESTORE	= 0xa755;

	public final static char CP_MSG_ONLINE			= 0x3000;

	/**
	 * Each of these two keeps the low byte of its CMD_S_ namesake and replaces the leading a with
	 * 9, so 0xa100 becomes 0x9100 and 0xa101 becomes 0x9101.
	 */
	public static final char CMD_R_DEV_PARA			= 0x9100;
	public static final char CMD_R_DEV_PART_PARA	= 0x9101;
	public static final char CMD_SEARCH_DEV			= 0x2ffe;
	public static final char CMD_S_MOTION_ALARM		= 0xA901;
	/**
	 * Its read counterpart CMD_R_SCENE_MODE is 0x9b07 and shares only the low byte 0x07, so the
	 * a-to-9 pattern of the parameter codes does not hold here.
	 */
	public static final char CMD_S_SCENE_MODE		= 0xA907;
	
	/************SMART HOME CMD*****************/
	public static final char CMD_R_SCENE_MODE		= 0x9b07;
	
	/**********************AutoSwitch*****************/
	public static final char CMD_S_AUTOSWCTL = 0xA900;
	/**
	 * 0x9B01 does not share a low byte with CMD_S_AUTOSWCTL (0xA900). 0xA900 is also
	 * TapDef.CMD_AUTO_SW_CTRL, which is declared int.
	 */
	public static final char CMD_R_AUTOSW_STATUS = 0x9B01;

	/**
	 * CMD_RECV_DATA_WRONG, CMD_P2P_INIT_FINISHED, CMD_SEARCH_DEV and CMD_TIME_OUT fill 0x2ffc to
	 * 0x2fff, directly below CP_MSG_ONLINE at 0x3000.
	 */
	public static final char CMD_TIME_OUT			= 0x2fff;
	/**
	 * Declared int, unlike its neighbours. Comparing it with a char code still works because the
	 * char is widened to int first.
	 */
	public static final int CMD_DEV_CLOSED 		= 0xfefe;
	public static final char CMD_RECV_DATA_WRONG	= 0x2ffc;
	public static final char CMD_P2P_INIT_FINISHED	= 0x2ffd;

	public static final char CMD_REQ_LOGIN			= 0x9a00;
	public static final char CMD_PING				= 0x9001;
	public static final char CMD_START_VIDEO		= 0x9002;
	public static final char CMD_STOP_VIDEO			= 0x9003;
	public static final char CMD_AUDIO_ON			= 0x9004;
	public static final char CMD_AUDIO_OFF			= 0x9005;
	public static final char CMD_TALK_ON			= 0x9006;
	public static final char CMD_TALK_OFF			= 0x9007;
	public static final char CMD_TALK_DATA			= 0x9008;
	public static final char CMD_DECIVE_TYPE		= 0x9009;
	/**
	 * The values run 0x9001 to 0x9009 and then jump to 0x9010, so 0x900a to 0x900f are not used in
	 * this group.
	 */
	public static final char CMD_ALARM_UPDATE		= 0x9010; // INBOX update
	/**
	 * Java allows mixed case in hex digits, so this is 0xAA0A.
	 */
	public static final char CMD_S_LOCK_DVR			= 0xaA0a;

	public static final char CMD_XML				= 0x1234;
	public static final char CMD_JSON				= 0x1235;

	public final static char CMD_SEND_SPEED			= 0x9020;

	public final static char CMD_R_PANEL_INFO		= 0x9810;
	public final static char CMD_R_DEV_INFO			= 0x9800;

	public final static char CMD_R_ALARMINFO		= 0x9600;
	public final static char CMD_R_LOG				= 0x9700;
	public final static char CMD_R_SEARCH_PLAYLIST	= 0x9900;	
	public final static char CMD_PLAYBACK_PLAY		= 0x9903;
	public final static char CMD_PLAYBACK_STOP		= 0x9905;

	public final static char CMD_OPEN_DOOR			= 0x90A5;

	// get dev picture size
	public final static char CMD_R_DEV_PIC_SIZE		= 0xAB00;

	public static final char CMD_R_MONTH_FILETYPE	= 0x9907;
	
	// smoke alarm
	public static final char CMD_CTRL_SMOKE_SWITH  = 0x9031;
	public static final char CMD_R_SMOKE_SWITH=0x9030; //get smoke stat

	/********************************* MAPP CMD ***************************************/
	public static final char MAPP_CMD_COMPLEX		= 0x8080;
	public static final char MAPP_CMD_COMPLEX_EXIT	= 0x8082;// 退出连接

	/****G SERIES****/
	public static final char CMD_G_CHN_ANALOG		= 0xa111;

	public static final char CMD_START_SUBVIDEO		= 0x90a2;

	//CMS parse command
	public static final char CMD_CMS_REQUEST_VIDEO	= 0x7000;
	/**
	 * The CMS codes run 0x7000 to 0x7009 without gaps. CMD_CMS_HISTORY_POS and CMD_CMS_JSON_CMD
	 * sit far outside that block.
	 */
	public static final char CMD_CMS_STOP_VIDEO		= 0x7001;
	public static final char CMD_CMS_START_PLAYBACK = 0x7002;
	public static final char CMD_CMS_START_SUBVIDEO = 0x7003;
	public static final char CMD_CMS_STOP_SUBVIDEO	= 0x7004;
	public static final char CMD_CMS_NTP			= 0x7005;
	public static final char CMD_CMS_TALK_ON		= 0x7006;
	public static final char CMD_CMS_TALK_OFF		= 0x7007;
	public static final char CMD_CMS_STOP_PLAYBACK	= 0x7008;
	public static final char CMD_CMS_AUDIO_ON		= 0x7009;
	public static final char CMD_CMS_HISTORY_POS	= 0x0f37;// get history play back pos
	public static final char CMD_CMS_JSON_CMD		= 0x0efe;

	//FOR HI ANDROID:
	public static final int CMD_REPLAY_DAYTLINE_RES = 1043;

	// smart home relation
	public static final char CMD_CMS_SMART_GATEWAY_SUB_DEV      = 0x00DF;
	/**
	 * Same value as TapDef.CMD_SMART_HOME (0xA106). A single switch using both constants as case
	 * labels would not compile, because the labels would be duplicates.
	 */
	public static final char CMD_CMS_SMART_CMD		= 0xA106;
	public static final char CMD_CMS_SMART_CTRL		= 0xA107;

	// server messages
	public static final char MSG_CLIENT_LOGIN						= 0x1000;
	/**
	 * MSG_CLIENT_LOGIN shares 0x1000 with TapDef.CMD_LOGIN. The _EX variants use separate values:
	 * 0x1008 for login and 0x1006 for heartbeat.
	 */
	public static final char MSG_CLIENT_LOGIN_EX					= 0x1008;
	public static final char MSG_CLIENT_HEARTBEAT					= 0x1002;
	public static final char MSG_CLIENT_HEARTBEAT_EX				= 0x1006;
	public static final char MSG_CLIENT_GET_ONLINE_DEV				= 0x1003;
	public static final char MSG_CLIENT_SEND_RECEIVING_ALARM		= 0x1018;
	public static final char MSG_CLIENT_GET_PERMISS_BY_ID			= 0x1021;
	public static final char MSG_CLIENT_GET_COM_USER_REG_INFO_BY_ID	= 0x1048;
	public static final char MSG_CLIENT_GET_ALL_ALARM_INFO			= 0x1090;
	public static final char MSG_CLIENT_GET_ALL_ALARM_COUNT			= 0x1091;
	public static final char MSG_CLIENT_GET_NEW_TEXT_ALARM			= 0x1098;
	public static final char MSG_CLIENT_GET_MESSAGE_PUSH_LOG_COUNT	= 0x10a2;
	public static final char MSG_CLIENT_GET_MESSAGE_PUSH_LOG		= 0x10a3;
	public static final char MSG_CLIENT_READ_MESSAGE_PUSH_LOG_BYID	= 0x10a4;
	public static final char MSG_CLIENT_READ_MESSAGE_PUSH_LOG_BYPUSHUSERID = 0x10a9;
	public static final char MSG_CLIENT_GET_LOG_FILE_VIDEO			= 0x111c;
	public static final char MSG_CLIENT_GET_LOG_FILE_VIDEO_COUNT	= 0x111d;
	public static final char MSG_CLIENT_GET_ALL_UNREAD_ALARM_COUNT	= 0x1185;
	public static final char MSG_CLIENT_GET_ALL_UNREAD_ALARM_INFO	= 0x1186;
	public static final char MSG_CLIENT_GET_SERVER_FTP_INFO			= 0x500a;
	/**
	 * The codes from here down are small values, 0x0005 to 0x000b, far below the 0x1000 client
	 * request block.
	 */
	public static final char MSG_CLIENT_GET_PUSH_LOG				= 0x0007;
	public static final char MSG_DVR_ONLINE_INFO					= 0x0005;
	public static final char MSG_SERVER_NEW_MESSAGEPUSH_INFO		= 0x0008;
	public static final char MSG_DVR_HOST_STATUS_INFO				= 0x000b;
}
