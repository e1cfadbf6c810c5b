/*
 * Builds the install list while a progress dialog shows. In the background it fetches the user's
 * download list, only when logged in, and merges it with the locally installed list. On completion
 * it fills or creates the list adapter and then runs any pending install task.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.base.cache.MyAsyncTask;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

final class InstallInfoLoadTask extends MyAsyncTask {
	final MySpaceView owner;
	InstallInfoLoadTask(MySpaceView view) {
		owner = view;
	}

	@Override
	public final void handleOnPreLoad(MyAsyncTask task) {
		owner.showProgressDialog(EUExUtil.getString("get_user_info"), true, null);
	}

	@Override
	protected final Object doInBackground(Object... args) {
		ArrayList<AppInfo.DownloadData> downloadDatas = null;
		// When not logged in, downloadDatas stays null, so the result is just the installed list,
		// which may be null.
		if (owner.loginInfo.isLogin()) {
			downloadDatas = owner.appInfoLoader.loadDownloadList(owner.requestExtra, owner.requestParam, owner.loginInfo.userInfo);
		}
		
		ArrayList<AppInfo.InstallInfo> installDatas
				= owner.installManager.getInstalledList(owner.loginInfo.userId);
		if (downloadDatas != null) {
			ArrayList<AppInfo.InstallInfo> installInfos
					= new ArrayList<AppInfo.InstallInfo>();
			int count = downloadDatas.size();
			for (int i = 0; i < count; ++i) {
				AppInfo.InstallInfo installInfo = new AppInfo.InstallInfo();
				installInfo.setDownloadData(downloadDatas.get(i));
				if (installDatas != null) {
					int size = installDatas.size();
					// Matches by download id, and the first match wins. Example: downloads A and B
					// with only A installed gives A marked installed with its local data, and B
					// not installed.
					for (int j = 0; j < size; ++j) {
						AppInfo.InstallInfo installData = installDatas.get(j);
						if (installData.getDownloadData().id.equals(installInfo.getDownloadData().id)) {
							installInfo.installed = true;
							installInfo.localData = installData.localData;
							break;
						}
					}
				}
				
				installInfos.add(installInfo);
			}
			// Installed entries whose id is not in the download list are dropped here.
			installDatas = installInfos;
		}
		
		return installDatas;
	}

	@Override
	public final void handleOnCompleted(MyAsyncTask task, Object result) {
		owner.dismissProgressDialog();
		ArrayList<AppInfo.InstallInfo> installInfos
				= (ArrayList<AppInfo.InstallInfo>) result;
		// A null result shows an empty list rather than failing.
		if (installInfos == null) {
			installInfos = new ArrayList<AppInfo.InstallInfo>();
		}
		
		if (owner.installAdapter == null) {
			owner.installAdapter = new InstallInfoAdapter(
					installInfos,
					owner.getContext(),
					owner.installListView);
		} else {
			owner.installAdapter.setData(installInfos);
		}
		owner.installListView.setAdapter(owner.installAdapter);

		if (owner.pendingInstallTask != null) {
			AppInfo.InstallInfo installInfo
					= owner.installAdapter.find(owner.pendingInstallTask.info.getKey());
			if (installInfo != null) {
				// Removing the old entry with the same key keeps the pending entry from appearing
				// twice.
				owner.installAdapter.remove(installInfo.getKey());
			}
			
			owner.installAdapter.add(owner.pendingInstallTask.info);
			owner.pendingInstallTask.execute();
			// Cleared so that the pending task does not run again on the next load.
			owner.clearPendingInstallTask();
		}
	}

	@Override
	public final void handleOnCanceled(MyAsyncTask task) {
		owner.dismissProgressDialog();
	}
}
