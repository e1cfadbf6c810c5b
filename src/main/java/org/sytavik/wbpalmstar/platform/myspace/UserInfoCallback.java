package org.sytavik.wbpalmstar.platform.myspace;

import android.content.DialogInterface;

import org.sytavik.wbpalmstar.base.cache.MyAsyncTask;

final class UserInfoCallback implements DialogInterface.OnCancelListener {
	final MyAsyncTask task;
	UserInfoCallback(UserInfoLoadTask owner, MyAsyncTask task1) {
		task = task1;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
