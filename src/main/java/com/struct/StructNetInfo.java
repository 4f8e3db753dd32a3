/*
 * Encodes an alarm server's address and port into the 68-byte record. The constructor sets both
 * values and getByteArrayOutputStream serializes them; there is no read side.
 */
package com.struct;

import com.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The alarm server the core connects to. 68 bytes, little-endian:
 * char[64] server address (GBK, NUL-padded), s32 port.
 */
public class StructNetInfo {
	private String m_strServerAddress;
	private int m_s32ServerPort;

	public StructNetInfo(String strServerAddress, int s32ServerPort) {
		m_strServerAddress = strServerAddress;
		m_s32ServerPort = s32ServerPort;
	}

	public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		StreamUtil.writeStringGbk(dos, m_strServerAddress, 64);
		// DataOutputStream writes big-endian, so the bytes are reversed first: port 8000
		// (0x00001F40) goes out as 40 1F 00 00.
		dos.writeInt(Integer.reverseBytes(m_s32ServerPort));
		return baos;
	}

	public String getM_strServerAddress() {
		return m_strServerAddress;
	}

	public int getM_s32ServerPort() {
		return m_s32ServerPort;
	}
}
