/*
 * When run, saves today's day of year as the last update day, both on the view and in its
 * preferences. update starts a RefreshTask and gives it this object.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import java.util.Calendar;

final class DailyUpdater implements Runnable {
	final MySpaceView owner;
	DailyUpdater(MySpaceView view) {
		owner = view;
	}

	void update() {
		new RefreshTask(owner, this).execute();
	}

	@Override
	public final void run() {
		owner.lastUpdateDay = owner.calendar.get(Calendar.DAY_OF_YEAR);
		owner.preferences.edit().putInt("lastUpdateDay", owner.lastUpdateDay).apply();
	}
}
