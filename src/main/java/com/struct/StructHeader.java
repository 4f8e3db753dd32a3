/*
 * Reads the 8-byte packet header from a little-endian DataInput. It keeps the command and the
 * unsigned payload length and drops the tag.
 */
package com.struct;

import java.io.DataInput;
import java.io.IOException;

/**
 * Header of a binary packet, after the core's 32-byte prefix. 8 bytes, little-endian:
 * u16 tag (0xAA55), u16 command, u32 payload length.
 */
public class StructHeader {
	private int m_s32Command;
	private long m_s64Length;

	public void readObject(DataInput dataInput) throws IOException {
		// The tag is checked by the caller before the header is read.
		dataInput.readUnsignedShort();
		m_s32Command = dataInput.readUnsignedShort();
		// The mask keeps the length unsigned, so the bytes FF FF FF FF give 4294967295 rather than
		// -1.
		m_s64Length = dataInput.readInt() & 0xffffffffL;
	}

	public int getCommand() {
		return m_s32Command;
	}

	public long getLength() {
		return m_s64Length;
	}
}
