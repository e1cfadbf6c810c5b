/*
 * Downloads an app package into the files folder and keeps, for each user, a serialized list of
 * installed entries in a file named installed_ plus the user id.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

final class InstallManager {
	final File folder;
	final AppInfoLoader loader;
	InstallManager(File folder, AppInfoLoader loader) {
		this.folder = folder;
		this.loader = loader;
	}

	ArrayList<AppInfo.InstallInfo> getInstalledList(String userId) {
		return new AppCache(new File(folder, "installed_" + userId)).load();
	}

	void install(AppInfo.InstallInfo info, String userId) {
		// The url goes through AppInfoLoader.request, so a failed download or write returns early
		// and leaves both info and the stored list unchanged.
		byte[] data = loader.request(info.getDownloadData().url, null);
		if (data == null) {
			return;
		}
		File file = new File(folder, info.getKey() + ".apk");
		try {
			Files.write(file.toPath(), data);
		} catch (IOException e) {
			return;
		}
		// info is marked only after the file is on disk; it is then appended to the stored list,
		// which starts empty when none exists.
		info.localData = file.getPath();
		info.installed = true;
		ArrayList<AppInfo.InstallInfo> list = getInstalledList(userId);
		if (list == null) {
			list = new ArrayList<AppInfo.InstallInfo>();
		}
		list.add(info);
		new AppCache(new File(folder, "installed_" + userId)).save(list);
	}
}
