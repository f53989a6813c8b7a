package com.miritro.javafile;

/**
 * Implemented by the activity that runs LoadRingtonThread; receives the tones as they are loaded.
 */
public interface ResultLoadListner {

	void onResultLoad(RingtoneDetails... details);

}
