/*
 * Serializable value object for one row of the local message table created in DbManager. It has
 * one string property per column apart from _id, and its accessors do no checking or conversion.
 */
package com.syremex.driving.bean;

import java.io.Serializable;

/**
 * 本地保存的消息（表 message）
 */
public class MessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String content;
	/**
	 * Stored as text, like the table column; no format is enforced here.
	 */
	private String create_time;
	private String create_user;
	private String question_cuid;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getCreate_user() {
		return create_user;
	}
	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}
	public String getQuestion_cuid() {
		return question_cuid;
	}
	public void setQuestion_cuid(String question_cuid) {
		this.question_cuid = question_cuid;
	}
}
