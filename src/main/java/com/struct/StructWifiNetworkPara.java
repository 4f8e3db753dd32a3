/*
 * Converts the 100-byte Wi-Fi record in both directions, in one field order. Reads go through a
 * little-endian DataInput; writes reverse the int for the big-endian DataOutputStream. Setters
 * change fields between a read and a write, and because SSID and password start empty, an unread
 * object writes NUL-filled fields.
 */
package com.struct;

import com.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Wi-Fi parameters of a device (CMD_R_DEV_PART_PARA 0x9101). 100 bytes, little-endian:
 * char[32] SSID, char[64] password (GBK, NUL-padded), s32 encryption type.
 */
public class StructWifiNetworkPara {
	private String m_strSsid = "";
	private String m_strPassword = "";
	private int m_s32Encrypt;

	public static int getSize() {
		return 100;
	}

	public void readObject(DataInput dataInput) throws IOException {
		m_strSsid = StreamUtil.readStringGbk(dataInput, 32);
		// A password of 64 GBK bytes or more fills the field with no NUL, and readStringGbk then
		// returns all 64 bytes as text.
		m_strPassword = StreamUtil.readStringGbk(dataInput, 64);
		m_s32Encrypt = dataInput.readInt();
	}

	public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		StreamUtil.writeStringGbk(dos, m_strSsid, 32);
		StreamUtil.writeStringGbk(dos, m_strPassword, 64);
		dos.writeInt(Integer.reverseBytes(m_s32Encrypt));
		return baos;
	}

	public String getM_strSsid() {
		return m_strSsid;
	}

	public void setM_strSsid(String m_strSsid) {
		this.m_strSsid = m_strSsid;
	}

	public String getM_strPassword() {
		return m_strPassword;
	}

	public void setM_strPassword(String m_strPassword) {
		this.m_strPassword = m_strPassword;
	}

	public int getM_s32Encrypt() {
		return m_s32Encrypt;
	}

	public void setM_s32Encrypt(int m_s32Encrypt) {
		this.m_s32Encrypt = m_s32Encrypt;
	}
}
