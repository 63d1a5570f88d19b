/*
 * Holds one version record as six String fields; UpdateRes carries a list of these. Unlike most of
 * the beans here it is not Serializable, so it cannot be passed as a Serializable extra in an
 * Intent.
 */
package com.syremex.driving.bean;

public class LatestVersion {

    private String CUID;//		string	主键 
    private String VERSION_ID;//		string	版本主键 
    private String VERSION_NAME;//		string	版本名 
    /**
     * UPDATE_TIME is plain text, so ordering versions by it works only as far as its text format
     * sorts correctly.
     */
    private String UPDATE_TIME;//		string	更新时间 
    private String FILE_PATH;//		string	apk路径 
    private String REMARK;//		string	备注 
    
    
	public String getCUID() {
		return CUID;
	}
	public void setCUID(String cUID) {
		CUID = cUID;
	}
	public String getVERSION_ID() {
		return VERSION_ID;
	}
	public void setVERSION_ID(String vERSION_ID) {
		VERSION_ID = vERSION_ID;
	}
	public String getVERSION_NAME() {
		return VERSION_NAME;
	}
	public void setVERSION_NAME(String vERSION_NAME) {
		VERSION_NAME = vERSION_NAME;
	}
	public String getUPDATE_TIME() {
		return UPDATE_TIME;
	}
	public void setUPDATE_TIME(String uPDATE_TIME) {
		UPDATE_TIME = uPDATE_TIME;
	}
	public String getFILE_PATH() {
		return FILE_PATH;
	}
	public void setFILE_PATH(String fILE_PATH) {
		FILE_PATH = fILE_PATH;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	} 
}
