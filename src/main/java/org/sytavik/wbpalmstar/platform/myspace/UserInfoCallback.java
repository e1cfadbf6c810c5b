/*
 * Cancels the wrapped task, interrupting it if it is running, when its dialog is cancelled, so
 * MyAsyncTask reaches handleOnCanceled instead of handleOnCompleted.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import android.content.DialogInterface;

import org.sytavik.wbpalmstar.base.cache.MyAsyncTask;

final class UserInfoCallback implements DialogInterface.OnCancelListener {
	final MyAsyncTask task;
	UserInfoCallback(UserInfoLoadTask owner, MyAsyncTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
