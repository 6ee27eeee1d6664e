/*
 * Holds string keys for values kept through SPUtils, so writers and readers share one spelling per
 * key.
 */
package com.telvato.epidemicofcontrol.utils;

public class SpBean {
	public static final String deviceToken = "deviceToken";//友盟
	public static final String url  = "url";
	/**
	 * Key under which UmengNotificationService stores its notice history as one JSON string.
	 */
	public static final String news  = "news";

	public static final String flag  = "flag";
	public static final String userid  = "userid";
	public static final String username  = "username";
	public static final String customerunitcode  = "customerunitcode";
	public static final String customerunitname  = "customerunitname";

}
