/*
 * Serializable holder for one download: numeric id, source URL, destination path, file name and an
 * optional target object.
 */
package com.syremex.driving.download;

import java.io.Serializable;

/**
 * 
* @ClassName: WebResource
* @Description: 下载类
 */
public class WebResource implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public String url;
	public String filePath;
	public String fileName;
	public Object target = null;
}
