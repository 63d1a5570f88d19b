/*
 * Wraps a return code and a list of LatestVersion records. Both stay null until set, so check the
 * list for null or emptiness before reading its first element.
 */
package com.syremex.driving.bean;

import java.util.List;

public class UpdateRes {
	
	private String returnCode;
	private List<LatestVersion> selectLastVersion;
	public String getReturnCode() {
		return returnCode;
	}
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
	public List<LatestVersion> getSelectLastVersion() {
		return selectLastVersion;
	}
	public void setSelectLastVersion(List<LatestVersion> selectLastVersion) {
		this.selectLastVersion = selectLastVersion;
	}

}
