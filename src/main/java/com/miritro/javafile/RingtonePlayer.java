package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one bundled raw resource and releases the player when the tone ends.
 */
public class RingtonePlayer {

	int ringtoneId;
	Activity activity;

	public RingtonePlayer(int ringtoneId, Activity context) {
		this.ringtoneId = ringtoneId;
		this.activity = context;
	}

	public void startPlaying() {
		MediaPlayer mediaPlayer = MediaPlayer.create(activity, ringtoneId);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
	}

}
