/*
 * Holds the chosen account; a null account means no one is logged in.
 */
package org.sytavik.wbpalmstar.platform.myspace;

final class LoginInfo {
	String account;
	String userId;
	String userInfo;	//未登录时是登录列表，登录后是所选账号的信息

	boolean isLogin() {
		return account != null;
	}
}
