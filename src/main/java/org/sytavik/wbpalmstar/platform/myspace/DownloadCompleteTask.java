/*
 * Runs when a download finishes. It wraps the downloaded data in a new install entry, adds that
 * entry to the owner's install list, and starts an install task for it. The task result is
 * ignored.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import org.sytavik.wbpalmstar.base.cache.MyAsyncTask;

final class DownloadCompleteTask extends MyAsyncTask {
	final MySpaceView owner;
	final AppInfo.DownloadData data;
	DownloadCompleteTask(
			MySpaceView view,
			AppInfo.DownloadData data) {
		
		owner = view;
		this.data = data;
	}

	@Override
	public final void handleOnCompleted(MyAsyncTask task, Object result) {
		AppInfo.InstallInfo info = new AppInfo.InstallInfo();
		info.setDownloadData(data);
		owner.installAdapter.add(info);
		owner.createInstallTask(info).execute();
	}
}
