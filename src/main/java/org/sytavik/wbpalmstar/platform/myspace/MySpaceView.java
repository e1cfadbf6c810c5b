/*
 * Lays out the screen as a vertical stack of account label, app list and draggable install list,
 * and drives it through async tasks started from the constructor and from clicks. Tapping an app
 * refreshes the list, holds an install until an install list exists, or starts a download task.
 * Tapping the account label starts the relogin flow, and picking from the login dialog stores that
 * account and reloads user info. Progress dialog, login list, pending install and adapters are
 * view state shared with those tasks.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

public class MySpaceView extends LinearLayout implements AdapterView.OnItemClickListener,
		View.OnClickListener, DialogInterface.OnClickListener, DragableView.OnViewRemovedListener {
	final String requestParam;
	final String requestExtra;
	final boolean hasExtraItem;
	final AppInfoLoader appInfoLoader = new AppInfoLoader();
	/**
	 * The app cache and the per-user installed lists both live in the app's private files folder.
	 */
	final AppCache appCache = new AppCache(new File(getContext().getFilesDir(), "apps"));
	final InstallManager installManager = new InstallManager(getContext().getFilesDir(), appInfoLoader);
	final Calendar calendar = Calendar.getInstance();
	final DailyUpdater dailyUpdater = new DailyUpdater(this);
	final SharedPreferences preferences = getContext().getSharedPreferences("myspace", Context.MODE_PRIVATE);
	final TextView accountView = new TextView(getContext());
	final ListView appListView = new ListView(getContext());
	final DragableView installListView = new DragableView(getContext());
	LoginInfo loginInfo = new LoginInfo();
	UserData userData;
	ItemAdapter appAdapter;
	InstallInfoAdapter installAdapter;
	InstallTask pendingInstallTask;
	/**
	 * Defaults to 0, which never equals a real day of year (1 to 366), so the first start always
	 * counts as a new day.
	 */
	int lastUpdateDay = preferences.getInt("lastUpdateDay", 0);
	private JSONArray loginList;
	private ProgressDialog progressDialog;

	public MySpaceView(Context context, String requestParam, String requestExtra, boolean hasExtraItem) {
		super(context);
		setOrientation(VERTICAL);
		this.requestParam = requestParam;
		this.requestExtra = requestExtra;
		this.hasExtraItem = hasExtraItem;
		accountView.setOnClickListener(this);
		appListView.setOnItemClickListener(this);
		installListView.removedListener = this;
		addView(accountView);
		// Weight 1 with zero height splits the space under the account label evenly between the
		// two lists.
		addView(appListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(installListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		new ListLoadTask(this).execute();
		new UserInfoLoadTask(this).execute();
	}

	//附加项没有id，点击它刷新应用列表
	static AppInfo.DownloadData createExtraItem() {
		AppInfo.DownloadData data = new AppInfo.DownloadData();
		data.name = EUExUtil.getString("extra_item");
		return data;
	}

	InstallTask createInstallTask(AppInfo.InstallInfo info) {
		return new InstallTask(this, info);
	}

	void clearPendingInstallTask() {
		pendingInstallTask = null;
	}

	void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
		// Replaces the stored reference, so dismissProgressDialog closes only the dialog shown
		// most recently.
		progressDialog = ProgressDialog.show(getContext(), null, message, true, cancelable, listener);
	}

	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	void showLoginList(String userInfo) {
		try {
			// Expects a JSON array of objects that each have an account string; the array is kept
			// so the dialog click can map the chosen index back to its entry. Bad JSON only prints
			// the error, and no dialog appears.
			loginList = new JSONArray(userInfo);
			String[] accounts = new String[loginList.length()];
			for (int i = 0; i < accounts.length; ++i) {
				accounts[i] = loginList.getJSONObject(i).getString("account");
			}
			new AlertDialog.Builder(getContext()).setItems(accounts, this).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void onUserInfoLoaded(String userInfo, String account) {
		accountView.setText(account);
		new InstallInfoLoadTask(this).execute();
	}

	void relogin(ReloginCallback callback) {
		new AlertDialog.Builder(getContext())
				.setMessage(EUExUtil.getString("relogin"))
				.setPositiveButton(android.R.string.ok, callback)
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo.DownloadData data = (AppInfo.DownloadData) appAdapter.getItem(position);
		// Every item must be a DownloadData; the extra item is the only one with a null id.
		if (data.id == null) {
			new RefreshTask(this, null).execute();
		} else if (installAdapter == null) {
			AppInfo.InstallInfo info = new AppInfo.InstallInfo();
			info.setDownloadData(data);
			// The task is only stored here, not executed, and a later tap replaces it.
			pendingInstallTask = createInstallTask(info);
		} else {
			new DownloadCompleteTask(this, data).execute();
		}
	}

	@Override
	public void onClick(View view) {
		new OwnerTriggerCallback(this).onTrigger();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index in the accounts array built from loginList in the same order;
		// optString gives an empty string for a missing key instead of throwing.
		JSONObject entry = loginList.optJSONObject(which);
		loginInfo.account = entry.optString("account");
		loginInfo.userId = entry.optString("userId");
		loginInfo.userInfo = entry.toString();
		new UserInfoLoadTask(this).execute();
	}

	@Override
	public void onViewRemoved() {
		// Only rows on screen are child views, so this makes every one of them visible again,
		// including the row hidden when the drag began.
		for (int i = 0; i < installListView.getChildCount(); ++i) {
			installListView.getChildAt(i).setVisibility(VISIBLE);
		}
	}
}
