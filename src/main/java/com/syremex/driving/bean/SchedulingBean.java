/*
 * Holds one timetable slot as String properties: two date fields, TIME_ID with its display text
 * TIME_STR, SPACE_ID with ADDRESS, CAR_ID with CAR_NUM, KM_ID, the counts COUNT and TOTAL_COUNT,
 * and TIME_STATUS. It is Serializable with no declared serialVersionUID, so the JVM computes one
 * from the class shape.
 */
package com.syremex.driving.bean;

import java.io.Serializable;

/**
 * 课程表
 * 
 */
public class SchedulingBean implements Serializable {

	/**
	 * COUNT and TOTAL_COUNT are both text; parse them before comparing one with the other.
	 */
	private String COUNT;// 报名人数 可预约人数
	/**
	 * WEEK_DATE and DATE use the same year-month-day text form in the sample values, so string
	 * comparison orders them correctly only while that fixed-width format holds.
	 */
	private String WEEK_DATE;// "WEEK_DATE": "2018-08-07",
	private String TIME_STATUS;// "TIME_STATUS": "1"
	
	private String ADDRESS;
	private String CAR_ID;
	private String SPACE_ID;// "SPACE_ID": "1",
	private String CAR_NUM;
	private String TIME_ID;// "TIME_ID": "1",
	/**
	 * TIME_STR is a display range with start and end joined by '-'. Splitting it on '-' gives
	 * "08:00" and "09:50".
	 */
	private String TIME_STR;// "TIME_STR": "08:00-09:50",
	private String KM_ID;// "KM_ID": "2",
	private String TENANT_ID;// "TENANT_ID": "1",
	private String TOTAL_COUNT;// "TOTAL_COUNT": "1",
	private String DATE;// "DATE": "2018-08-07",
	private String CUID;
	public String getCUID() {
		return CUID;
	}
	public void setCUID(String cUID) {
		CUID = cUID;
	}
	public String getSPACE_ID() {
		return SPACE_ID;
	}
	public void setSPACE_ID(String sPACE_ID) {
		SPACE_ID = sPACE_ID;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getCAR_ID() {
		return CAR_ID;
	}
	public void setCAR_ID(String cAR_ID) {
		CAR_ID = cAR_ID;
	}
	public String getCAR_NUM() {
		return CAR_NUM;
	}
	public void setCAR_NUM(String cAR_NUM) {
		CAR_NUM = cAR_NUM;
	}
	public String getTIME_ID() {
		return TIME_ID;
	}
	public void setTIME_ID(String tIME_ID) {
		TIME_ID = tIME_ID;
	}
	public String getTIME_STR() {
		return TIME_STR;
	}
	public void setTIME_STR(String tIME_STR) {
		TIME_STR = tIME_STR;
	}
	public String getKM_ID() {
		return KM_ID;
	}
	public void setKM_ID(String kM_ID) {
		KM_ID = kM_ID;
	}
	public String getTENANT_ID() {
		return TENANT_ID;
	}
	public void setTENANT_ID(String tENANT_ID) {
		TENANT_ID = tENANT_ID;
	}
	public String getTOTAL_COUNT() {
		return TOTAL_COUNT;
	}
	public void setTOTAL_COUNT(String tOTAL_COUNT) {
		TOTAL_COUNT = tOTAL_COUNT;
	}
	public String getCOUNT() {
		return COUNT;
	}
	public void setCOUNT(String cOUNT) {
		COUNT = cOUNT;
	}
	public String getWEEK_DATE() {
		return WEEK_DATE;
	}
	public void setWEEK_DATE(String wEEK_DATE) {
		WEEK_DATE = wEEK_DATE;
	}
	public String getDATE() {
		return DATE;
	}
	public void setDATE(String dATE) {
		DATE = dATE;
	}
	public String getTIME_STATUS() {
		return TIME_STATUS;
	}
	public void setTIME_STATUS(String tIME_STATUS) {
		TIME_STATUS = tIME_STATUS;
	}

	
	
	
}
