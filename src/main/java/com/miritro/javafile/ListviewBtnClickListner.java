package com.miritro.javafile;

import android.app.Activity;
import android.view.View;

import com.TELTEZO.CommonIoraSoundRingtone.R;

/**
 * Handles both row buttons. ringtoneId holds a raw resource id: play plays it, setting copies it to
 * storage first.
 */
public class ListviewBtnClickListner implements View.OnClickListener {

	int position;
	int ringtoneId;
	Activity activity;
	private RingtonePlayer player;


	public ListviewBtnClickListner(int ringtoneId, int pos, Activity context) {

		this.position = pos;
		this.activity = context;
		this.ringtoneId = ringtoneId;

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_play1: {
			player = new RingtonePlayer(ringtoneId, activity);
			player.startPlaying();
			break;
		}

		case R.id.btn_setting1: {
			FileDownloader fileDownloader = new FileDownloader(activity,
					ringtoneId);
			fileDownloader.startDownload();

			break;
		}

		}

	}

}
