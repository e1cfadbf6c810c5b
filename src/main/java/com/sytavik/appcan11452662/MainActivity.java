/*
 * Makes the MySpaceView the whole screen and ties background location tracking to the activity's
 * lifetime: tracking starts in onCreate and stops in onDestroy.
 */
package com.sytavik.appcan11452662;

import android.app.Activity;
import android.os.Bundle;

import com.belvitec.dingding.EUExGDMapForLawyer;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.platform.myspace.MySpaceView;

public class MainActivity extends Activity {
	private EUExGDMapForLawyer location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the view is built, because MySpaceView's loader reads a string resource
		// through EUExUtil while it is constructed.
		EUExUtil.init(this);
		setContentView(new MySpaceView(this, "appId=11452662", "platform=android", true));
		location = new EUExGDMapForLawyer(this);
		location.startLocation();
	}

	@Override
	protected void onDestroy() {
		location.stopLocation();
		super.onDestroy();
	}
}
