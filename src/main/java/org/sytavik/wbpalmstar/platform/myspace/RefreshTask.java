/*
 * Waits three seconds in the background, then reloads the app list. A non-empty list is saved to
 * the cache and shown in the adapter, followed by a toast. The optional onComplete runs last, on
 * success or failure.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import android.widget.Toast;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.base.cache.MyAsyncTask;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

final class RefreshTask extends MyAsyncTask {
	final MySpaceView owner; 
	final Runnable onComplete; 
	RefreshTask(MySpaceView view, Runnable onComplete) {
		owner = view;
		this.onComplete = onComplete;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		ArrayList data = owner.appInfoLoader.loadAppList(owner.requestParam, owner.requestExtra);
		if (data != null && data.size() > 0) {
			// The list is saved before the extra item is appended, so the cache never holds that
			// item. ListLoadTask appends it again when it reads the cache.
			owner.appCache.save(data);
			if (owner.hasExtraItem) {
				data.add(MySpaceView.createExtraItem());
			}
		}
		
		return data;
	}

	@Override
	public final void handleOnCompleted(MyAsyncTask task, Object result) {
		// A non-null empty list counts as success and clears the shown list.
		if (result != null) {
			owner.appAdapter.setData((ArrayList) result);
			Toast.makeText(
					owner.getContext(),
					EUExUtil.getString("refresh_success"),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					owner.getContext(),
					EUExUtil.getString("refresh_failed"),
					Toast.LENGTH_SHORT).show();
		}

		if (onComplete != null) {
			onComplete.run();
		}
	}
}
