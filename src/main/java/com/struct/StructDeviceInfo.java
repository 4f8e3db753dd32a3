/*
 * Decodes the device-info reply. readObject fills the three fields in wire order from a
 * little-endian DataInput such as ReverseDataInput, and the getters expose them. The strings stay
 * empty until a record is read.
 */
package com.struct;

import com.util.StreamUtil;

import java.io.DataInput;
import java.io.IOException;

/**
 * Device info (reply to CMD_R_DEV_INFO 0x9800). 68 bytes, little-endian:
 * char[32] device id, s32 device type, char[32] software version (GBK, NUL-padded).
 */
public class StructDeviceInfo {
	private String m_strDevId = "";
	private int m_s32DevType;
	private String m_strVersion = "";

	public static int getSize() {
		return 68;
	}

	/**
	 * @param s32Length bytes the record takes in the stream; those past the fields are skipped
	 */
	public void readObject(DataInput dataInput, int s32Length) throws IOException {
		m_strDevId = StreamUtil.readStringGbk(dataInput, 32);
		m_s32DevType = dataInput.readInt();
		m_strVersion = StreamUtil.readStringGbk(dataInput, 32);
		// A 72-byte record leaves 72 - 68 = 4 bytes skipped, which puts the stream at the start of
		// the next record.
		dataInput.skipBytes(s32Length - getSize());
	}

	public String getM_strDevId() {
		return m_strDevId;
	}

	public int getM_s32DevType() {
		return m_s32DevType;
	}

	public String getM_strVersion() {
		return m_strVersion;
	}
}
