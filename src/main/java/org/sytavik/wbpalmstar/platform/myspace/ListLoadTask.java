/*
 * Loads the cached app list in the background and shows it in a new adapter. When the current day
 * of year differs from the last update day, it then starts the daily update.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import java.util.ArrayList;
import java.util.Calendar;

import org.sytavik.wbpalmstar.base.cache.MyAsyncTask;

final class ListLoadTask extends MyAsyncTask {
	final MySpaceView owner;
	ListLoadTask(MySpaceView view) {
		owner = view;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return owner.appCache.load();
	}

	@Override
	public final void handleOnCompleted(MyAsyncTask task, Object result) {
		ArrayList infos;
		if (result == null) {
			infos = new ArrayList();
		} else {
			infos = (ArrayList) result;
		}
		
		// The extra item is appended only to a non-empty list, so an empty cache shows an empty
		// list.
		if (infos.size() > 0 && owner.hasExtraItem) {
			infos.add(MySpaceView.createExtraItem());
		}
		owner.appAdapter = new ItemAdapter(
				infos,
				owner.getContext(),
				owner.appListView);
		owner.appListView.setAdapter(owner.appAdapter);
		
		// Runs the daily update when the day of year differs from the last update day.
		if (owner.calendar.get(Calendar.DAY_OF_YEAR) - owner.lastUpdateDay != 0)
			owner.dailyUpdater.update();
	}
}
