/*
 * Lets the user decide what to do with a sound file already saved to storage: make it the default
 * ringtone, alarm or notification, pick a contact, or share it. showDialog fills a list from the
 * setting_dialog string array, and onItemClick maps the tapped position to one action and then
 * closes the dialog. useToneAs adds the file to the media store and passes the returned row URI to
 * RingtoneManager. filePath is static, so the path given to the most recent constructor is the one
 * every instance acts on.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.TELTEZO.CommonIoraSoundRingtone.R;

import java.io.File;

public class SettingDialog implements AdapterView.OnItemClickListener {

	private Dialog dialog;
	private String[] optionArray;
	/**
	 * Static, so building a second dialog changes the file that a still-open first dialog will act
	 * on.
	 */
	public static String filePath;
	private Activity act;
	/**
	 * The activity gets the picked contact back in its result callback under this request code.
	 */
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 0x12001;

	public SettingDialog(Activity activity, String filePath) {
		this.act = activity;
		this.filePath = filePath;
		dialog = new Dialog(activity);
		dialog.setTitle("Save As a");
	}

	public void showDialog() {

		dialog.setContentView(R.layout.layout_listview);

		ListView listView = dialog.findViewById(R.id.main_grid_view);
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);

		ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, optionArray);
		listView.setAdapter(optionAdapter);
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));

		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// Positions follow the order of the string array; a position outside 0 to 4 does nothing,
		// but the dialog still closes.
		switch (pos) {
		case 0:

			useToneAs(true, false, false);// As Ringtone

			break;

		case 1:

			// Parameter order is ring, notification, alarm, so alarm is the third flag here and
			// notification the second below.
			useToneAs(false, false, true);// As alarm

			break;
		case 2:

			useToneAs(false, true, false);// As notification

			break;

		case 3:
			contactRingtone();// As contact Ringtone
			break;

		case 4:
			shareRingtone();// Share Ringtone
			break;

		}

		dialog.dismiss();

	}

	public void shareRingtone() {
		File file = new File(filePath);
		// A file URI of the copy on storage is what the receiving app gets as the stream.
		Uri audioUri = Uri.fromFile(file);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("audio/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
		act.startActivity(Intent.createChooser(shareIntent, "Share Via"));

	}

	public void contactRingtone() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setType("vnd.android.cursor.dir/contact");
		act.startActivityForResult(pickIntent, CONTACT_CHOOSER_ACTIVITY_CODE);

	}

	public void useToneAs(boolean RING, boolean NOTIFICATION, boolean ALARM) {

		File ringFile = new File(filePath);
		// When the copy is gone, no media row is added and only the "Error--404" toast shows.
		if (ringFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, ringFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, "ring");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, ringFile.length());
			values.put(MediaStore.Audio.Media.ARTIST, "tone"
					+ SystemClock.elapsedRealtime());
			// All three flags are stored as true whichever default is chosen; the method arguments
			// only decide which system default is changed.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// The content URI is chosen from the file's path, so the row goes to the volume that
			// holds the file.
			Uri uri = MediaStore.Audio.Media
					.getContentUriForPath(ringFile.getAbsolutePath());
			Uri MYURI = act.getContentResolver().insert(uri, values);
			try {
				// A null insert result is turned into an exception so it ends in the error toast
				// rather than setting a null default.
				if (MYURI == null)
					throw new IllegalStateException("No media row for " + ringFile);

				// Only the first true flag acts; with all three false nothing is changed, yet
				// "Set" is still shown.
				if (RING) {
					RingtoneManager.setActualDefaultRingtoneUri(
							act,
							RingtoneManager.TYPE_RINGTONE,
							MYURI);
					Log.i("ring_path", ringFile.getAbsolutePath());
				} else if (NOTIFICATION) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_NOTIFICATION, MYURI);
					Log.i("notification_path", ringFile.getAbsolutePath());
				} else if (ALARM) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_ALARM, MYURI);
					Log.i("alarm_path", ringFile.getAbsolutePath());

				}

			} catch (Throwable t) {
				// A failure to set the default is logged and shown in place of the "Set" toast.
				t.printStackTrace();
				Toast.makeText(act, "Error : " + t, Toast.LENGTH_SHORT).show();
				return;
			}

			Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();

		} else {
			Log.i("file path", ringFile.getAbsolutePath());
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
		}
	}

}
