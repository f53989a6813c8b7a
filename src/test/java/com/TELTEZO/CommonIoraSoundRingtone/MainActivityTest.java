/*
 * Robolectric tests that drive MainActivity through its UI: the list filled at startup, the play
 * button, the set button's copy to external storage with its progress dialog, and each entry of
 * the setting choices. startApp makes AsyncTask work run inline and drains the main looper, so the
 * list is complete before each test. tapSet clicks a row's set button and polls until the copy
 * either records SettingDialog.filePath or shows a toast. The tests read SettingDialog.filePath,
 * which is reset first, because it is static and would otherwise carry over between tests.
 */
package com.TELTEZO.CommonIoraSoundRingtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.SettingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private ListView tones;

	@Before
	public void startApp() {
		// Clearing the static path lets tapSet's loop detect this test's copy, and lets the
		// failure test assert that no path was recorded.
		SettingDialog.filePath = null;
		// Runs AsyncTask background work synchronously on the calling thread instead of on a pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs callbacks posted to the main thread during setup, such as the loader's delivery of
		// results.
		shadowOf(Looper.getMainLooper()).idle();
		tones = activity.findViewById(R.id.main_grid_view);
	}

	private View row(int position) {
		// Passing a null convertView makes the adapter build a fresh row, with its own listener,
		// on each call.
		return tones.getAdapter().getView(position, null, tones);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a row's set button and waits for FileDownloader's copy to end. */
	private Dialog tapSet(int position) throws InterruptedException {
		row(position).findViewById(R.id.btn_setting1).performClick();
		// Taken straight after the click, so it is the dialog the tap opened, kept for checks
		// after the copy ends.
		Dialog progress = ShadowDialog.getLatestDialog();
		// The loop stops at whichever comes first: a recorded path, a toast, or ten seconds.
		long deadline = System.currentTimeMillis() + 10000;
		while (SettingDialog.filePath == null && ShadowToast.getLatestToast() == null
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
			// Each pass drains the main looper so callbacks posted by the copy get to run.
			idle();
		}
		return progress;
	}

	private ListView settingChoices() {
		// The choices list is looked up in the newest dialog under the same id the main list uses.
		return ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
	}

	@Test
	public void listsTheEighteenTonesAfterTheLoadingDialog() {
		// The first dialog shown is the one from the startup load; it must be closed by now.
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertEquals("Loading...", shadowOf((ProgressDialog) loading).getMessage().toString());
		assertFalse(loading.isShowing());

		assertEquals(18, tones.getAdapter().getCount());
		for (int i = 0; i < 18; i++) {
			View row = row(i);
			assertEquals("Sound " + (i + 1),
					((TextView) row.findViewById(R.id.title)).getText().toString().trim());
			assertNotNull(row.findViewById(R.id.btn_play1));
			assertNotNull(row.findViewById(R.id.btn_setting1));
		}
	}

	@Test
	public void playButtonPlaysTheRowsToneAndReleasesItAtTheEnd() {
		// MediaInfo(1000, 0) gives every tone a 1000 ms duration and no preparation delay, so
		// idling 2 s below runs past the end and fires the completion listener, which releases the
		// player.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		// Positions count from 0, so row 4 holds the fifth tone, ringtone_5.
		row(4).findViewById(R.id.btn_play1).performClick();

		assertEquals(1, players.size());
		assertEquals(R.raw.ringtone_5, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void setButtonSavesTheRowsToneAndOffersTheChoices() throws Exception {
		Dialog progress = tapSet(2);

		File saved = new File(SettingDialog.filePath);
		assertTrue(saved.getName().matches("tone\\d+\\.mp3"));
		assertEquals(Environment.getExternalStorageDirectory(), saved.getParentFile());
		try (InputStream tone = activity.getResources().openRawResource(R.raw.ringtone_3)) {
			assertArrayEquals(tone.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		// Integer division by 1024; for example, 150000 bytes gives 146, and the finished dialog
		// must show that figure twice with 100%.
		int kb = (int) saved.length() / 1024;
		assertEquals("Downloaded " + kb + "KB / " + kb + "KB (100%)",
				((TextView) progress.findViewById(R.id.cur_pg_tv)).getText().toString());
		assertFalse(progress.isShowing());

		Adapter choices = settingChoices().getAdapter();
		String[] expected = {"Ringtone", "Alarm", "Notification", "Contact Ringtone", "Share"};
		assertEquals(expected.length, choices.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], choices.getItem(i));
		}
	}

	@Test
	public void aCopyThatFailsShowsTheErrorToast() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		// assertTrue makes sure the storage directory is really gone, so the copy has nowhere to
		// write its file.
		assertTrue(storage.delete());

		Dialog progress = tapSet(0);

		assertNull(SettingDialog.filePath);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
		assertFalse(progress.isShowing());
	}

	/**
	 * Saves row 0's tone, clicks the given choice, and expects a MediaStore insert with _data set
	 * to the saved path. It also expects the default Uri of the given type to point under the
	 * inserted Uri, the other two defaults to stay unset, and the "Set" toast.
	 */
	private void assertChoiceSetsDefault(int choice, int type) throws Exception {
		tapSet(0);
		// The same number is passed as both position and id, so the handler sees a consistent
		// click whichever one it reads.
		settingChoices().performItemClick(null, choice, choice);

		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		assertEquals(SettingDialog.filePath,
				insert.getContentValues().getAsString("_data"));
		Uri set = RingtoneManager.getActualDefaultRingtoneUri(activity, type);
		// The trailing "/" requires the default to be a child row of the inserted Uri, not merely
		// a Uri sharing its prefix.
		assertTrue(set.toString().startsWith(insert.getUri().toString() + "/"));
		for (int other : new int[] {RingtoneManager.TYPE_RINGTONE,
				RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM}) {
			if (other != type) {
				assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, other));
			}
		}
		assertEquals("Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ringtoneChoiceSetsTheDefaultRingtone() throws Exception {
		assertChoiceSetsDefault(0, RingtoneManager.TYPE_RINGTONE);
	}

	@Test
	public void alarmChoiceSetsTheDefaultAlarm() throws Exception {
		assertChoiceSetsDefault(1, RingtoneManager.TYPE_ALARM);
	}

	@Test
	public void notificationChoiceSetsTheDefaultNotification() throws Exception {
		assertChoiceSetsDefault(2, RingtoneManager.TYPE_NOTIFICATION);
	}

	@Test
	public void aSavedFileThatIsGoneGivesError404() throws Exception {
		tapSet(0);
		// Deleting the saved file before choosing takes the missing-file path: no insert, no
		// default set, and an error toast.
		assertTrue(new File(SettingDialog.filePath).delete());

		settingChoices().performItemClick(null, 0, 0);

		assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity,
				RingtoneManager.TYPE_RINGTONE));
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactChoiceGivesThePickedContactTheSavedTone() throws Exception {
		tapSet(0);
		settingChoices().performItemClick(null, 3, 3);

		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());

		// A cancelled result comes first to show it writes nothing; the later OK result must then
		// produce exactly the update checked.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertTrue(resolver.getUpdateStatements().isEmpty());

		// Any contact Uri will do; the update must target exactly the Uri the result carries.
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(SettingDialog.filePath, update.getContentValues()
				.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
	}

	@Test
	public void shareChoiceOffersTheSavedFile() throws Exception {
		tapSet(0);
		settingChoices().performItemClick(null, 4, 4);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
