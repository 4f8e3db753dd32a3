/*
 * Wraps one native network-manager handle from NetCore behind a process-wide singleton and turns
 * native replies into Android Handler messages. Each request method first stores its caller's
 * Handler in m_handler, opens the handle if it is 0, and then calls the matching NetCore function.
 * The native side calls NMCallBack with the reply bytes, which are read as a binary command, a
 * JSON string or an XML document and posted to whichever Handler was stored last. The handle must
 * be opened with its callback set before any request can produce a reply.
 */
package com.seldeto.manage;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvenia.MsgDefined;
import com.seldeto.api.NetCore;
import com.struct.StructAccessControl;
import com.struct.StructCameraPara;
import com.struct.StructCameraVdaPara;
import com.struct.StructCmsUserInfo;
import com.struct.StructDeviceInfo;
import com.struct.StructDocument;
import com.struct.StructHeader;
import com.struct.StructNetInfo;
import com.struct.StructNetworkPara;
import com.struct.StructWifiNetworkPara;
import com.util.LogUtil;
import com.util.ReverseDataInput;
import com.util.StreamUtil;
import com.util.XmlDevice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.w3c.dom.Document;

public class NetManage {
	/**
	 * Created lazily by getSingleton; its constructor opens the native handle at once.
	 */
	private static NetManage m_singleton = null;
	/**
	 * Native handle; 0 means closed or never opened, and most request methods reopen it through
	 * init when they see 0.
	 */
	private long m_s64NetManage = 0;
	private StructNetInfo m_stNetInfo;

	/**
	 * Shared by all requests: each call that takes a Handler overwrites it, so replies to earlier
	 * requests are posted to the most recent caller's Handler.
	 */
	private Handler m_handler;

	/**
	 * 单例模式
	 * 
	 * @return NetManage
	 */
	public static NetManage getSingleton() {

		// The outer check skips the lock on every call after the first; the inner check stops two
		// threads that both saw null from creating two instances.
		if (null == m_singleton) {
			synchronized (NetManage.class) {
				if (null == m_singleton) {
					m_singleton = new NetManage();
				}
			}
		}

		return m_singleton;
	}

	/**初始化网络管理
	 */
	private NetManage() {
		init();
	}
	
	/**初始化网络管理
	 */
	public void init() {
		// Opening, registering this object for NMCallBack and starting must happen in this order,
		// and only when no handle is held, so repeated calls do not open extra handles.
		if (0 == m_s64NetManage) {
			// 打开句柄
			m_s64NetManage = NetCore.NMOpenHandle(5);
			// 设置回调
			NetCore.NMSetCallBack(m_s64NetManage, NetManage.this);
			//开始执行
			NetCore.NMStartRun(m_s64NetManage);
		}
	}
	
	/**设置网络信息
	 * @param stNetInfo 网络信息
	 */
	public void setNetInfo(StructNetInfo stNetInfo) {
		// The reference is kept even if serialization below throws, so getNetInfo can return info
		// that never reached the native side.
		m_stNetInfo = stNetInfo;
		try {
			ByteArrayOutputStream baos = stNetInfo.getByteArrayOutputStream();
			NetCore.NMSetNetInfo(m_s64NetManage, baos.toByteArray(),
					baos.size());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**开始执行
	 */
	public void startRun() {
		NetCore.NMStartRun(m_s64NetManage);
	}
	
	/**停止执行
	 */
	public void stopRun() {
		NetCore.NMStopRun(m_s64NetManage);
	}
	
	/**结束句柄
	 */
	public void finalClose() {
		// 关闭句柄
		NetCore.NMCloseHandle(m_s64NetManage);
		// Zeroing lets getManage and the request methods open a fresh handle through init on their
		// next call.
		m_s64NetManage = 0;
	}

	/**得到句柄
	 */
	public long getManage() {
		if (0 == m_s64NetManage) {
			init();
		}
		return m_s64NetManage;
	}
	
	/**得到句柄（不初始化）
	 */
	public long getManageEx() {
		// Unlike getManage, this can return 0 when no handle is open.
		return m_s64NetManage;
	}

	/**重新得到句柄
	 */
	public void resetManage() {
		// Only forgets the handle value without calling NMCloseHandle; the next init opens a new
		// handle.
		m_s64NetManage = 0;
	}

	/**TAP验证
	 * @param handlerActivity Handler
	 * @param bytesXml XML数据
	 * @param s32Cmd 命令
	 */
	public void reqTap(Handler handlerActivity, byte[] bytesXml, int s32Cmd) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}
		// bytesXml must be non-null, since its length is read here.
		NetCore.NMReqTap(m_s64NetManage, bytesXml, bytesXml.length, s32Cmd);
	}
	
