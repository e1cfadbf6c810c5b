package com.belvitec.dingding.bean;

/** 
 *
 * 类功能描述 保存位置经纬度
 */
public class Lawyer {
	/**
	 * Static fields, so one shared value for the whole process; any writer replaces it for every
	 * reader.
	 */
	public static String latitude;       //纬度
	public static String Longitude;      //经度
}
