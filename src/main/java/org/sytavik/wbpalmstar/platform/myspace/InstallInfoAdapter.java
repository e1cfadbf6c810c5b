/*
 * An ItemAdapter over InstallInfo entries that finds and removes them by download id with a linear
 * scan.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

final class InstallInfoAdapter extends ItemAdapter {
	InstallInfoAdapter(ArrayList list, Context context, ListView listView) {
		super(list, context, listView);
	}

	AppInfo.InstallInfo find(String key) {
		for (int i = 0; i < getCount(); ++i) {
			AppInfo.InstallInfo info = (AppInfo.InstallInfo) getItem(i);
			// Every item must be an InstallInfo with download data set, and the first match wins.
			if (info.getKey().equals(key)) {
				return info;
			}
		}
		return null;
	}

	void remove(String key) {
		remove(find(key));
	}
}
