/*
 * Plain Serializable holder of ten String fields, each with a getter and a setter. The fields are
 * a subset of the user fields in EvaluationBean, with a single STAR_LEVEL in place of its separate
 * star fields. No serialVersionUID is declared, so the JVM computes one from the class shape.
 */
package com.syremex.driving.bean;

import java.io.Serializable;

public class JiaoLianBean implements Serializable {
	/**
	 * 列表
	 */
		private String USERNAME;
		private String NAME;
		private String TENANT_ID;
		private String ID_NUM;
		private String BIRTHDAY;
		private String JOB_NUM;
		/**
		 * STAR_LEVEL can hold a range such as "3-5", so it is not a single number; splitting on
		 * '-' gives the bounds 3 and 5 before any numeric comparison.
		 */
		private String STAR_LEVEL;//	 "STAR_LEVEL": "3-5",
		private String TEA_YEAR;
		private String TEA_AGE;
		private String DESCRIPTION;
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
		public String getSTAR_LEVEL() {
			return STAR_LEVEL;
		}
		public void setSTAR_LEVEL(String sTAR_LEVEL) {
			STAR_LEVEL = sTAR_LEVEL;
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
}
