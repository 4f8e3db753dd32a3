/*
 * Converts the 52-byte wired network record in both directions. readObject fills the fields from a
 * little-endian DataInput, and getByteArrayOutputStream writes them back in the same order, so a
 * read, some setter changes and a write round-trip the record. The strings start empty rather than
 * null, so a freshly built object writes NUL-filled text fields.
 */
package com.struct;

import com.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Wired network parameters of a device (CMD_R_DEV_PART_PARA 0x9101). 52 bytes, little-endian:
 * s32 DHCP (1 on), char[16] IP address, char[16] subnet mask, char[16] gateway (GBK, NUL-padded).
 */
public class StructNetworkPara {
	private int m_s32Dhcp;
	private String m_strIp = "";
	private String m_strMask = "";
	private String m_strGateway = "";

	public static int getSize() {
		return 52;
	}

	/**
	 * Consumes exactly getSize() bytes. Unlike StructDeviceInfo it skips nothing, so any padding
	 * after the record is left in the stream.
	 */
	public void readObject(DataInput dataInput) throws IOException {
		m_s32Dhcp = dataInput.readInt();
		m_strIp = StreamUtil.readStringGbk(dataInput, 16);
		m_strMask = StreamUtil.readStringGbk(dataInput, 16);
		m_strGateway = StreamUtil.readStringGbk(dataInput, 16);
	}

	public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// The int is reversed because DataOutputStream is big-endian: DHCP on (1) is written as 01
		// 00 00 00.
		dos.writeInt(Integer.reverseBytes(m_s32Dhcp));
		StreamUtil.writeStringGbk(dos, m_strIp, 16);
		StreamUtil.writeStringGbk(dos, m_strMask, 16);
		StreamUtil.writeStringGbk(dos, m_strGateway, 16);
		return baos;
	}

	public int getM_s32Dhcp() {
		return m_s32Dhcp;
	}

	public void setM_s32Dhcp(int m_s32Dhcp) {
		this.m_s32Dhcp = m_s32Dhcp;
	}

	public String getM_strIp() {
		return m_strIp;
	}

	public void setM_strIp(String m_strIp) {
		this.m_strIp = m_strIp;
	}

	public String getM_strMask() {
		return m_strMask;
	}

	public void setM_strMask(String m_strMask) {
		this.m_strMask = m_strMask;
	}

	public String getM_strGateway() {
		return m_strGateway;
	}

	public void setM_strGateway(String m_strGateway) {
		this.m_strGateway = m_strGateway;
	}
}
