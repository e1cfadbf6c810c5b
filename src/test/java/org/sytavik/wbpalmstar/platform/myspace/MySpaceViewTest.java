/*
 * Runs the app under Robolectric against a local AppServer and checks location broadcasts, voice
 * playback, list loading and caching, login, installs and row dragging. AsyncTasks are captured in
 * a list instead of running, and run() drains that list and the main looper in turn, so each test
 * steps through background work in a fixed order. Location tests build the service by hand and
 * feed it the start intents the app queued.
 */
package org.sytavik.wbpalmstar.platform.myspace;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.location.*;
import android.os.SystemClock;
import android.view.*;

import appserver.AppServer;
import com.belvitec.dingding.EUExGDMapForLawyer;
import com.belvitec.dingding.bean.Lawyer;
import com.belvitec.dingding.server.LocationService;
import com.sun.net.httpserver.HttpServer;
import com.sytavik.appcan11452662.MainActivity;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

@RunWith(RobolectricTestRunner.class)
public class MySpaceViewTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Runnable> tasks = new ArrayList<>();
	private HttpServer server;
	private ActivityController<MainActivity> activity;
	private ServiceController<LocationService> service;
	private MySpaceView view;

	@Before
	public void startServer() throws Exception {
		// A queued task runs only when run() takes it, so tasks started by other tasks are reached
		// on a later pass.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		EUExUtil.init(app);
		// The server listens on the port from the myspace_server string, so the app's requests
		// reach it, and the files under the data folder are its answers.
		server = AppServer.start(new File("stubs/appserver/data"), new URL(string("myspace_server")).getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static String string(String name) {
		return EUExUtil.getString(name);
	}

	private static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Idles first so main-thread posts run, then runs one background task at a time and flushes
	 * what it posted, until none are left.
	 */
	private void run() {
		idle(0);
		while (!tasks.isEmpty()) {
			tasks.remove(0).run();
			idle(0);
		}
	}

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup();
		run();
		// The first child of the content frame is the view MainActivity set as its content.
		view = (MySpaceView) activity.get().<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
	}

	private void login() {
		start();
		// Picks the first account in the login dialog shown after start.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		run();
	}

	private void tapApp(int position) {
		// A null view is enough because onItemClick only reads the position.
		view.appListView.performItemClick(null, position, 0);
		run();
	}

	private void command() {
		// The service is built once per test; each later call only delivers the next queued start
		// intent as a new command.
		if (service == null) {
			shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
			activity = Robolectric.buildActivity(MainActivity.class).setup();
			service = Robolectric.buildService(LocationService.class).create();
		}
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
	}

	private void fix(double latitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		// Longitude is latitude plus 80, so 30.5 gives the 110.5 asserted below.
		location.setLongitude(latitude + 80);
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
		idle(0);
	}

	@Test
	public void firstFixIsBroadcastAtOnceThenEveryMinTime() {
		command();
		fix(30.5);
		assertEquals("30.5", Lawyer.latitude);
		assertEquals("110.5", Lawyer.Longitude);
		idle(10000);
		fix(31.5);
		assertEquals("30.5", Lawyer.latitude);
		idle(10000);
		assertEquals("31.5", Lawyer.latitude);
	}

	@Test
	public void stopEndsUpdatesAndBroadcasts() {
		command();
		fix(30.5);
		// Destroying the activity runs stopLocation, which queues the stop intent that the next
		// command delivers.
		activity.destroy();
		command();
		assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
		int sent = shadowOf(app).getBroadcastIntents().size();
		idle(30000);
		// No broadcast may follow within 30 s of stopping.
		assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void voiceUrlPlaysAndEmptyOneSilences() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Every source reports 1000 ms duration and takes 500 ms to prepare, so the player stays
		// PREPARING until idle(500).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 500));
		command();
		new EUExGDMapForLawyer(app).playVoice("voice.mp3");
		command();
		assertEquals(ShadowMediaPlayer.State.PREPARING, players.get(0).getState());
		idle(500);
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		// An empty url is expected to return the player to IDLE.
		new EUExGDMapForLawyer(app).playVoice("");
		command();
		assertEquals(ShadowMediaPlayer.State.IDLE, players.get(0).getState());
	}

	@Test
	public void startShowsListAndStartsLocationThenRestartShowsCache() {
		start();
		assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("isStartLocation", false));
		// Three cached apps, as the cache check in the next test shows, plus the extra item at
		// index 3.
		assertEquals(4, view.appListView.getCount());
		assertEquals(view.calendar.get(Calendar.DAY_OF_YEAR), view.preferences.getInt("lastUpdateDay", 0));
		// With the server down and the day unchanged, the restart must show the cache without
		// trying a refresh.
		server.stop(0);
		start();
		assertEquals(string("extra_item"), view.appAdapter.getItem(3).toString());
		assertFalse(ShadowToast.showedToast(string("refresh_failed")));
		// Storing lastUpdateDay plus one makes the saved day differ from today, so the next start
		// refreshes and fails.
		view.preferences.edit().putInt("lastUpdateDay", view.lastUpdateDay + 1).apply();
		start();
		assertTrue(ShadowToast.showedToast(string("refresh_failed")));
	}

	@Test
	public void extraItemRefreshesFromServerOrToastsFailure() {
		start();
		Object shown = view.appAdapter.getItem(0);
		// Deleting the cache shows that the tapped refresh writes it again from the server.
		assertTrue(view.appCache.file.delete());
		tapApp(3);
		assertNotSame(shown, view.appAdapter.getItem(0));
		assertEquals(3, view.appCache.load().size());
		assertEquals(string("refresh_success"), ShadowToast.getTextOfLatestToast());
		server.stop(0);
		tapApp(3);
		// A failed refresh keeps the four rows already shown.
		assertEquals(4, view.appAdapter.getCount());
		assertEquals(string("refresh_failed"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedOrCancelledLoadsToast() {
		server.stop(0);
		start();
		assertTrue(ShadowToast.showedToast(string("get_user_info_failed")));
		Robolectric.buildActivity(MainActivity.class).setup();
		// Cancelling the latest dialog before its queued task runs is expected to give the
		// operation_cancel toast.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		run();
		assertEquals(string("operation_cancel"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedAccountIsShownAndConfirmedReloginShowsLoginList() {
		login();
		assertEquals("zhang", view.accountView.getText().toString());
		view.accountView.performClick();
		// Confirms the relogin dialog that opened when the account label was tapped.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run();
		assertFalse(view.loginInfo.isLogin());
		// After relogin the login list appears again with the same first account.
		assertEquals("zhang", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
	}

	@Test
	public void installListMergesDownloadsAndAppliesPendingInstall() {
		login();
		tapApp(0);
		tapApp(1);
		// On this fresh view no install list exists before login, so the next tap is only held as
		// the pending install until the login below.
		start();
		tapApp(2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		run();
		assertTrue(view.installAdapter.find("notes").installed);
		assertNull(view.installAdapter.find("map"));
		assertTrue(view.installAdapter.find("chat").installed);
	}

	@Test
	public void tappedAppIsInstalledAndRemembered() throws Exception {
		login();
		tapApp(1);
		AppInfo.InstallInfo info = view.installAdapter.find("map");
		// The stored package holds the server file's bytes, and a fresh InstallManager reads user
		// 1's installed list back from disk.
		assertEquals("map package\n", new String(Files.readAllBytes(new File(info.localData).toPath())));
		assertEquals("map", new InstallManager(app.getFilesDir(), null).getInstalledList("1").get(0).getKey());
	}

	private void touch(int action, int y) {
		long now = SystemClock.uptimeMillis();
		view.installListView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
	}

	@Test
	public void longPressedRowFloatsUntilRelease() {
		login();
		View row = view.installListView.getChildAt(0);
		touch(MotionEvent.ACTION_DOWN, 5);
		// Holding for 2 s, well past the long-press timeout, triggers onItemLongClick.
		idle(2000);
		View floatView = view.installListView.floatView;
		assertTrue(floatView.isAttachedToWindow());
		assertEquals(View.INVISIBLE, row.getVisibility());
		touch(MotionEvent.ACTION_MOVE, 80);
		assertEquals(80, view.installListView.floatParams.y);
		touch(MotionEvent.ACTION_UP, 80);
		// Release hands over to removalListener, which is expected to detach the copy and show the
		// row again.
		assertFalse(floatView.isAttachedToWindow());
		assertEquals(View.VISIBLE, row.getVisibility());
	}
}
