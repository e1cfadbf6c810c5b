/*
 * Loads the user info string after a one-second wait, showing a progress dialog whose text depends
 * on login state. When the user is logged in, the result is stored as user data and reported to
 * the owner. Otherwise the same string is kept in the login info and shown as the login list. A
 * null result or a cancel dismisses the dialog and shows a toast.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import android.widget.Toast;

import org.sytavik.wbpalmstar.base.cache.MyAsyncTask;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

final class UserInfoLoadTask extends MyAsyncTask {
	final MySpaceView owner;
	UserInfoLoadTask(MySpaceView view) {
		owner = view;
	}

	@Override
	public final void handleOnPreLoad(MyAsyncTask task) {
		String tip;
		if (owner.loginInfo.isLogin()) {
			tip = EUExUtil.getString("get_user_info");
		} else {
			tip = EUExUtil.getString("get_login_list");
		}
		// The callback gets this task and the running task so that the dialog can act on them.
		owner.showProgressDialog(tip, true, new UserInfoCallback(this, task));
	}

	@Override
	protected final Object doInBackground(Object... args) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return owner.appInfoLoader.loadUserInfo(owner.requestParam);
	}

	@Override
	public final void handleOnCompleted(MyAsyncTask task, Object result) {
		owner.dismissProgressDialog();
		String userInfo = (String) result;
		if (userInfo == null) {
			Toast.makeText(
					owner.getContext(),
					EUExUtil.getString("get_user_info_failed"),
					Toast.LENGTH_SHORT).show();
		} else {
			if (owner.loginInfo.isLogin()) {
				// A new UserData replaces any earlier one on each successful load.
				owner.userData = new UserData();
				owner.userData.userInfo = userInfo;
				owner.onUserInfoLoaded(userInfo, owner.loginInfo.account);
			} else {
				owner.loginInfo.userInfo = userInfo;
				owner.showLoginList(userInfo);
			}
		}
	}

	@Override
	public final void handleOnCanceled(MyAsyncTask task) {
		owner.dismissProgressDialog();
		Toast.makeText(
				owner.getContext(),
				EUExUtil.getString("operation_cancel"),
				Toast.LENGTH_SHORT).show();
	}
}
