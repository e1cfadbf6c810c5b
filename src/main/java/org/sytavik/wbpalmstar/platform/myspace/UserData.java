/*
 * Carries one user info text; MySpaceView keeps one instance as userData.
 */
package org.sytavik.wbpalmstar.platform.myspace;

final class UserData {
	String userInfo;
}
