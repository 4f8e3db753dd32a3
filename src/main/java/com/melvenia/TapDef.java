/*
 * Constants for the account and device service: reply codes as short strings, command numbers, arm
 * states, permission and group levels, and a few ids and keys. Reply codes are Strings and must be
 * compared with equals(), because == compares references.
 */
package com.melvenia;

public class TapDef {
	public final static String ERROR_SUCCESS = "00";
	/**
	 * Unlike the other reply codes, this is a three-letter string rather than two digits.
	 */
	public final static String ERROR = "Err";
	public final static String ERROR_EMAIL_SENT = "32";
	public final static String ERROR_REGISTER_SUCCESSFULLY = "34";
	public final static String ERROR_WE_CHAT_SECURITY_CODE = "98";
	
	public final static String SECOND_LABEL_HOST = "Host";

	/**
	 * The X in a hex prefix can be upper or lower case (0X1000, 0X0E) without changing the value.
	 */
	public final static int CMD_SERVER_INFO = 0x12;
	public final static int CMD_QUERY_ALARM_INFO = 0x09;
	/**
	 * Same value as MsgDefined.MSG_CLIENT_LOGIN (0x1000). CMD_PUSH_ENABLE below is the next
	 * number, 0x1001.
	 */
	public final static int CMD_LOGIN = 0X1000;
	public final static int CMD_GET_SECURITY_CODE = 0xC0;
	public final static int CMD_REGISTER = 0xC1;
	public final static int CMD_MODIFY_ACCOUNT_INFO = 0xF3;
	public final static int CMD_ADD_NEW_DEV = 0xF2;
	public final static int CMD_WE_CHAT_SECURITY_CODE = 0xD11;

	public final static int CMD_GET_ACCOUNT_INFO = 0X0E;
	public final static int CMD_GET_AREA_LIST = 0X07;
	public final static int CMD_GET_DEV_LIST = 0x08;

	public final static int CMD_PUSH_ENABLE = 0x1001;

	public final static int CMD_SMART_HOME = 0xA106;
	public final static int CMD_PRE_DISTRIBUTE = 0xE3;

	public final static int CMD_DEL_DEV = 0xF5;
	public final static int CMD_DEL_MAINTAINER_TEST_DEV = 0x17;

	public final static int CMD_GET_DEV_RD_DATE_TIME_INFO = 0xF23;

	public final static int CMD_SET_ALARM_STATE = 0xF0A;

	public final static int CMD_ONE_KEY_ALARM = 0xEA2;

	public final static int CMD_UPLOAD_LOCATION = 0xEA1;

	public final static int CMD_GET_RELATE_IPC_LIST = 0xCC;
	public final static int CMD_P2P = 0xa01;
	public final static int CMD_GET_RELATE_IPC = 0xa02;
	public final static int CMD_SET_RELATE_IPC = 0xCD;

	/**
	 * SEND_STATUS_ and STATUS_ number the same states differently. Arm is 0 when sent but 3 when
	 * reported, and disarm is 2 when sent but 1 when reported. A state must therefore be mapped by
	 * name when converting between the two sets, never passed through as a number.
	 */
	public final static int SEND_STATUS_ARM = 0;
	public final static int SEND_STATUS_STAY = 1;
	public final static int SEND_STATUS_DISARM = 2;
	public final static int SEND_STATUS_CLEAR = 3;

	public final static int STATUS_DISARM = 1;
	public final static int STATUS_STAY = 2;
	public final static int STATUS_ARM = 3;
	public final static int STATUS_CLEAR = 4;
	/**
	 * STATUS_ skips 5 to 7, so ALARM, OFFLINE and ONLINE sit at 8, 9 and 10.
	 */
	public final static int STATUS_ALARM = 8;
	public final static int STATUS_OFFLINE = 9;
	public final static int STATUS_ONLINE = 10;

	public final static int ADD_NO = 0;
	public final static int ADD_SHARE = 1;
	public final static int ADD_NORMAL = 2;
	public final static int ADD_STEWARD = 3;

	public final static int USER_SUPPER = 1; // AAP user add dev will be this permis
	public final static int USER_AREA = 2;
	public final static int USER_OPERAT = 3; // DVR host will be this permis
	public final static int USER_ALARM = 4;
	public final static int USER_TERMINAL = 5;
	public final static int USER_DEVICE = 6;
	public final static int USER_TESTER = 7;
	public final static int USER_STEWARD = 8;
	public final static int USER_NORMAL = 9;

	public final static int GROUP_BIND_USER = 0; // M buser
	public final static int GROUP_PRIVATE_USER = 1; // M user
	public final static int GROUP_PUBLIC_USER = 2; // Area user
	
	/**
	 * These continue the GROUP_ numbering at 3 and 4, after the three user groups at 0 to 2.
	 */
	public final static int GROUP_ADD_USER = 3;
	public final static int GROUP_ADD_STEWARD = 4;

	/**
	 * Same value as MsgDefined.CMD_S_AUTOSWCTL (0xA900), but declared int here, where that one is
	 * a char.
	 */
	public final static int CMD_AUTO_SW_CTRL = 0xA900; // smart home cmd

	public final static int HEART_RATE = 0;
	public final static int BLOOD_PRESSURE = 1;
	/**
	 * 2 is not used between BLOOD_PRESSURE and RUNNING.
	 */
	public final static int RUNNING = 3;



	public final static int NOTIFICATION_APP_ID = 1;
	public final static int NOTIFICATION_ALARM_ID = 2;

	public final static String ACTIVITY_TAG = "activity_tag";
}
