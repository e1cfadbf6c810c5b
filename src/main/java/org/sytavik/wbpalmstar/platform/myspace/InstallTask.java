/*
 * Runs one install off the main thread for the view's current user, then refreshes the install
 * list when it completes. loginInfo.userId is read on the background thread when the task runs.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import org.sytavik.wbpalmstar.base.cache.MyAsyncTask;

final class InstallTask extends MyAsyncTask {
	final MySpaceView owner;
	final AppInfo.InstallInfo info;
	InstallTask(MySpaceView view, AppInfo.InstallInfo info) {
		owner = view;
		this.info = info;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		owner.installManager.install(info, owner.loginInfo.userId);
		return null;
	}

	@Override
	public final void handleOnCompleted(MyAsyncTask task, Object result) {
		owner.installAdapter.notifyDataSetChanged();
	}
}
