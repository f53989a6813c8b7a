package com.miritro.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.TELTEZO.CommonIoraSoundRingtone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copies a bundled raw resource to a new file on external storage on a worker thread, shows
 * progress in a dialog, then opens SettingDialog for the saved file.
 */
public class FileDownloader {

	int downloadedSize = 0;
	int totalSize = 0;

	String downloadedFileName;
	String localStoreFilePath;

	TextView cur_val;
	Dialog dialog;
	ProgressBar pb;
	Activity activity;

	int dwnload_file_id;

	public FileDownloader(Activity context, int file_id) {
		this.activity = context;
		this.dwnload_file_id = file_id;
	}

	/**
	 * showProgress must run first, on the calling UI thread, because it creates dialog, pb and
	 * cur_val, which the worker's UI callbacks use.
	 */
	public void startDownload() {
		showProgress(dwnload_file_id);

		new Thread(new Runnable() {

			@Override
			public void run() {
				downloadFile();
			}
		}).start();

	}

	void downloadFile() {

		FileOutputStream fileOutput = null;
		InputStream inputStream = null;
		try {
			File SDCardRoot = Environment.getExternalStorageDirectory();
			// elapsedRealtime gives each copy a new name, for example "tone123456.mp3", so earlier
			// copies stay on disk.
			downloadedFileName = "tone" + SystemClock.elapsedRealtime() + ".mp3";
			File file = new File(SDCardRoot, downloadedFileName);
			localStoreFilePath = file.getAbsolutePath();
			// create a new file, specifying the path, and the filename
			// which we want to save the file as.
			fileOutput = new FileOutputStream(file);

			// the raw resource whose data is copied into the file we
			// created
			inputStream = activity.getResources().openRawResource(
					dwnload_file_id);
			// The length comes from the descriptor because the stream gives none. It becomes the
			// progress bar maximum.
			AssetFileDescriptor sampleFD = activity.getResources()
					.openRawResourceFd(dwnload_file_id);

			// this is the total size of the file
			totalSize = (int) sampleFD.getLength();
			sampleFD.close();

			// The views are changed only through runOnUiThread, since this method runs off the
			// main thread.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					pb.setMax(totalSize);
				}
			});

			// create a buffer...
			byte[] buffer = new byte[1024];
			int bufferLength = 0;

			// read returns -1 at the end, so any non-positive count stops the copy.
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;
				// update the progressbar
				activity.runOnUiThread(new Runnable() {
					public void run() {
						pb.setProgress(downloadedSize);
						// For example, 524288 of 2097152 bytes gives per = 25 and shows
						// "Downloaded 512KB / 2048KB (25%)".
						float per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded " + (downloadedSize / 1024)
								+ "KB / " + (totalSize / 1024) + "KB ("
								+ (int) per + "%)");
					}
				});
			}
			// close the output stream when complete //
			fileOutput.close();
			// show the setting dialog for the saved file
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					dialog.dismiss();

					new SettingDialog(activity, localStoreFilePath).showDialog();
				}
			});

		} catch (final Exception e) {
			// Any failure while opening, reading or writing ends here: the progress dialog closes
			// and a toast shows the error.
			showError("Error : Please check your internet connection " + e);
		} finally {
			// Both streams are closed whether the copy ended or failed.
			try {
				if (inputStream != null)
					inputStream.close();
				if (fileOutput != null)
					fileOutput.close();
			} catch (Exception e) {
			}
		}
	}

	void showError(final String err) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
				Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
			}
		});

	}

	void showProgress(int file_id) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.myprogressdialog);
		dialog.setTitle("Download Progress");
		dialog.setCancelable(false);

		TextView text = dialog.findViewById(R.id.tv1);
		text.setText("Downloading... ");
		cur_val = dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText("Starting download...");
		dialog.show();

		pb = dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.green_progress));

	}

}
