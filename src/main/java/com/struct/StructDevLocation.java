/*
 * Plain mutable holder of a device id and its longitude and latitude, all kept as strings with no
 * parsing or checks; every field is null until set.
 */
package com.struct;

/**
 * One device's location as kept in MaInfoPushDataBase: the device id and its coordinates as text.
 */
public class StructDevLocation {
	private String m_strDevId;
	private String m_strDevLongitude;
	private String m_strDevLatitude;

	public String getM_strDevId() {
		return m_strDevId;
	}

	public void setM_strDevId(String m_strDevId) {
		this.m_strDevId = m_strDevId;
	}

	public String getM_strDevLongitude() {
		return m_strDevLongitude;
	}

	public void setM_strDevLongitude(String m_strDevLongitude) {
		this.m_strDevLongitude = m_strDevLongitude;
	}

	public String getM_strDevLatitude() {
		return m_strDevLatitude;
	}

	public void setM_strDevLatitude(String m_strDevLatitude) {
		this.m_strDevLatitude = m_strDevLatitude;
	}
}
