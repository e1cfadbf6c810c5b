package org.sytavik.wbpalmstar.engine.universalex;

import android.content.Context;

//按名称读取应用的字符串资源
public class EUExUtil {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static String getString(String name) {
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}
}
