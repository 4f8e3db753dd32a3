/*
 * Alarm host type codes; DEV_TYPE_HOST_MAX equals the number of types, two.
 */
package com.melvenia;

public class DevAlarmHostType {
	public final static int DEV_TYPE_HOST_DEFAULT = 0;
	public final static int DEV_TYPE_HOST_WIFI = 1;	
	
	public final static int DEV_TYPE_HOST_MAX = 2;
}
