/*
 * Checks the NetManage singleton against the NetCore stub. Requests are verified by reading
 * NetCore's last request for the current handle. Replies are built as packets, passed to
 * NMCallBack, and collected from the main looper into got. The singleton and its handle carry over
 * between tests, so each test opens one with getManage or closes it with resetManage before it
 * relies on a fresh one.
 */
package com.seldeto.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldeto.api.NetCore;
import com.struct.*;
import com.util.XmlDevice;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class NetManageTest {
	private final List<Message> got = new ArrayList<>();
	private final NetManage nm = NetManage.getSingleton();
	private final Handler h = handler();

	private Handler handler() {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles a message once handleMessage returns, so a copy is kept for
				// the asserts.
				got.add(Message.obtain(msg));
			}
		};
	}

	/**
	 * getManageEx reads the current handle without opening one: it is 0 after finalClose, and then
	 * no request is found.
	 */
	private Object[] last() {
		return NetCore.getLastRequest(nm.getManageEx());
	}

	private static ByteBuffer le(int n) {
		return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** Core packet: 32-byte prefix, header 0xAA55/cmd/length, payload. */
	private static byte[] bin(int cmd, byte[] payload) {
		// 40 is the 32-byte prefix plus 2 + 2 + 4 header bytes, all little-endian. A 4-byte
		// payload gives 44 bytes, with 0xAA55 at 32, the command at 34, the length at 36 and the
		// payload from 40.
		ByteBuffer b = le(40 + payload.length);
		b.position(32);
		return b.putShort((short) 0xAA55).putShort((short) cmd).putInt(payload.length).put(payload).array();
	}

	private static byte[] text(String s) {
		// A text reply is the 32-byte prefix followed by the raw string, with no 0xAA55 header.
		// Its size counts chars, so it holds only for single-byte text.
		return le(32 + s.length()).position(32).put(s.getBytes()).array();
	}

	private List<Message> reply(byte[] packet) {
		got.clear();
		nm.NMCallBack(packet);
		// NMCallBack posts its results, and idling the main looper delivers them, so got is
		// complete on return.
		shadowOf(Looper.getMainLooper()).idle();
		return got;
	}

	@Test
	public void session() {
		long h1 = nm.getManage();
		assertNotEquals(0, h1);
		assertSame(nm, NetManage.getSingleton());
		nm.stopRun();
		assertEquals("NMStopRun", last()[0]);
		nm.startRun();
		assertEquals("NMStartRun", last()[0]);
		// finalClose closes the stub handle, which drops its last request, and leaves no current
		// handle.
		nm.finalClose();
		assertEquals(0, nm.getManageEx());
		assertNull(NetCore.getLastRequest(h1));
		long h2 = nm.getManage();
		assertNotEquals(h1, h2);
		// Opening a new handle through getManage sends NMStartRun on it at once.
		assertEquals("NMStartRun", last()[0]);
		nm.resetManage();
		assertEquals(0, nm.getManageEx());
		assertNotEquals(h2, nm.getManage());
	}

	@Test
	public void loginInfo() throws Exception {
		nm.getManage();
		StructNetInfo info = new StructNetInfo("127.0.0.1", 7886);
		nm.setNetInfo(info);
		assertSame(info, nm.getNetInfo());
		assertEquals("NMSetNetInfo", last()[0]);
		// Net info travels as 68 bytes: the IP, NUL-terminated, from offset 0, and the port as a
		// little-endian int at offset 64.
		ByteBuffer b = ByteBuffer.wrap((byte[]) last()[1]).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(68, last()[2]);
		assertEquals("127.0.0.1\0", new String(b.array(), 0, 10));
		assertEquals(7886, b.getInt(64));
		nm.setCmsUserInfo(new StructCmsUserInfo("user", "pass"));
		assertEquals("NMSetCmsUserInfo", last()[0]);
		// The password bytes start at offset 32 of the user-info record.
		assertEquals("pass", new String((byte[]) last()[1], 32, 4));
		nm.setDeviceInfo("user1");
		assertArrayEquals(new Object[] { "NMSetDeviceInfo", "user1" }, last());
	}

	/** Runs a request with no open handle and a new Handler; checks what reached the core and where an ack goes. */
	private void req(Consumer<Handler> r, Object... expected) {
		// Starts with no open handle, so the check also shows that each request opens one itself.
		// An 0xa101 ack is then delivered to the Handler given with that request.
		nm.resetManage();
		Handler target = handler();
		r.accept(target);
		assertArrayEquals(expected, last());
		assertSame(target, reply(bin(0xa101, new byte[4])).get(0).getTarget());
	}

	@Test
	public void requests() {
		byte[] x = "<a/>".getBytes();
		// The 4 after x is the byte length of "<a/>", which the request adds itself.
		req(t -> nm.reqTap(t, x, 7), "NMReqTap", x, 4, 7);
		req(t -> nm.reqOnceTap(t, "127.0.0.1", 7886, x, 8), "NMReqOnceTap", "127.0.0.1", 7886, x, 4, 8);
		req(t -> nm.reqBin(t, x), "NMReqBin", x, 4);
		req(t -> nm.reqJson(t, x), "NMReqJson", x, 4);
		req(t -> nm.reqServerJson(t, x, 9), "NMReqServerJson", x, 4, 9);
		req(t -> nm.reqGetDevInfo(t), "NMGetDevInfo");
		req(t -> nm.reqGetSmokeDevGroup(t), "NMGetSmokeDevGroup");
		req(t -> nm.reqCtrlSmoke(t, 2, 1), "NMCtrlSmoke", 2, 1);
		nm.resetManage();
		// The overload without a Handler sends the same core request, with the length added.
		nm.reqTap(x, 3);
		assertArrayEquals(new Object[] { "NMReqTap", x, 4, 3 }, last());
		nm.resetManage();
		nm.fromatHdd();
		assertArrayEquals(new Object[] { "NMFromatHdd" }, last());

		HashMap<String, String> p = new HashMap<>();
		p.put("Arm", "1");
		String[] labels = { "Root", "Host", "SetArm" };
		nm.resetManage();
		// ReqSimpleSet nests the labels, then the body and value elements, then one element per
		// parameter key holding its value.
		nm.ReqSimpleSet(h, "Body", "Value", p, labels);
		Document d = XmlDevice.parseInStreamToDoc(new ByteArrayInputStream((byte[]) last()[1]));
		assertEquals("NMReqDeviceXml", last()[0]);
		assertArrayEquals(new String[] { "Root", "Host", "SetArm", "Body", "Value", "Arm" }, XmlDevice.getXmlLabel(d));
		assertEquals("1", d.getElementsByTagName("Arm").item(0).getTextContent());
		nm.resetManage();
		// With a device id, a DevId element is added under the last label, SetArm, alongside the
		// parameters.
		nm.ReqSimpleSet(h, "dev9", "Body", "Value", p, labels);
		d = XmlDevice.parseInStreamToDoc(new ByteArrayInputStream((byte[]) last()[1]));
		assertEquals("SetArm", d.getElementsByTagName("DevId").item(0).getParentNode().getNodeName());
		assertEquals("dev9", d.getElementsByTagName("DevId").item(0).getTextContent());
		assertEquals("1", d.getElementsByTagName("Arm").item(0).getTextContent());
	}

	/** get: request, then the 0x9101 reply with rec's bytes; set: request with rec's bytes. Returns the reply's record. */
	private Object para(Runnable get, String getName, byte[] rec, Runnable set, String setName) {
		get.run();
		assertArrayEquals(new Object[] { getName }, last());
		// The 0x9101 reply carries the record bytes. arg2 is their length and obj the record
		// parsed from them, so each struct must round-trip through its own byte form.
		Message m = reply(bin(0x9101, rec)).get(0);
		assertEquals(rec.length, m.arg2);
		set.run();
		// The set request sends the struct's bytes and their length.
		assertArrayEquals(new Object[] { setName, rec, rec.length }, last());
		return m.obj;
	}

	@Test
	public void deviceParameters() throws Exception {
		nm.getManage();
		StructNetworkPara np = new StructNetworkPara();
		np.setM_strIp("127.0.0.1");
		StructWifiNetworkPara wp = new StructWifiNetworkPara();
		wp.setM_strSsid("home");
		StructCameraVdaPara vp = new StructCameraVdaPara();
		vp.setM_s32Sensitivity(3);
		StructCameraPara cp = new StructCameraPara();
		cp.setM_s32Hue(9);
		assertEquals("127.0.0.1", ((StructNetworkPara) para(() -> nm.reqGetNetworkPara(h), "NMGetNetworkPara",
				np.getByteArrayOutputStream().toByteArray(), () -> nm.reqSetNetworkPara(h, np), "NMSetNetworkPara")).getM_strIp());
		assertEquals("home", ((StructWifiNetworkPara) para(() -> nm.reqGetWifiNetworkPara(h), "NMGetWifiNetworkPara",
				wp.getByteArrayOutputStream().toByteArray(), () -> nm.reqSetWifiNetworkPara(h, wp), "NMSetWifiNetworkPara")).getM_strSsid());
		assertEquals(3, ((StructCameraVdaPara) para(() -> nm.reqGetCameraVdaPara(h), "NMGetCameraVdaPara",
				vp.getByteArrayOutputStream().toByteArray(), () -> nm.reqSetCameraVdaPara(h, vp), "NMSetCameraVdaPara")).getM_s32Sensitivity());
		assertEquals(9, ((StructCameraPara) para(() -> nm.reqGetCameraPara(h), "NMGetCameraPara",
				cp.getByteArrayOutputStream().toByteArray(), () -> nm.reqSetCameraPara(h, cp), "NMSetCameraPara")).getM_s32Hue());
	}

	@Test
	public void replies() {
		nm.reqGetDevInfo(h);
		// An 0xa101 reply puts the first int of its payload in arg1: 5 here.
		Message m = reply(bin(0xa101, le(4).putInt(5).array())).get(0);
		assertEquals(0xa101, m.what);
		assertEquals(5, m.arg1);

		// A 68-byte device record holds the id at 0, the type as an int at 32 and the version from
		// 36.
		ByteBuffer di = le(68).put("dev1".getBytes());
		m = reply(bin(0x9800, di.position(32).putInt(2).put("V1.0".getBytes()).array())).get(0);
		StructDeviceInfo info = (StructDeviceInfo) m.obj;
		assertEquals(0x9800, m.what);
		assertEquals("dev1", info.getM_strDevId());
		assertEquals(2, info.getM_s32DevType());
		assertEquals("V1.0", info.getM_strVersion());

		// A 4-byte 0x9101 payload gives only a status (arg1 1, arg2 4), with no record in obj.
		m = reply(bin(0x9101, le(4).putInt(1).array())).get(0);
		assertEquals(1, m.arg1);
		assertEquals(4, m.arg2);
		assertNull(m.obj);

		// In a 24-byte 0xa107 payload, the int at 12 goes to arg1 (6), the one at 16 is the door
		// number (3) and the one at 20 the state (1).
		m = reply(bin(0xa107, le(24).position(12).putInt(6).putInt(3).putInt(1).array())).get(0);
		assertEquals(0xa107, m.what);
		assertEquals(6, m.arg1);
		assertEquals(3, ((StructAccessControl) m.obj).getM_s32DoorNo());
		assertEquals(1, ((StructAccessControl) m.obj).getM_s32State());

		// A JSON text reply arrives as 4661 with the string itself. An XML one arrives as 4660
		// with a StructDocument whose labels follow the nesting.
		m = reply(text("{\"a\":1}")).get(0);
		assertEquals(4661, m.what);
		assertEquals("{\"a\":1}", m.obj);

		m = reply(text("<Root><Host><GetArm><Arm>1</Arm></GetArm></Host></Root>")).get(0);
		assertEquals(4660, m.what);
		assertArrayEquals(new String[] { "Root", "Host", "GetArm", "Arm" }, ((StructDocument) m.obj).getArrayLabels());
	}

	@Test
	public void faultyRepliesSendNothingOrNoRecord() {
		nm.reqGetDevInfo(h);
		// 33 bytes cannot hold the 8-byte header after the prefix, so nothing is sent. An unknown
		// command also sends nothing.
		assertTrue(reply(new byte[33]).isEmpty());
		assertTrue(reply(bin(0x9999, new byte[4])).isEmpty());
		// Payloads too short for their record still send a message, but with a null obj.
		assertNull(reply(bin(0x9101, new byte[7])).get(0).obj);
		assertNull(reply(bin(0x9800, new byte[7])).get(0).obj);
		assertNull(reply(bin(0xa107, new byte[16])).get(0).obj);
		// XML with nothing under Host, or with mismatched tags, sends nothing.
		assertTrue(reply(text("<Root><Host/></Root>")).isEmpty());
		assertTrue(reply(text("<Root></Host>")).isEmpty());
	}
}
