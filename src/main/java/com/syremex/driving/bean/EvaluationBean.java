/*
 * Holds one record that combines user fields, a block of JL-prefixed star fields, slot and status
 * fields named as in OrderBean, and a second star block with its own description, all as String
 * properties with getters and setters. It implements Serializable, so an instance can be put into
 * an Intent or Bundle and rebuilt on the other side. No serialVersionUID is declared, so the JVM
 * derives one from the class shape, and adding or removing a field stops older serialized
 * instances from being read. Every field is null until its setter runs.
 */
package com.syremex.driving.bean;

import java.io.Serializable;

	/**
	 * 详情
	 */
public class EvaluationBean implements Serializable {

	/**
	 * Fields use upper-case names, and each setter takes the same name with a lower-cased first
	 * letter, which keeps the parameter from shadowing the field.
	 */
	private String USERNAME;
	private String NAME;
	private String TENANT_ID;
	private String SEX;
	private String ID_NUM;
	private String BIRTHDAY;
	private String JOB_NUM;
	/**
	 * JLSTAR1 to JLSTAR3 and JLSTAR_LEVEL form one rating group, separate from STAR1 to STAR3
	 * further down; keep the two groups apart when mapping values into this bean.
	 */
	private String JLSTAR1;
	private String JLSTAR2;
	private String JLSTAR3;
	private String JLSTAR_LEVEL;
	/**
	 * Number-like values such as TEA_YEAR, TEA_AGE and TOTAL_COUNT are kept as text. Callers must
	 * parse them, for example Integer.parseInt("5") gives 5, and must handle null or non-numeric
	 * input.
	 */
	private String TEA_YEAR;
	private String TEA_AGE;
	private String DESCRIPTION;
	private String CUID;
	/**
	 * From here on, the fields carry the same names as the slot and score fields of OrderBean, so
	 * values can be copied one to one between the two beans.
	 */
	private String SCHEDULING_ID;
	private String WEEK_DATE;
	private String WEEK;
	private String SPACE_ID;
	private String TIME_ID;
	private String KM_ID;
	private String CAR_ID;
	private String TOTAL_COUNT;
	private String STU_ID;
	private String STU_NAME;
	private String STATUS;
	private String CREATE_TIME;
	private String JXTENANT_ID;
	private String NOW_DATE;
	private String SCOREID;
	private String STAR1;
	private String STAR2;
	private String STAR3;
	/**
	 * The lower-case prefix keeps this description distinct from DESCRIPTION above, and both can
	 * be set independently.
	 */
	private String xyDESCRIPTION;
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getTENANT_ID() {
		return TENANT_ID;
	}
	public void setTENANT_ID(String tENANT_ID) {
		TENANT_ID = tENANT_ID;
	}
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public String getID_NUM() {
		return ID_NUM;
	}
	public void setID_NUM(String iD_NUM) {
		ID_NUM = iD_NUM;
	}
	public String getBIRTHDAY() {
		return BIRTHDAY;
	}
	public void setBIRTHDAY(String bIRTHDAY) {
		BIRTHDAY = bIRTHDAY;
	}
	public String getJOB_NUM() {
		return JOB_NUM;
	}
	public void setJOB_NUM(String jOB_NUM) {
		JOB_NUM = jOB_NUM;
	}
	public String getJLSTAR1() {
		return JLSTAR1;
	}
	public void setJLSTAR1(String jLSTAR1) {
		JLSTAR1 = jLSTAR1;
	}
	public String getJLSTAR2() {
		return JLSTAR2;
	}
	public void setJLSTAR2(String jLSTAR2) {
		JLSTAR2 = jLSTAR2;
	}
	public String getJLSTAR3() {
		return JLSTAR3;
	}
	public void setJLSTAR3(String jLSTAR3) {
		JLSTAR3 = jLSTAR3;
	}
	public String getJLSTAR_LEVEL() {
		return JLSTAR_LEVEL;
	}
	public void setJLSTAR_LEVEL(String jLSTAR_LEVEL) {
		JLSTAR_LEVEL = jLSTAR_LEVEL;
	}
	public String getTEA_YEAR() {
		return TEA_YEAR;
	}
	public void setTEA_YEAR(String tEA_YEAR) {
		TEA_YEAR = tEA_YEAR;
	}
	public String getTEA_AGE() {
		return TEA_AGE;
	}
	public void setTEA_AGE(String tEA_AGE) {
		TEA_AGE = tEA_AGE;
	}
	public String getDESCRIPTION() {
		return DESCRIPTION;
	}
	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}
	public String getCUID() {
		return CUID;
	}
	public void setCUID(String cUID) {
		CUID = cUID;
	}
	public String getSCHEDULING_ID() {
		return SCHEDULING_ID;
	}
	public void setSCHEDULING_ID(String sCHEDULING_ID) {
		SCHEDULING_ID = sCHEDULING_ID;
	}
	public String getWEEK_DATE() {
		return WEEK_DATE;
	}
	public void setWEEK_DATE(String wEEK_DATE) {
		WEEK_DATE = wEEK_DATE;
	}
	public String getWEEK() {
		return WEEK;
	}
	public void setWEEK(String wEEK) {
		WEEK = wEEK;
	}
	public String getSPACE_ID() {
		return SPACE_ID;
	}
	public void setSPACE_ID(String sPACE_ID) {
		SPACE_ID = sPACE_ID;
	}
	public String getTIME_ID() {
		return TIME_ID;
	}
	public void setTIME_ID(String tIME_ID) {
		TIME_ID = tIME_ID;
	}
	public String getKM_ID() {
		return KM_ID;
	}
	public void setKM_ID(String kM_ID) {
		KM_ID = kM_ID;
	}
	public String getCAR_ID() {
		return CAR_ID;
	}
	public void setCAR_ID(String cAR_ID) {
		CAR_ID = cAR_ID;
	}
	public String getTOTAL_COUNT() {
		return TOTAL_COUNT;
	}
	public void setTOTAL_COUNT(String tOTAL_COUNT) {
		TOTAL_COUNT = tOTAL_COUNT;
	}
	public String getSTU_ID() {
		return STU_ID;
	}
	public void setSTU_ID(String sTU_ID) {
		STU_ID = sTU_ID;
	}
	public String getSTU_NAME() {
		return STU_NAME;
	}
	public void setSTU_NAME(String sTU_NAME) {
		STU_NAME = sTU_NAME;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getCREATE_TIME() {
		return CREATE_TIME;
	}
	public void setCREATE_TIME(String cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}
	public String getJXTENANT_ID() {
		return JXTENANT_ID;
	}
	public void setJXTENANT_ID(String jXTENANT_ID) {
		JXTENANT_ID = jXTENANT_ID;
	}
	public String getNOW_DATE() {
		return NOW_DATE;
	}
	public void setNOW_DATE(String nOW_DATE) {
		NOW_DATE = nOW_DATE;
	}
	public String getSCOREID() {
		return SCOREID;
	}
	public void setSCOREID(String sCOREID) {
		SCOREID = sCOREID;
	}
	public String getSTAR1() {
		return STAR1;
	}
	public void setSTAR1(String sTAR1) {
		STAR1 = sTAR1;
	}
	public String getSTAR2() {
		return STAR2;
	}
	public void setSTAR2(String sTAR2) {
		STAR2 = sTAR2;
	}
	public String getSTAR3() {
		return STAR3;
	}
	public void setSTAR3(String sTAR3) {
		STAR3 = sTAR3;
	}
	public String getXyDESCRIPTION() {
		return xyDESCRIPTION;
	}
	/**
	 * Unlike the other setters, this parameter has exactly the field's name, so this. is required;
	 * without it the assignment would only overwrite the parameter.
	 */
	public void setXyDESCRIPTION(String xyDESCRIPTION) {
		this.xyDESCRIPTION = xyDESCRIPTION;
	}
}
