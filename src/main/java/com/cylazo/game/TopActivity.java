/*
 * Shows a start screen with an embedded web page and four buttons, each of which opens
 * VideoPlayerActivity with a fixed stream address in the "url" extra. The Vitamio plugin is
 * checked once at creation and again before every playback. When the check fails, a dialog offers
 * to open the plugin's download address in another app. The Back key is intercepted so that
 * leaving the screen needs confirmation.
 */
package com.cylazo.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import io.vov.vitamio.VitamioInstaller;

@SuppressLint("SetJavaScriptEnabled") 
public class TopActivity extends Activity implements View.OnClickListener {

	private ProgressBar proBar;
	private String url = "http://2012.cntv.cn/nettv/2012/specia/medal/jpbybht/index.shtml";
	private String download_url = "https://down1.app.uc.cn/pack/2012/07/09/Vitamio_V1.2.8.apk";
	private WebView webview;
	private WebSettings webSettings;
	private Button btn_live01, btn_live02, btn_live03, btn_live04;

	/**
	 * One stream address per button, passed unchanged to the player through the "url" extra.
	 */
	private String live01 = "mms://tv.example/tv-6";
	private String live02 = "rtsp://203.0.113.10/cctv5";
	private String live03 = "mms://203.0.113.11/cctvxw";
	private String live04 = "rtsp://media.zzti.edu.cn/cctv5";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// If the plugin is missing, the download dialog appears while the screen is still being
		// built.
		hasInstaller();
		btn_live01 = (Button) findViewById(R.id.btn_live01);
		btn_live02 = (Button) findViewById(R.id.btn_live02);
		btn_live03 = (Button) findViewById(R.id.btn_live03);
		btn_live04 = (Button) findViewById(R.id.btn_live04);
		proBar = (ProgressBar) findViewById(R.id.pro);
		btn_live01.setOnClickListener(this);
		btn_live02.setOnClickListener(this);
		btn_live03.setOnClickListener(this);
		btn_live04.setOnClickListener(this);
		webview = (WebView) findViewById(R.id.webView1);
		webview.loadUrl(url);
		webSettings=webview.getSettings();
        webSettings.setJavaScriptEnabled(true); 
	}

	
	/** 判断是否有vitamio插件包,true为有插件，false为没有插件*/ 
	private boolean hasInstaller() {
		try {
			// The check reports a missing plugin by throwing, so any Exception here is treated as
			// not installed and brings up the download dialog.
			VitamioInstaller.checkVitamioInstallation(getApplicationContext());
			return true;
		} catch (Exception e) {
			showDalog();
			return false;
		}
	}
	
	//弹出对话框
	private void showDalog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示")
				.setMessage("您需要先下载安装vitamio插件包，才能正常观看奥运直播哟！")
				.setPositiveButton("现在下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadPlugin();
					}
				}).setNegativeButton("以后手动下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		builder.create().show();
	}
	
	private void downloadPlugin(){
		// ACTION_VIEW on the parsed address hands the download to whichever installed app handles
		// that scheme, leaving this activity in the back stack.
		Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(download_url));
		startActivity(it);
	}

	private void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示")
				.setMessage("您确定要退出奥运直播吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming is the only path by which Back closes this activity, because
						// onKeyDown consumes the key itself.
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				});
		builder.create().show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back so the default finish does not run, and exit only shows the
		// confirmation dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every case repeats the plugin check before starting the player. A tap after a failed
		// check shows the download dialog again instead of launching playback.
		switch(v.getId()){
			case R.id.btn_live01:
				if(hasInstaller()){
					Intent it = new Intent(getApplicationContext(),VideoPlayerActivity.class);
					it.putExtra("url", live01);
					startActivity(it);
				}
				break;
			case R.id.btn_live02:
				if(hasInstaller()){
					Intent intent = new Intent(getApplicationContext(),VideoPlayerActivity.class);
					intent.putExtra("url", live02);
					startActivity(intent);
				}
				break;
			case R.id.btn_live03:
				if(hasInstaller()){
					Intent it3 = new Intent(getApplicationContext(),VideoPlayerActivity.class);
					it3.putExtra("url", live03);
					startActivity(it3);
				}
				break;
			case R.id.btn_live04:
				if(hasInstaller()){
					Intent intent4 = new Intent(getApplicationContext(),VideoPlayerActivity.class);
					intent4.putExtra("url", live04);
					startActivity(intent4);
				}
				break;
		}
	}
}
