/*
 * When the relogin dialog is confirmed, clears the view's login state and account label, then
 * reloads user info from the logged-out state.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import android.content.DialogInterface;

final class ReloginCallback implements DialogInterface.OnClickListener {
	final OwnerTriggerCallback owner;
	ReloginCallback(OwnerTriggerCallback callback) {
		owner = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MySpaceView view = owner.owner;
		view.loginInfo = new LoginInfo();
		view.accountView.setText(null);
		new UserInfoLoadTask(view).execute();
	}
}
