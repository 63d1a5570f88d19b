/*
 * Plain serializable holder for one contact or coach row. It keeps string fields for organisation,
 * account, identity and description, STAR_LEVEL as a float, TEA_AGE as an int, and the bumen flag
 * read by ContactsAdapter. Each field has a plain getter and setter that keep its uppercase name;
 * nothing is checked or derived.
 */
package com.syremex.driving.bean;

import java.io.Serializable;

/**
 * 通讯录联系人 / 教练列表项。Serializable，JLListActivity 把它放进 Intent 传给 JLPBActivity
 */
public class Contacts implements Serializable {
	/**
	 * With an explicit id, recompiling does not change the stream version; renaming or retyping a
	 * field still stops older streams from being read.
	 */
	private static final long serialVersionUID = 1L;
		private String ORG_ID;
		private String ORG_NAME;//部门名
		private String PARENT_ORG_ID;
		/**
		 * ContactsAdapter shows this as the phone number and also uses it as the avatar file name.
		 */
		private String USERNAME;
		private String NAME;
		/**
		 * ContactsAdapter builds avatar URLs from the tenant in prefs rather than from this field.
		 */
		private String TENANT_ID;
		private String SEX;
		/**
		 * ContactsAdapter compares this with "1010" to pick the role label.
		 */
		private String TYPE;
		private String DESCRIPTION;
		private String BIRTHDAY;
		private String ID_NUM;
		private String JOB_NUM;
		private float STAR_LEVEL;//星级，空值按 0
		private String TEA_YEAR;
		/**
		 * Being an int, it cannot hold a fractional year.
		 */
		private int TEA_AGE;//教龄（年），空值按 0
		private String bumen;//"1" 表示本行是所在部门的第一行（显示部门名），否则 "0"
		public String getORG_ID() {
			return ORG_ID;
		}
		public void setORG_ID(String oRG_ID) {
			ORG_ID = oRG_ID;
		}
		public String getORG_NAME() {
			return ORG_NAME;
		}
		public void setORG_NAME(String oRG_NAME) {
			ORG_NAME = oRG_NAME;
		}
		public String getPARENT_ORG_ID() {
			return PARENT_ORG_ID;
		}
		public void setPARENT_ORG_ID(String pARENT_ORG_ID) {
			PARENT_ORG_ID = pARENT_ORG_ID;
		}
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
		public String getTYPE() {
			return TYPE;
		}
		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}
		public String getDESCRIPTION() {
			return DESCRIPTION;
		}
		public void setDESCRIPTION(String dESCRIPTION) {
			DESCRIPTION = dESCRIPTION;
		}
		public String getBIRTHDAY() {
			return BIRTHDAY;
		}
		public void setBIRTHDAY(String bIRTHDAY) {
			BIRTHDAY = bIRTHDAY;
		}
		public String getID_NUM() {
			return ID_NUM;
		}
		public void setID_NUM(String iD_NUM) {
			ID_NUM = iD_NUM;
		}
		public String getJOB_NUM() {
			return JOB_NUM;
		}
		public void setJOB_NUM(String jOB_NUM) {
			JOB_NUM = jOB_NUM;
		}
		public float getSTAR_LEVEL() {
			return STAR_LEVEL;
		}
		public void setSTAR_LEVEL(float sTAR_LEVEL) {
			STAR_LEVEL = sTAR_LEVEL;
		}
		public String getTEA_YEAR() {
			return TEA_YEAR;
		}
		public void setTEA_YEAR(String tEA_YEAR) {
			TEA_YEAR = tEA_YEAR;
		}
		public int getTEA_AGE() {
			return TEA_AGE;
		}
		public void setTEA_AGE(int tEA_AGE) {
			TEA_AGE = tEA_AGE;
		}
		public String getBumen() {
			return bumen;
		}
		public void setBumen(String bumen) {
			this.bumen = bumen;
		}
}
