/*
 * Builds the fixed list of eighteen bundled sounds and hands each entry to the starting activity
 * one at a time. The constructor casts the activity to ResultLoadListner and shows a "Loading..."
 * dialog at once, so it must run on the UI thread. doInBackground builds the list off the UI
 * thread and publishes every entry; onProgressUpdate runs on the UI thread and forwards each to
 * the listener; onPostExecute closes the dialog once publishing is done. The execute parameters
 * are never read.
 */
package com.miritro.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.TELTEZO.CommonIoraSoundRingtone.R;
import com.miritro.javafile.ResultLoadListner;
import com.miritro.javafile.RingtoneDetails;

import java.util.ArrayList;
import java.util.List;

public class LoadRingtonThread extends
		AsyncTask<String, RingtoneDetails, Void> {

	/**
	 * List titles, paired by number with the raw resources below; the third title keeps a trailing
	 * space, which shows in the list.
	 */
	private static final String RINGTONE_TITLE_1 = "Sound 1";
	private static final String RINGTONE_TITLE_2 = "Sound 2";
	private static final String RINGTONE_TITLE_3 = "Sound 3 ";
	private static final String RINGTONE_TITLE_4 = "Sound 4";
	private static final String RINGTONE_TITLE_5 = "Sound 5";
	private static final String RINGTONE_TITLE_6 = "Sound 6";
	private static final String RINGTONE_TITLE_7 = "Sound 7";
	private static final String RINGTONE_TITLE_8 = "Sound 8";
	private static final String RINGTONE_TITLE_9 = "Sound 9";
	private static final String RINGTONE_TITLE_10 = "Sound 10";
	private static final String RINGTONE_TITLE_11 = "Sound 11";
	private static final String RINGTONE_TITLE_12 = "Sound 12";
	private static final String RINGTONE_TITLE_13 = "Sound 13";
	private static final String RINGTONE_TITLE_14 = "Sound 14";
	private static final String RINGTONE_TITLE_15 = "Sound 15";
	private static final String RINGTONE_TITLE_16 = "Sound 16";
	private static final String RINGTONE_TITLE_17 = "Sound 17";
	private static final String RINGTONE_TITLE_18 = "Sound 18";
	
	private ResultLoadListner resultLoadListner;
	private ProgressDialog dialog;

	public LoadRingtonThread(Activity activity) {

		// The activity itself is the listener; a ClassCastException is thrown here when it does
		// not implement ResultLoadListner.
		resultLoadListner = (ResultLoadListner) activity;
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		// The dialog is visible from construction, so a task that is never executed leaves it on
		// screen.
		dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {

		// The whole list is built before the first entry is published.
		List<RingtoneDetails> details = getRingtoneDetails();
		int length = details.size();

		for (int i = 0; i < length; i++) {

			// Each call posts one entry to the UI thread, giving eighteen separate updates in list
			// order.
			publishProgress(details.get(i));
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {

		// values comes from a single publishProgress call, so the listener gets an array of one
		// entry each time.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {

		// Checked so dismiss is not called on a dialog the user or the system already closed.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onPostExecute(result);
	}

	/**
	 * Touches no views, so it runs on any thread; each call returns a new list of entries ordered
	 * Sound 1 to Sound 18.
	 */
	public List<RingtoneDetails> getRingtoneDetails()  {
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();
		RingtoneDetails ringtone_1 = new RingtoneDetails();
		// Position i of the list holds ringtone_(i+1); for example index 0 pairs R.raw.ringtone_1
		// with "Sound 1".
		ringtone_1.setRingtoneid(R.raw.ringtone_1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		details.add(ringtone_1);

		RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.ringtone_2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		details.add(ringtone_2);

		RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.ringtone_3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);

		RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.ringtone_4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);

		RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.ringtone_5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);

		RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.ringtone_6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);

		RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.ringtone_7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		details.add(ringtone_7);

		RingtoneDetails ringtone_8 = new RingtoneDetails();
		ringtone_8.setRingtoneid(R.raw.ringtone_8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		details.add(ringtone_8);

		RingtoneDetails ringtone_9 = new RingtoneDetails();
		ringtone_9.setRingtoneid(R.raw.ringtone_9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		details.add(ringtone_9);

		RingtoneDetails ringtone_10 = new RingtoneDetails();
		ringtone_10.setRingtoneid(R.raw.ringtone_10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		details.add(ringtone_10);

		RingtoneDetails ringtone_11 = new RingtoneDetails();
		ringtone_11.setRingtoneid(R.raw.ringtone_11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		details.add(ringtone_11);

		RingtoneDetails ringtone_12 = new RingtoneDetails();
		ringtone_12.setRingtoneid(R.raw.ringtone_12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		details.add(ringtone_12);

		RingtoneDetails ringtone_13 = new RingtoneDetails();
		ringtone_13.setRingtoneid(R.raw.ringtone_13);
		ringtone_13.setTitle(RINGTONE_TITLE_13);
		details.add(ringtone_13);

		RingtoneDetails ringtone_14 = new RingtoneDetails();
		ringtone_14.setRingtoneid(R.raw.ringtone_14);
		ringtone_14.setTitle(RINGTONE_TITLE_14);
		details.add(ringtone_14);

		RingtoneDetails ringtone_15 = new RingtoneDetails();
		ringtone_15.setRingtoneid(R.raw.ringtone_15);
		ringtone_15.setTitle(RINGTONE_TITLE_15);
		details.add(ringtone_15);

		RingtoneDetails ringtone_16 = new RingtoneDetails();
		ringtone_16.setRingtoneid(R.raw.ringtone_16);
		ringtone_16.setTitle(RINGTONE_TITLE_16);
		details.add(ringtone_16);

		RingtoneDetails ringtone_17 = new RingtoneDetails();
		ringtone_17.setRingtoneid(R.raw.ringtone_17);
		ringtone_17.setTitle(RINGTONE_TITLE_17);
		details.add(ringtone_17);

		RingtoneDetails ringtone_18 = new RingtoneDetails();
		ringtone_18.setRingtoneid(R.raw.ringtone_18);
		ringtone_18.setTitle(RINGTONE_TITLE_18);
		details.add(ringtone_18);
		// Returns all eighteen entries; adding a sound means adding a title constant and one more
		// block here.
		return details;

	}

}
