/*
 * Holder for one access-control state, filled by reading two ints in order from the given
 * DataInput; it has no setters and no writer.
 */
package com.struct;

import java.io.DataInput;
import java.io.IOException;

/**
 * Access-control state in a smart control reply (CMD_CMS_SMART_CTRL 0xa107). 8 bytes,
 * little-endian: s32 door number, s32 lock state.
 */
public class StructAccessControl {
	private int m_s32DoorNo;
	private int m_s32State;

	public void readObject(DataInput dataInput) throws IOException {
		m_s32DoorNo = dataInput.readInt();
		m_s32State = dataInput.readInt();
	}

	public int getM_s32DoorNo() {
		return m_s32DoorNo;
	}

	public int getM_s32State() {
		return m_s32State;
	}
}
