/*
 * Starts, stops and feeds LocationService through explicit intents, and copies each location
 * broadcast it gets into the static fields of Lawyer. startLocation registers the receiver before
 * it asks the service to start, and stopLocation asks it to stop before unregistering, so the two
 * calls must be paired on one instance.
 */
package com.belvitec.dingding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvitec.dingding.bean.Lawyer;
import com.belvitec.dingding.server.LocationService;

//控制后台定位服务，把位置广播写入Lawyer
public class EUExGDMapForLawyer {
	public static final String Action_Location_Changed = "com.belvitec.dingding.Action_Location_Changed";

	private final Context context;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra falls back to 0, which gives "0.0", while 30.5 gives "30.5".
			Lawyer.latitude = String.valueOf(intent.getDoubleExtra("latitude", 0));
			Lawyer.Longitude = String.valueOf(intent.getDoubleExtra("longitude", 0));
		}
	};

	public EUExGDMapForLawyer(Context context) {
		this.context = context;
	}

	public void startLocation() {
		// RECEIVER_NOT_EXPORTED lets through only broadcasts sent from inside this app.
		context.registerReceiver(receiver, new IntentFilter(Action_Location_Changed), Context.RECEIVER_NOT_EXPORTED);
		startService(new Intent().putExtra("isStartLocation", true));
	}

	public void stopLocation() {
		startService(new Intent().putExtra("isStartLocation", false));
		context.unregisterReceiver(receiver);
	}

	public void playVoice(String url) {
		startService(new Intent().putExtra("voiceUrl", url));
	}

	private void startService(Intent intent) {
		context.startService(intent.setClass(context, LocationService.class));
	}
}
