/*
 * Single action with no arguments and no result.
 */
package org.sytavik.wbpalmstar.platform.myspace;

interface TriggerCallback {
	void onTrigger();
}
