/*
 * Tracks the device location in the background and plays a voice prompt on request, both driven by
 * intents sent to onStartCommand. The first location fix broadcasts latitude and longitude at
 * once. It also starts a handler loop that rebroadcasts the latest stored coordinates every
 * minTime milliseconds, whether or not a new fix has arrived. stopLocation cancels both the loop
 * and the location updates. onDestroy stops tracking and releases the media player.
 */
package com.belvitec.dingding.server;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.belvitec.dingding.EUExGDMapForLawyer;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

/** 
 *
 * 类功能描述 后台服务定位
 */
public class LocationService extends Service implements AMapLocationListener{
	
	private LocationManagerProxy aMapLocManager = null;
	private AMapLocation aMapLocation;//最近一次定位结果
	private double latitude;//纬度  
	private double longitude;//经度 
	/**
	 * Both values are parsed from string resources when the service is constructed, so a
	 * non-numeric value throws NumberFormatException there. minTime serves as the location request
	 * interval and as the broadcast delay in milliseconds.
	 */
	private int minTime = Integer.parseInt(EUExUtil.getString("loc_minTime"));	//多久定位一次
	private int minDistance = Integer.parseInt(EUExUtil.getString("loc_minDistance"));	//再次定位的最小距离
	
	private boolean isStartLocation=false;	//是否开始定位
	private boolean isStarted=false;	//是否已经开始了定位
		
	/**
	 * Set by the first fix so that only one rebroadcast loop runs.
	 */
	private boolean isLoop;//是否已开始定时广播
	
	private Handler handler = new Handler();//定时器
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("------------onCreate");
	}
	
	/**
	 * 开启定位
	 */
	private void startLocation() {
		isStarted = true;
		aMapLocManager = LocationManagerProxy.getInstance(this);
		aMapLocManager.requestLocationData("lbs", minTime, minDistance, this);
		System.out.println("------------开始定位 minTime="+minTime+";minDistance="+minDistance);
		
	}
	
	/**
	 * 接收启动服务时传递的数据
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null when the system restarts the sticky service, and then no state
		// changes.
		if(intent != null) {
			//是否开启定位
			isStartLocation = intent.getBooleanExtra("isStartLocation", false);
			
			// Branch order matters here. An intent with a voiceUrl but no isStartLocation extra
			// plays the voice and does not stop a running tracker, because the voice branch is
			// tested before the stop branch.
			if(isStartLocation && !isStarted) {
				//开启定位
				startLocation();
			} else if(intent.getStringExtra("voiceUrl")!= null) {
				playMusic(intent.getStringExtra("voiceUrl"));
			} else if(!isStartLocation && isStarted) {
				//销毁定位
				stopLocation();
			}
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopLocation();
		release();
	}

	// ==== 以下是实现AMapLocationListener 监听接口
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			this.aMapLocation = aMapLocation;
			latitude = aMapLocation.getLatitude();
			longitude = aMapLocation.getLongitude();
			// Later fixes only refresh latitude and longitude, which myRunnable reads on its next
			// tick.
			if(!isLoop) {	// 尚未开始定时广播
				isLoop = true;
				Intent intent = new Intent(EUExGDMapForLawyer.Action_Location_Changed);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				sendBroadcast(intent);
				handler.postDelayed(myRunnable, minTime);
			}
		}

	}
	//定时器
	private Runnable myRunnable = new Runnable() {
		public void run() {
			Intent intent = new Intent(EUExGDMapForLawyer.Action_Location_Changed);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			sendBroadcast(intent);
			handler.postDelayed(myRunnable, minTime);
		}
	};
	/**
	 * 销毁定位
	 */
	private void stopLocation() {
		
		System.out.println("------------已销毁定位");
		isStarted = false;
		// Clearing every callback cancels the pending myRunnable. Resetting isLoop lets the first
		// fix after a restart broadcast at once.
		handler.removeCallbacksAndMessages(null);
		isLoop = false;
		// This is null if tracking never started, for example when onDestroy runs first.
		if (aMapLocManager != null) {
			aMapLocManager.removeUpdates(this);
			aMapLocManager.destroy();
		}
		aMapLocManager = null;
	}
	//----------------------------------------------------
	/**
	 * 播放语音
	 */
	private MediaPlayer mediaPlayer;
	public void playMusic(String musicUrl) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				// reset returns the reused player to the idle state, so a new data source can be
				// set.
				mediaPlayer.reset();
			}
			if (!musicUrl.equals("")) {
				mediaPlayer.setDataSource(musicUrl);
				// Prepares off the calling thread and starts once the source is ready.
				mediaPlayer.setOnPreparedListener(MediaPlayer::start);
				mediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			// Failures while setting the source or starting preparation are printed and swallowed,
			// so the caller never sees an error.
			e.printStackTrace();
		}
	}
	//停止播放
	public void stop() {
		if (mediaPlayer != null)
			mediaPlayer.stop();
	}
	//释放MediaPlayer
	public void release() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			// Nulling the player makes the next playMusic build a fresh one instead of reusing a
			// released player.
			mediaPlayer = null;
		}
	}
	//----------------------------------------------------
	
	public class MyBinder extends Binder {
		public LocationService getService() {
			return LocationService.this;
		}
	}

}
