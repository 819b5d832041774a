/*
 * Drives TopActivity under Robolectric to check the page it loads, the plugin prompt, channel
 * launching and the exit confirmation. Each test starts through launch(), which decides whether
 * the io.vov.vitamio package appears installed. Dialogs are answered through click(), which always
 * acts on the most recent dialog. Started activities are read back from the shadow's queue, and
 * one test feeds such an intent into VideoPlayerActivity to check the chosen channel.
 */
package com.cylazo.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

	/**
	 * Parallel to LIVES: the button at index i must launch the address at index i, so both arrays
	 * keep the same order and length.
	 */
	private static final int[] BUTTONS = { R.id.btn_live01, R.id.btn_live02, R.id.btn_live03, R.id.btn_live04 };
	private static final String[] LIVES = { "mms://tv.example/tv-6", "rtsp://203.0.113.10/cctv5",
			"mms://203.0.113.11/cctvxw", "rtsp://media.zzti.edu.cn/cctv5" };

	private TopActivity launch(boolean plugin) {
		Context context = RuntimeEnvironment.getApplication();
		if (plugin) {
			PackageInfo info = new PackageInfo();
			info.packageName = "io.vov.vitamio";
			// Registering package info for io.vov.vitamio lets the activity's plugin check pass;
			// without it the activity opens the download prompt on start.
			shadowOf(context.getPackageManager()).installPackage(info);
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.cylazo.game");
		// Checks that the launcher intent resolves to TopActivity, so the tests start from the
		// same entry point a user would.
		assertEquals(TopActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(TopActivity.class, intent).setup().get();
	}

	private void click(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		// Idling the main looper lets work posted by the click run before the dialog state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void startShowsMedalPageWithJavaScript() {
		WebView web = (WebView) launch(true).findViewById(R.id.webView1);
		assertEquals("http://2012.cntv.cn/nettv/2012/specia/medal/jpbybht/index.shtml", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void missingPluginPromptsDownloadOrLater() {
		TopActivity activity = launch(false);
		assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(DialogInterface.BUTTON_POSITIVE);
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://down1.app.uc.cn/pack/2012/07/09/Vitamio_V1.2.8.apk", download.getDataString());

		// With the plugin still absent, tapping a channel shows the prompt again instead of
		// starting the player.
		activity.findViewById(R.id.btn_live01).performClick();
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		click(DialogInterface.BUTTON_NEGATIVE);
		// Declining starts nothing and leaves the activity open.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void liveButtonsStartPlayerWithTheirChannel() {
		TopActivity activity = launch(true);
		for (int i = 0; i < BUTTONS.length; i++) {
			activity.findViewById(BUTTONS[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// launch from its own click.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(LIVES[i], started.getStringExtra("url"));
		}
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void playerPlaysChosenChannel() {
		TopActivity activity = launch(true);
		activity.findViewById(R.id.btn_live02).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
		// The player's view can be read through the android.widget.VideoView shadow because the
		// view extends that class.
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.surface_view));
		assertEquals(LIVES[1], video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void backAsksBeforeExitAndOtherKeysPassOn() {
		TopActivity activity = launch(true);
		// Keys other than back return false so that normal key handling goes on, and they open no
		// dialog.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertNull(ShadowAlertDialog.getLatestDialog());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		// The first dialog was dismissed, so back is sent again to reopen it before confirming.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
