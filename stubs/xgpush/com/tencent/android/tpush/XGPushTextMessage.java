// Stand-in for the XG push SDK's XGPushTextMessage (the push service is not served): a pushed text message.
package com.tencent.android.tpush;

public class XGPushTextMessage {

	private String title;
	private String content;

	public XGPushTextMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
