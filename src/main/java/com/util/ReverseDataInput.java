/*
 * Wraps a DataInputStream and swaps the byte order of every multi-byte numeric read. Single-byte,
 * byte-array, skip, line and UTF reads pass straight through. The Struct readers take it as their
 * DataInput, so fields come out in the core's little-endian order.
 */
package com.util;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * DataInput over a DataInputStream that reads multi-byte values little-endian, the order of the
 * core's packets: the bytes 0x55, 0xAA read as the short 0xAA55.
 */
public class ReverseDataInput implements DataInput {
	private DataInputStream m_dataInputStream;

	public ReverseDataInput(DataInputStream dataInputStream) {
		m_dataInputStream = dataInputStream;
	}

	@Override
	public void readFully(byte[] b) throws IOException {
		m_dataInputStream.readFully(b);
	}

	@Override
	public void readFully(byte[] b, int off, int len) throws IOException {
		m_dataInputStream.readFully(b, off, len);
	}

	@Override
	public int skipBytes(int n) throws IOException {
		return m_dataInputStream.skipBytes(n);
	}

	@Override
	public boolean readBoolean() throws IOException {
		return m_dataInputStream.readBoolean();
	}

	@Override
	public byte readByte() throws IOException {
		return m_dataInputStream.readByte();
	}

	@Override
	public int readUnsignedByte() throws IOException {
		return m_dataInputStream.readUnsignedByte();
	}

	@Override
	public short readShort() throws IOException {
		return Short.reverseBytes(m_dataInputStream.readShort());
	}

	@Override
	public int readUnsignedShort() throws IOException {
		// Masks after the swap, so 0xFFFF reads as 65535 rather than -1.
		return readShort() & 0xffff;
	}

	@Override
	public char readChar() throws IOException {
		// Reuses the swapped short, so a char is also read little-endian.
		return (char) readShort();
	}

	@Override
	public int readInt() throws IOException {
		return Integer.reverseBytes(m_dataInputStream.readInt());
	}

	@Override
	public long readLong() throws IOException {
		return Long.reverseBytes(m_dataInputStream.readLong());
	}

	@Override
	public float readFloat() throws IOException {
		// Float and double reuse the swapped int and long bits, so their byte order matches the
		// integer reads.
		return Float.intBitsToFloat(readInt());
	}

	@Override
	public double readDouble() throws IOException {
		return Double.longBitsToDouble(readLong());
	}

	@SuppressWarnings("deprecation")
	@Override
	public String readLine() throws IOException {
		return m_dataInputStream.readLine();
	}

	@Override
	public String readUTF() throws IOException {
		// Passed to the stream unchanged, so the UTF length prefix is read in the stream's own
		// big-endian order.
		return m_dataInputStream.readUTF();
	}
}
