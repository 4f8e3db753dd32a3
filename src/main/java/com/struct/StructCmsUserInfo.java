/*
 * Login credentials serialized for the server as two fixed 32-byte text fields, user name first.
 * The strings are held as given and are only encoded when getByteArrayOutputStream is called.
 */
package com.struct;

import com.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The user the core logs in to the server (CMS) with. 64 bytes:
 * char[32] user name, char[32] password (GBK, NUL-padded).
 */
public class StructCmsUserInfo {
	private String m_strUserName;
	private String m_strPassword;

	public StructCmsUserInfo(String strUserName, String strPassword) {
		m_strUserName = strUserName;
		m_strPassword = strPassword;
	}

	public ByteArrayOutputStream getByteArrayOutputStream() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// Each field goes through StreamUtil.writeStringGbk with width 32, which gives the 64-byte
		// layout.
		StreamUtil.writeStringGbk(dos, m_strUserName, 32);
		StreamUtil.writeStringGbk(dos, m_strPassword, 32);
		return baos;
	}
}
