/*
 * Shows the bundled tones as a list that fills in as they load. onCreate builds an adapter whose
 * rows show each tone's title and wire its play and set buttons to one ListviewBtnClickListner. It
 * then starts LoadRingtonThread with the activity as its ResultLoadListner, and onResultLoad
 * appends whatever that thread delivers. onActivityResult handles the contact-chooser request by
 * writing the static SettingDialog.filePath as the picked contact's custom ringtone.
 */
package com.TELTEZO.CommonIoraSoundRingtone;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miritro.javafile.ListviewBtnClickListner;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;
import com.miritro.javafile.SettingDialog;
import com.miritro.javathread.LoadRingtonThread;

/**
 * The launcher activity: lists the bundled tones, each row with a play and a set button.
 */
public class MainActivity extends Activity implements ResultLoadListner {

	/**
	 * Assigned in onCreate before the loading thread starts, which is the order onResultLoad
	 * depends on, since it adds to this adapter without a null check.
	 */
	private ArrayAdapter<RingtoneDetails> ringtoneAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_listview);

		ringtoneAdapter = new ArrayAdapter<RingtoneDetails>(this,
				R.layout.ringtone_row, R.id.title) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ArrayAdapter inflates or reuses ringtone_row and fills R.id.title from the
				// item's toString; the next line overwrites that text with getTitle.
				View row = super.getView(position, convertView, parent);
				RingtoneDetails details = getItem(position);
				((TextView) row.findViewById(R.id.title)).setText(details.getTitle());
				// A new listener is built on every getView call, including for recycled rows, so
				// the buttons always carry this position's resource id and index rather than those
				// of the row the view last showed.
				ListviewBtnClickListner listner = new ListviewBtnClickListner(
						details.getRingtoneid(), position, MainActivity.this);
				row.findViewById(R.id.btn_play1).setOnClickListener(listner);
				row.findViewById(R.id.btn_setting1).setOnClickListener(listner);
				return row;
			}
		};
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(ringtoneAdapter);

		// Started only after setAdapter, so tones that arrive go into an adapter already attached
		// to the list.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... details) {
		// ArrayAdapter notifies by default after addAll, so the new rows appear without a separate
		// notifyDataSetChanged.
		ringtoneAdapter.addAll(details);
	}

	/**
	 * The contact picked after SettingDialog's "Contact Ringtone" choice gets the saved file as its
	 * ringtone.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing; on success data.getData() is the picked contact's Uri,
		// updated with no selection.
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE
				&& resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, SettingDialog.filePath);
			getContentResolver().update(data.getData(), values, null, null);
		}
	}

}
