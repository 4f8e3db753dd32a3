/*
 * Camera image parameters that can be read from a reply, changed through setters and written back
 * as a 16-byte block.
 */
package com.struct;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Image parameters of a camera (CMD_R_DEV_PART_PARA 0x9101). 16 bytes, little-endian:
 * s32 brightness, s32 contrast, s32 saturation, s32 hue.
 */
public class StructCameraPara {
	private int m_s32Brightness;
	private int m_s32Contrast;
	private int m_s32Saturation;
	private int m_s32Hue;

	/**
	 * Matches the four 4-byte fields that getByteArrayOutputStream writes.
	 */
	public static int getSize() {
		return 16;
	}

	/**
	 * Reads the fields in the same order they are written.
	 */
	public void readObject(DataInput dataInput) throws IOException {
		m_s32Brightness = dataInput.readInt();
		m_s32Contrast = dataInput.readInt();
		m_s32Saturation = dataInput.readInt();
		m_s32Hue = dataInput.readInt();
	}

	public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// DataOutputStream writes big-endian, so each value is byte-reversed first to land
		// little-endian; brightness 50 goes out as 32 00 00 00.
		dos.writeInt(Integer.reverseBytes(m_s32Brightness));
		dos.writeInt(Integer.reverseBytes(m_s32Contrast));
		dos.writeInt(Integer.reverseBytes(m_s32Saturation));
		dos.writeInt(Integer.reverseBytes(m_s32Hue));
		// DataOutputStream buffers nothing here, so baos already holds all 16 bytes without a
		// flush.
		return baos;
	}

	public int getM_s32Brightness() {
		return m_s32Brightness;
	}

	public void setM_s32Brightness(int m_s32Brightness) {
		this.m_s32Brightness = m_s32Brightness;
	}

	public int getM_s32Contrast() {
		return m_s32Contrast;
	}

	public void setM_s32Contrast(int m_s32Contrast) {
		this.m_s32Contrast = m_s32Contrast;
	}

	public int getM_s32Saturation() {
		return m_s32Saturation;
	}

	public void setM_s32Saturation(int m_s32Saturation) {
		this.m_s32Saturation = m_s32Saturation;
	}

	public int getM_s32Hue() {
		return m_s32Hue;
	}

	public void setM_s32Hue(int m_s32Hue) {
		this.m_s32Hue = m_s32Hue;
	}
}
