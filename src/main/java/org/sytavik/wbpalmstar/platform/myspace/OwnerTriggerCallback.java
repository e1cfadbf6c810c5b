/*
 * When triggered, asks the owning view to log in again, passing a relogin callback.
 */
package org.sytavik.wbpalmstar.platform.myspace;

final class OwnerTriggerCallback implements TriggerCallback {
	final MySpaceView owner; 
	OwnerTriggerCallback(MySpaceView view) {
		owner = view;
	}

	@Override
	public final void onTrigger() {
		owner.relogin(new ReloginCallback(this));
	}
}