	/**TAP验证
	 * @param bytesXml XML数据
	 * @param s32Cmd 命令
	 */
	public void reqTap(byte[] bytesXml, int s32Cmd) {
		// This overload leaves m_handler as set by the last call, so its reply goes to that
		// earlier Handler, or nowhere if none was ever set.
		if (0 == m_s64NetManage) {
			init();
		}
		NetCore.NMReqTap(m_s64NetManage, bytesXml, bytesXml.length, s32Cmd);
	}
	
	/**TAP验证
	 * @param handler Handler
	 * @param strIp IP地址
	 * @param s32Port 端口号
	 * @param bytesXml XML数据
	 * @param s32Cmd 命令
	 */
	public void reqOnceTap(Handler handler, String strIp, int s32Port, byte[] bytesXml, int s32Cmd) {
		m_handler = handler;
		if (0 == m_s64NetManage) {
			init();
		}
		NetCore.NMReqOnceTap(m_s64NetManage, strIp, s32Port, bytesXml, bytesXml.length, s32Cmd);
	}
	

	public void NMCallBack(byte[] byteData) {

		// Every reply carries a 32-byte prefix, and the format tag sits at offsets 32 and 33, so
		// anything shorter than 34 bytes is dropped.
		if (null == byteData || byteData.length < 32 + 2) {
			LogUtil.d("NMCallBack data too short");
			return;
		}

		// Combines the two bytes low byte first: 0x55 at offset 32 and 0xAA at offset 33 give
		// (0xAA << 8) + 0x55 = 0xAA55.
		int s32Header = byteData[32 + 1] & 0x000000ff;
		s32Header <<= 8;
		s32Header += byteData[32 + 0];
		
		LogUtil.d("s32Header=" + Integer.toHexString(s32Header));

		// 0xAA55 为二进制命令数据头
		if (s32Header == MsgDefined.ALL_HEAD) {
			InputStream inputStream = new ByteArrayInputStream(byteData);
			DataInput dataInput = new ReverseDataInput(
					new DataInputStream(inputStream));

			try {
				// Reads and discards the 32-byte prefix so the header read starts at offset 32.
				StreamUtil.readStringGbk(dataInput, 32);
				Message message = new Message();
				StructHeader stHeader = new StructHeader();
				stHeader.readObject(dataInput);

				// Only the four commands below produce a message; any other command is logged and
				// dropped.
				switch (stHeader.getCommand()) {

				case MsgDefined.CMD_S_DEV_PART_PARA: {
					if (m_handler != null) {
						// The ack is read only when a Handler exists, so with no Handler nothing
						// past the header is consumed.
						int s32Ack = dataInput.readInt();
						message.arg1 = s32Ack;	
						message.what = stHeader.getCommand();
						m_handler.sendMessage(message);
					}
				} break;
				
				case MsgDefined.CMD_R_DEV_INFO: {

					// A length that does not match the struct still sends the message, but with
					// obj null and arg1 and arg2 left at 0.
					if (stHeader.getLength() == StructDeviceInfo.getSize()) {
						StructDeviceInfo stDeviceInfo = new StructDeviceInfo();
						stDeviceInfo.readObject(dataInput,
								StructDeviceInfo.getSize());
						message.obj = stDeviceInfo;
						message.arg1 = 0;
						message.arg2 = (int) stHeader.getLength();
					} else {
						LogUtil.e("Some unknow CMD_R_DEV_INFO len = " + stHeader.getLength());
					}

					if (m_handler != null) {
						message.what = stHeader.getCommand();
						m_handler.sendMessage(message);
					}
				} break;

				// CMD_R_DEV_PART_PARA，按数据长度区分参数类型
				case MsgDefined.CMD_R_DEV_PART_PARA: {

					// Parameter types are told apart only by payload length, tested in this order,
					// so if two structs had the same size the earlier branch would always win.
					// arg2 carries the length so the Handler can tell which type obj holds.
					if (stHeader.getLength() == 4) {
						int s32Ack = dataInput.readInt();
						message.arg1 = s32Ack;
						message.arg2 = (int) stHeader.getLength();
					} else if (stHeader.getLength() == StructWifiNetworkPara
							.getSize()) {
						StructWifiNetworkPara stWifiNetworkPara = new StructWifiNetworkPara();
						stWifiNetworkPara.readObject(dataInput);
						message.obj = stWifiNetworkPara;
						message.arg1 = 0;
						message.arg2 = (int) stHeader.getLength();
					} else if (stHeader.getLength() == StructNetworkPara.getSize()) {
						StructNetworkPara stNetworkPara = new StructNetworkPara();
						stNetworkPara.readObject(dataInput);
						message.obj = stNetworkPara;
						message.arg1 = 0;
						message.arg2 = (int) stHeader.getLength();
					} else if (stHeader.getLength() == StructCameraVdaPara
							.getSize()) {
						StructCameraVdaPara stCameraVdaPara = new StructCameraVdaPara();
						stCameraVdaPara.readObject(dataInput);
						message.obj = stCameraVdaPara;
						message.arg1 = 0;
						message.arg2 = (int) stHeader.getLength();
					}
					else if (stHeader.getLength() == StructCameraPara
						.getSize()) {
							StructCameraPara stCameraPara = new StructCameraPara();
							stCameraPara.readObject(dataInput);
							message.obj = stCameraPara;
							message.arg1 = 0;
							message.arg2 = (int) stHeader.getLength();
					}
					else {
					    LogUtil.e("Some unknow CMD_R_DEV_PART_PARA len = " + stHeader.getLength());
					}

					if (m_handler != null) {
						message.what = stHeader.getCommand();
						m_handler.sendMessage(message);
					}
				} break;

				case MsgDefined.CMD_CMS_SMART_CTRL: {

					if (m_handler != null) {
						LogUtil.d(	"CMD_CMS_SMART_CTRL");
						// Skips 12 bytes after the header before the 4-byte ack.
						StreamUtil.readStringGbk(dataInput, 12);
						int s32Ack = dataInput.readInt();
						message.arg1 = s32Ack;
						message.what = MsgDefined.CMD_CMS_SMART_CTRL;
						// Counts the buffer bytes past its first 56. For a 64-byte buffer this is
						// 8, so the access-control struct is read. For a 60-byte buffer it is 4,
						// so obj stays null but the ack is still sent.
						int s32InfoLength = byteData.length - 56;
						if (s32InfoLength > 7) { // 至少 8 字节
							StructAccessControl structAccessControl = new StructAccessControl();
							structAccessControl.readObject(dataInput);
							message.obj = structAccessControl;
						}
						else {
							LogUtil.d("s32InfoLength < 8");
						}

						m_handler.sendMessage(message);
					}
				} break;
					
				default: {
					LogUtil.d("CMD=" + stHeader.getCommand());
				} break;

				}
			} catch (IOException e) {
				
				// A read failure in any case above stops before sendMessage, so no message is
				// posted for that reply.
				e.printStackTrace();
			}
		} else if ((byteData[32] == '{') && (byteData[byteData.length - 1] == '}')) {
			LogUtil.d("NMCallBack Json");
			
			if (m_handler == null) {
				LogUtil.d("m_handler is null");
				// Returns early, so the closing NMCallBack End log is skipped on this path.
				return;
			}
			
        	// The 32-byte prefix is dropped before decoding, keeping the text from '{' to '}'.
        	String strJsonData = new String(byteData, 32, byteData.length - 32); // 除去数据头,保留从"{"至"}"部分
			Message message = new Message();
			message.obj = strJsonData;
			// The handler tells JSON replies from XML replies by this code.
			message.what = MsgDefined.CMD_JSON;	
			LogUtil.d("Json=" + strJsonData);
			m_handler.sendMessage(message);
			
		}  else if ((byteData[32] == '<') && (byteData[byteData.length - 1] == '>')) {

			InputStream inputStream = new ByteArrayInputStream(byteData);
			DataInput dataInput = new ReverseDataInput(
					new DataInputStream(inputStream));

			try {
				// The XML parser on the next line reads from the same inputStream that this prefix
				// read draws from, so the two reads must stay in this order.
				StreamUtil.readStringGbk(dataInput, 32);
				Document document = XmlDevice.parseInStreamToDoc(inputStream);
				LogUtil.dLong(new String(XmlDevice.documentToBytes(document)));

				if (null == document) {
					LogUtil.d("Document is null");
					return;
				}

				String[] arrayLabels = XmlDevice.getXmlLabel(document);
				// Documents with fewer than three labels or an empty third label are dropped
				// without any message.
				if (arrayLabels == null || arrayLabels.length < 3 
						|| TextUtils.isEmpty(arrayLabels[2])) {
					LogUtil.d("ArrayLabels is null or ArrayLabels.length < 3 !");
					return;
				}

				Message message = new Message();
				StructDocument stDocument = new StructDocument();
				stDocument.setDocument(document);
				stDocument.setArrayLabels(arrayLabels);
				message.obj = stDocument;
				message.what = MsgDefined.CMD_XML;
				// The Handler is checked only after parsing, so with no Handler the XML is still
				// parsed and logged but then discarded.
				if (null == m_handler) {
					LogUtil.d("m_handler is null !");
					return;
				}
				m_handler.sendMessage(message);

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// Replies that are neither binary, JSON nor XML are only logged.
			LogUtil.d("New data! ");
		}
		
		LogUtil.d("NMCallBack End");
	}

	
	/**简单设置接口
	 * @param handler Handler
	 * @param strBodyLabel body标签
	 * @param strValueLabel value标签
	 * @param strParam 参数
	 * @param arrayLabel Xml标签
	 */
	public void ReqSimpleSet(Handler handler, String strBodyLabel,
			String strValueLabel, HashMap<String, String> strParam,
			String[] arrayLabel) {

		m_handler = handler;
		if (0 == m_s64NetManage) {
			init();
		}

		// The request body is XML built from the labels and parameter map, sent through the
		// device-XML call.
		byte[] data = XmlDevice.setSimplePara(strBodyLabel, strValueLabel,
				strParam, arrayLabel);
		NetCore.NMReqDeviceXml(m_s64NetManage, data, data.length);
	}
	
	/**简单设置接口
	 * @param handler Handler
	 * @param strDevId 设备id
	 * @param strBodyLabel body标签
	 * @param strValueLabel value标签
	 * @param strParam 参数
	 * @param arrayLabel Xml标签
	 */
	public void ReqSimpleSet(Handler handler,String strDevId, String strBodyLabel,
			String strValueLabel, HashMap<String, String> strParam,
			String[] arrayLabel) {

		m_handler = handler;
		if (0 == m_s64NetManage) {
			init();
		}

		
		// Same as the overload above, but passes strDevId so the built XML also carries the device
		// id.
		byte[] data = XmlDevice.setSimplePara(strDevId, strBodyLabel, strValueLabel,
				strParam, arrayLabel);
		NetCore.NMReqDeviceXml(m_s64NetManage, data, data.length);
	}
	
	/**获取网络信息
	 * @return 网络信息
	 */
	public StructNetInfo getNetInfo() {
		return m_stNetInfo;
	}

	/**获取网络参数
	 * @param handlerActivity Handler
	 */
	public void reqGetNetworkPara(Handler handlerActivity) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}
		NetCore.NMGetNetworkPara(m_s64NetManage);
	}

	/**设置网络参数
	 * @param handler Handler
	 * @param stNetworkPara Network数据
	 */
	public void reqSetNetworkPara(Handler handler,
			StructNetworkPara stNetworkPara) {
		// Unlike reqGetNetworkPara, this does not call init, so it sends with whatever
		// m_s64NetManage holds, including 0.
		m_handler = handler;
		ByteArrayOutputStream baos = null;
		try {
			baos = stNetworkPara.getByteArrayOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The struct is serialized into a byte array and sent with its size; the reply comes back
		// through NMCallBack as CMD_R_DEV_PART_PARA data matched by length.
		NetCore.NMSetNetworkPara(m_s64NetManage, baos.toByteArray(),
				baos.size());

	}

	/**获取Wifi网络参数
	 * @param handlerActivity Handler
	 */
	public void reqGetWifiNetworkPara(Handler handlerActivity) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}
		NetCore.NMGetWifiNetworkPara(m_s64NetManage);

	}

	/**设置Wifi网络参数
	 * @param handler Handler
	 * @param stWifiNetworkPara Network信息
	 */
	public void reqSetWifiNetworkPara(Handler handler,
			StructWifiNetworkPara stWifiNetworkPara) {
		// Also skips init and sends with the current handle value, as reqSetNetworkPara does.
		m_handler = handler;
		ByteArrayOutputStream baos = null;
		try {
			baos = stWifiNetworkPara.getByteArrayOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		NetCore.NMSetWifiNetworkPara(m_s64NetManage, baos.toByteArray(),
				baos.size());
	}

	/**获取摄像机VDA参数
	 * @param handlerActivity Handler
	 */
	public void reqGetCameraVdaPara(Handler handlerActivity) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}

		NetCore.NMGetCameraVdaPara(m_s64NetManage);
	}

	/**设置摄像机VDA参数
	 * @param handler Handler
	 * @param stCameraVdaPara 摄像VDA数据
	 */
	public void reqSetCameraVdaPara(Handler handler,
			StructCameraVdaPara stCameraVdaPara) {
		// Also skips init and sends with the current handle value.
		m_handler = handler;
		ByteArrayOutputStream baos = null;
		try {
			baos = stCameraVdaPara.getByteArrayOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		NetCore.NMSetCameraVdaPara(m_s64NetManage, baos.toByteArray(),
				baos.size());
	}

	/**获取摄像机参数
	 * @param handlerActivity Handler
	 */
	public void reqGetCameraPara(Handler handlerActivity) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}

		NetCore.NMGetCameraPara(m_s64NetManage);
	}

	/**设置摄像机参数
	 * @param handler Handler
	 * @param stCameraPara 摄像机信息
	 */
	public void reqSetCameraPara(Handler handler,
			StructCameraPara stCameraPara) {
		// Also skips init and sends with the current handle value.
		m_handler = handler;
		ByteArrayOutputStream baos = null;
		try {
			baos = stCameraPara.getByteArrayOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
		NetCore.NMSetCameraPara(m_s64NetManage, baos.toByteArray(),
				baos.size());
	}

	/**发送BIN协议
	 * @param handlerActivity Handler
	 * @param bytesXml 请求数据
	 */
	public void reqBin(Handler handlerActivity, byte[] bytesXml) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}
		// bytesXml is passed as is with its full length; any binary reply is parsed in
		// NMCallBack's header branch.
		NetCore.NMReqBin(m_s64NetManage, bytesXml, bytesXml.length);
	}
	
	/**读服务器配置
	 * @param handlerActivity Handler
	 * @param bytesXml 请求数据
	 * @param s32Cmd 命令
	 */
	public void reqServerJson(Handler handlerActivity, byte[] bytesXml,int s32Cmd) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}
		// Like reqJson, but also passes s32Cmd to the native call.
		NetCore.NMReqServerJson(m_s64NetManage, bytesXml, bytesXml.length,s32Cmd);
	}

	/**发送JSON协议
	 * @param handlerActivity Handler
	 * @param bytesXml 请求数据
	 */
	public void reqJson(Handler handlerActivity, byte[] bytesXml) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}
		NetCore.NMReqJson(m_s64NetManage, bytesXml, bytesXml.length);
	}

	/**设置CMS验证
	 * @param stCmsUserInfo CMS验证
	 */
	public void setCmsUserInfo(StructCmsUserInfo stCmsUserInfo) {
		// Neither stores a Handler nor opens the handle, so it should follow init or getManage.
		try {
			ByteArrayOutputStream baos = stCmsUserInfo
					.getByteArrayOutputStream();
			NetCore.NMSetCmsUserInfo(m_s64NetManage, baos.toByteArray(),
					baos.size());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 设置设备ID
	 * @param strUserId 用户ID
	 */
	public void setDeviceInfo(String strUserId) {
		// Also uses the current handle without opening it.
		NetCore.NMSetDeviceInfo(m_s64NetManage, strUserId);
	}

	/**获取设备信息
	 * @param handlerActivity Handler
	 */
	public void reqGetDevInfo(Handler handlerActivity) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}
		NetCore.NMGetDevInfo(m_s64NetManage);
	}

	/**获取烟感设备组
	 * @param handlerActivity Handler
	 */
	public void reqGetSmokeDevGroup(Handler handlerActivity) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}
		NetCore.NMGetSmokeDevGroup(m_s64NetManage);
	}

	/**控制烟雾
	 * @param handlerActivity Handler
	 * @param s32DevNo 设备号
	 * @param s32IsOpen 是否打开
	 */
	public void reqCtrlSmoke(Handler handlerActivity, int s32DevNo,
			int s32IsOpen) {
		m_handler = handlerActivity;
		if (0 == m_s64NetManage) {
			init();
		}
		// s32DevNo and s32IsOpen go to the native call unchanged; this method does no range check.
		NetCore.NMCtrlSmoke(m_s64NetManage, s32DevNo, s32IsOpen);
	}
	
	/**格式化硬盘
	 */
	public void fromatHdd() {
		// Opens the handle if needed but leaves m_handler as set by the last call, which is where
		// any reply is posted.
		if (0 == m_s64NetManage) {
			init();
		}
		NetCore.NMFromatHdd(m_s64NetManage);
	}
}
