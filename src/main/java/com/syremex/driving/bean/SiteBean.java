/*
 * Holds one site record as String properties, including coordinates and a distance; it is not
 * Serializable.
 */
package com.syremex.driving.bean;

public class SiteBean {
	private String TENANT_ID;//租户id
	private String CUID;
	private String SPACE_NAME;//空间名称 
	/**
	 * JD and WD are text, so each needs Double.parseDouble before a LatLng is built. WD goes
	 * first, since LatLng expects latitude before longitude.
	 */
	private String JD;//经度 
	private String WD;//纬度
	private String ADDRESS;//地址
	/**
	 * DISTANCE is text; parse it before sorting numerically, since string order puts "10" before
	 * "9".
	 */
	private String DISTANCE;//距离
	public String getCUID() {
		return CUID;
	}
	public void setCUID(String cUID) {
		CUID = cUID;
	}
	public String getSPACE_NAME() {
		return SPACE_NAME;
	}
	public void setSPACE_NAME(String sPACE_NAME) {
		SPACE_NAME = sPACE_NAME;
	}
	public String getJD() {
		return JD;
	}
	public void setJD(String jD) {
		JD = jD;
	}
	public String getWD() {
		return WD;
	}
	public void setWD(String wD) {
		WD = wD;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getDISTANCE() {
		return DISTANCE;
	}
	public void setDISTANCE(String dISTANCE) {
		DISTANCE = dISTANCE;
	}
	public String getTENANT_ID() {
		return TENANT_ID;
	}
	public void setTENANT_ID(String tENANT_ID) {
		TENANT_ID = tENANT_ID;
	}
	
	
	
}
