package com.seldeto.api;

import java.util.HashMap;

/**
 * Stand-in for the native network core, the Java face of a native library that talks to the
 * alarm server; neither can be had here. It opens and closes handles, keeps each handle's callback
 * object and takes each request against its handle as that handle's last request (name, then the
 * arguments after the handle). Requests on a handle that is not open are dropped. It sends
 * nothing and makes up no replies: the core's packets are handed to NMCallBack(byte[]) of the
 * callback object.
 */
public class NetCore {
	private static long s_s64LastHandle = 0;
	private static final HashMap<Long, Object> s_mapCallBack = new HashMap<Long, Object>();
	/** Keys are the open handles: replace() takes a request only against an open one. */
	private static final HashMap<Long, Object[]> s_mapLastRequest = new HashMap<Long, Object[]>();

	/**
	 * @return the last request taken against the handle, null if none or the handle is not open
	 */
	public static Object[] getLastRequest(long s64Handle) {
		return s_mapLastRequest.get(s64Handle);
	}

	public static long NMOpenHandle(int s32Param) {
		s_mapLastRequest.put(++s_s64LastHandle, null);
		return s_s64LastHandle;
	}

	public static void NMCloseHandle(long s64Handle) {
		s_mapLastRequest.remove(s64Handle);
		s_mapCallBack.remove(s64Handle);
	}

	public static void NMSetCallBack(long s64Handle, Object objCallBack) {
		if (s_mapLastRequest.containsKey(s64Handle)) {
			s_mapCallBack.put(s64Handle, objCallBack);
		}
	}

	public static void NMStartRun(long s64Handle) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMStartRun" });
	}

	public static void NMStopRun(long s64Handle) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMStopRun" });
	}

	public static void NMSetNetInfo(long s64Handle, byte[] data, int s32Len) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMSetNetInfo", data, s32Len });
	}

	public static void NMSetCmsUserInfo(long s64Handle, byte[] data, int s32Len) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMSetCmsUserInfo", data, s32Len });
	}

	public static void NMSetDeviceInfo(long s64Handle, String strUserId) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMSetDeviceInfo", strUserId });
	}

	public static void NMReqTap(long s64Handle, byte[] data, int s32Len, int s32Cmd) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMReqTap", data, s32Len, s32Cmd });
	}

	public static void NMReqOnceTap(long s64Handle, String strIp, int s32Port, byte[] data, int s32Len, int s32Cmd) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMReqOnceTap", strIp, s32Port, data, s32Len, s32Cmd });
	}

	public static void NMReqDeviceXml(long s64Handle, byte[] data, int s32Len) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMReqDeviceXml", data, s32Len });
	}

	public static void NMReqBin(long s64Handle, byte[] data, int s32Len) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMReqBin", data, s32Len });
	}

	public static void NMReqJson(long s64Handle, byte[] data, int s32Len) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMReqJson", data, s32Len });
	}

	public static void NMReqServerJson(long s64Handle, byte[] data, int s32Len, int s32Cmd) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMReqServerJson", data, s32Len, s32Cmd });
	}

	public static void NMGetNetworkPara(long s64Handle) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMGetNetworkPara" });
	}

	public static void NMSetNetworkPara(long s64Handle, byte[] data, int s32Len) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMSetNetworkPara", data, s32Len });
	}

	public static void NMGetWifiNetworkPara(long s64Handle) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMGetWifiNetworkPara" });
	}

	public static void NMSetWifiNetworkPara(long s64Handle, byte[] data, int s32Len) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMSetWifiNetworkPara", data, s32Len });
	}

	public static void NMGetCameraVdaPara(long s64Handle) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMGetCameraVdaPara" });
	}

	public static void NMSetCameraVdaPara(long s64Handle, byte[] data, int s32Len) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMSetCameraVdaPara", data, s32Len });
	}

	public static void NMGetCameraPara(long s64Handle) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMGetCameraPara" });
	}

	public static void NMSetCameraPara(long s64Handle, byte[] data, int s32Len) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMSetCameraPara", data, s32Len });
	}

	public static void NMGetDevInfo(long s64Handle) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMGetDevInfo" });
	}

	public static void NMGetSmokeDevGroup(long s64Handle) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMGetSmokeDevGroup" });
	}

	public static void NMCtrlSmoke(long s64Handle, int s32DevNo, int s32IsOpen) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMCtrlSmoke", s32DevNo, s32IsOpen });
	}

	public static void NMFromatHdd(long s64Handle) {
		s_mapLastRequest.replace(s64Handle, new Object[] { "NMFromatHdd" });
	}
}
