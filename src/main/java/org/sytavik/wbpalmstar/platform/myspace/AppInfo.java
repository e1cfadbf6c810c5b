/*
 * Groups the serializable records behind the lists. DownloadData is one server entry, InstallInfo
 * wraps one with local install state, and both show as rows through toString.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import java.io.Serializable;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

final class AppInfo {
	static final class DownloadData implements Serializable {
		String id;
		String name;
		String url;

		@Override
		public String toString() {
			return name;
		}
	}

	static final class InstallInfo implements Serializable {
		private DownloadData downloadData;
		boolean installed;
		String localData;

		void setDownloadData(DownloadData data) {
			downloadData = data;
		}

		DownloadData getDownloadData() {
			return downloadData;
		}

		/**
		 * Needs download data set first; its id is the key used to find entries.
		 */
		String getKey() {
			return downloadData.id;
		}

		@Override
		public String toString() {
			return installed ? downloadData.name + EUExUtil.getString("installed") : downloadData.name;
		}
	}
}
