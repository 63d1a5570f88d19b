/*
 * Holds one booked lesson hour together with its evaluation as String properties. The slot and
 * booking fields come first, then the score fields SCOREID, STAR1 to STAR3 and DESCRIPTION, then
 * STU_NAME and TIME_STATUS. Instances are Serializable, so they can move between screens in an
 * Intent or Bundle.
 */
package com.syremex.driving.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * changes such as adding a field. Change it only when old data must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String CUID;//学时主键
	private String SCHEDULING_ID;//排课主键 
	private String WEEK_DATE; //具体日期 
	private String WEEK;//周几  
	private String TEACHER_ID;//员工教练主键 
	private String TEACHER_NAME;//教练姓名 
	private String SPACE_ID;//基地工作量id  
	private String TIME_ID;//时间段id  
	private String KM_ID;//科目id 
	private String CAR_ID;//车辆主键 
	/**
	 * TOTAL_COUNT is text, so parse it before comparing it with a number of bookings.
	 */
	private String TOTAL_COUNT;//定额 
	private String STU_ID;//学员主键  
	 
	/**
	 * STATUS is a String, so test it with "0".equals(getSTATUS()) rather than ==, which compares
	 * references; that test also returns false for a null STATUS.
	 */
	private String STATUS;//状态：0有效，1 无效 
	private String CREATE_TIME;//创建时间 
	private String CREATE_USER;//创建人主键 
	private String TENANT_ID;// --租户主键
	
	/**
	 * Every field is null until set, so the score fields need a null check before their values are
	 * shown or parsed.
	 */
	private String SCOREID;// --评价主键
	private String STAR1;
	private String STAR2;
	private String STAR3;
	private String DESCRIPTION;
	private String STU_NAME;
	/**
	 * Compare TIME_STATUS with "1".equals(...) since the value is text; SchedulingBean keeps a
	 * field of the same name and form.
	 */
	private String TIME_STATUS;//1有车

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

	public String getTEACHER_ID() {
		return TEACHER_ID;
	}

	public void setTEACHER_ID(String tEACHER_ID) {
		TEACHER_ID = tEACHER_ID;
	}

	public String getTEACHER_NAME() {
		return TEACHER_NAME;
	}

	public void setTEACHER_NAME(String tEACHER_NAME) {
		TEACHER_NAME = tEACHER_NAME;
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

	public String getCREATE_USER() {
		return CREATE_USER;
	}

	public void setCREATE_USER(String cREATE_USER) {
		CREATE_USER = cREATE_USER;
	}

	public String getTENANT_ID() {
		return TENANT_ID;
	}

	public void setTENANT_ID(String tENANT_ID) {
		TENANT_ID = tENANT_ID;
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

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		DESCRIPTION = dESCRIPTION;
	}

	public String getSTU_NAME() {
		return STU_NAME;
	}

	public void setSTU_NAME(String sTU_NAME) {
		STU_NAME = sTU_NAME;
	}

	public String getTIME_STATUS() {
		return TIME_STATUS;
	}

	public void setTIME_STATUS(String tIME_STATUS) {
		TIME_STATUS = tIME_STATUS;
	}
	
	
	
}
