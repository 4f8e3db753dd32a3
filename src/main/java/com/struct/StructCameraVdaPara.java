/*
 * Video detection alarm settings that can be read from a reply, changed through setters and
 * written back as a 12-byte block of three ints.
 */
package com.struct;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Video detection alarm (VDA) parameters of a camera (CMD_R_DEV_PART_PARA 0x9101). 12 bytes,
 * little-endian: s32 channel, s32 enable (1 on), s32 sensitivity.
 */
public class StructCameraVdaPara {
	private int m_s32Channel;
	private int m_s32Enable;
	private int m_s32Sensitivity;

	/**
	 * Three 4-byte fields, matching what getByteArrayOutputStream writes.
	 */
	public static int getSize() {
		return 12;
	}

	/**
	 * Reads channel, enable and sensitivity in the order they are written.
	 */
	public void readObject(DataInput dataInput) throws IOException {
		m_s32Channel = dataInput.readInt();
		m_s32Enable = dataInput.readInt();
		m_s32Sensitivity = dataInput.readInt();
	}

	public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// Each value is byte-reversed before DataOutputStream's big-endian write, so channel 1
		// goes out as 01 00 00 00.
		dos.writeInt(Integer.reverseBytes(m_s32Channel));
		dos.writeInt(Integer.reverseBytes(m_s32Enable));
		dos.writeInt(Integer.reverseBytes(m_s32Sensitivity));
		return baos;
	}

	public int getM_s32Channel() {
		return m_s32Channel;
	}

	public void setM_s32Channel(int m_s32Channel) {
		this.m_s32Channel = m_s32Channel;
	}

	public int getM_s32Enable() {
		return m_s32Enable;
	}

	public void setM_s32Enable(int m_s32Enable) {
		this.m_s32Enable = m_s32Enable;
	}

	public int getM_s32Sensitivity() {
		return m_s32Sensitivity;
	}

	public void setM_s32Sensitivity(int m_s32Sensitivity) {
		this.m_s32Sensitivity = m_s32Sensitivity;
	}
}
