/*
 * Collects constants shared across the app: the SOAP namespace and method name, service and avatar
 * URLs built from configurable hosts, folders under external storage, key strings and a default
 * map position. Each value is computed once, when the class is first loaded.
 */
package com.syremex.driving.app;

import android.os.Environment;

import com.amap.api.maps2d.model.LatLng;

public class Const {
	
	
	public final static String LOGOUT = "LOGOUT";
	
	public final static String nameSpace = "http://agent.service.emss.zk.com/";
	public final static String methodName = "execute";
	
	/**
	 * The hosts come from the system properties yc.ip (SOAP host:port) and yc.pic (avatar host:port).
	 */
	public  static String ip = System.getProperty("yc.ip", "203.0.113.10:8900");// ip地址
	/**
	 * Built from ip at class load and final, so assigning ip later does not change the endpoint.
	 */
	public final static String endPoint = "http://" + ip + "/yc-ws/service/commonService";
	public  static String pic = System.getProperty("yc.pic", "192.168.1.109:8999");
	/**
	 * userPic and headicon are also derived once from pic, so changing pic afterwards leaves both
	 * pointing at the old host unless they are reassigned too.
	 */
	public  static String userPic = "http://" + pic + "/zkyc/servlet/headPicServlet";//头像上传地址
	public  static String headicon = "http://" + pic + "/zkyc/upload/headPic/";
	
	public static String updateinfo = "updateinfo";
	
	
	//			icon_root_path 用户头像存储路径
	public static String icon_root_path = Environment.getExternalStorageDirectory()+"/yueche/icon/";
	
	/**
	 * Each storage path ends in a slash, so a file name can be appended directly; the external
	 * storage root is read only once.
	 */
	public static String temp_path = Environment.getExternalStorageDirectory()+"/yueche/temp/";
	
	public static String filePath = Environment.getExternalStorageDirectory()+"/yueche/logs/";
	
	/**
	 * Each of these holds its own name as its value, so they serve as fixed key strings.
	 */
	public static String username = "username";
	
	public static String password = "password";
	
	public static String jd = "jd";
	
	public static String wd = "wd";
	
	public static String voice = "voice";
	
	public static String loginpic = "loginpic";
	
	public static String account = "account";
	public static String name = "name";
	public static String tenant_id = "tenant_id";
	public static String type = "type";
	public static String sex = "sex";
	public static String company_name = "company_name";
	
	public static String broastmain = "changefragmentmain";
	
	
	
	/**
	 * LatLng takes latitude first, then longitude.
	 */
	public  static final LatLng beijing = new LatLng(39.904030,116.407525); 
}
