/*
 * Reads and writes the fixed-width GBK text fields that every Struct record uses. Both methods
 * always move exactly the field width, so the fields around them stay aligned.
 */
package com.util;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Fixed-width GBK strings of the core's records: a field of n bytes holds the text up to the
 * first NUL, padded with NULs.
 */
public class StreamUtil {
	private static final String CHARSET_GBK = "GBK";

	/**读取定长GBK字符串
	 * @param dataInput 输入
	 * @param s32Length 字节数，全部读出
	 * @return 第一个NUL之前的文本
	 */
	public static String readStringGbk(DataInput dataInput, int s32Length) throws IOException {
		byte[] bytes = new byte[s32Length];
		dataInput.readFully(bytes);
		int s32End = 0;
		// With no NUL the whole field counts as text, so a full-width value written by
		// writeStringGbk reads back intact.
		while (s32End < s32Length && bytes[s32End] != 0) {
			s32End++;
		}
		return new String(bytes, 0, s32End, CHARSET_GBK);
	}

	/**写入定长GBK字符串，过长截断，不足补NUL
	 * @param dataOutput 输出
	 * @param strText 文本
	 * @param s32Length 字节数
	 */
	public static void writeStringGbk(DataOutput dataOutput, String strText, int s32Length) throws IOException {
		// copyOf truncates long text and pads short text with zero bytes: "ab" in a 4-byte field
		// is written as 61 62 00 00.
		dataOutput.write(Arrays.copyOf(strText.getBytes(CHARSET_GBK), s32Length));
	}
}
