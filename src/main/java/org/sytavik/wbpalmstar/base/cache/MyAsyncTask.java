/*
 * Turns AsyncTask's main-thread callbacks into overridable handle methods that each receive the
 * task itself. doInBackground does nothing and returns null unless a subclass overrides it.
 */
package org.sytavik.wbpalmstar.base.cache;

import android.os.AsyncTask;

public class MyAsyncTask extends AsyncTask<Object, Object, Object> {

	@Override
	protected Object doInBackground(Object... args) {
		return null;
	}

	@Override
	protected void onPreExecute() {
		handleOnPreLoad(this);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleOnCompleted(this, result);
	}

	@Override
	protected void onCancelled() {
		handleOnCanceled(this);
	}

	public void handleOnPreLoad(MyAsyncTask task) {
	}

	public void handleOnCompleted(MyAsyncTask task, Object result) {
	}

	public void handleOnCanceled(MyAsyncTask task) {
	}
}
