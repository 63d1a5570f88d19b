// Stand-in for the XG push SDK's XGPushRegisterResult (the push service is not served).
package com.tencent.android.tpush;

public class XGPushRegisterResult {

	private String account;

	public XGPushRegisterResult(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}
}
