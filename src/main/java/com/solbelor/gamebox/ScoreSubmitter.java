/*
 * Collects a player name and uploads a score. showNameDialog prefills the saved name and hands the
 * entry to NameInputListener along with this submitter, the score and the saved name. submitScore
 * needs a device id. When asked, it saves the name under gamebox_name. It then clears
 * uploadCancelled and runs a ScoreUploadTask whose HighScoreSubmitCallback gets the same values.
 */
package com.solbelor.gamebox;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.solbelor.NinjaRun.R;
import com.solbelor.util.DeviceUtil;
import com.solbelor.util.ScoreUploadTask;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;
import com.solbelor.util.prefs.PreferenceUtil;

public final class ScoreSubmitter {

	HandlerProvider handlerProvider = null;

	public ScoreSubmitter(HandlerProvider p) {
		this.handlerProvider = p;
	}

	/**
	 * Static, so it is shared by every submitter; submitScore resets it to false before each
	 * upload.
	 */
	public static boolean uploadCancelled = false;

	// Asks for the player's name, prefilled with the last saved one
	public final void showNameDialog(final Context context, final int score) {
		LayoutInflater factory = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View textEntryView = factory.inflate(R.layout.gamebox_input_text,
				null);

		final EditText input = (EditText) textEntryView.findViewById(R.id.input);
		final String savedName = PreferenceUtil.getString(context, "gamebox_name", "");
		if (StringUtil.isNotEmpty(savedName)) {
			input.setText(savedName);
		}
		new AlertDialog.Builder(context).setTitle(R.string.gamebox_input_name)
				.setView(textEntryView)
				.setPositiveButton(R.string.gamebox_ok, new NameInputListener(this, input, context, score, savedName))
				.setNegativeButton(R.string.gamebox_cancel, null).show();
	}

	protected final void submitScore(final Context context, final String name,
			final int score, final boolean submitName) {
		final String imei = DeviceUtil.getDeviceId(context);
		// Without a device id only a toast is shown, and nothing is saved or uploaded.
		if (StringUtil.isEmpty(imei)) {
			ToastUtil.show(context, R.string.gamebox_get_imei_error);
		} else {
			if (submitName) {
				PreferenceUtil.putString(context, "gamebox_name", name);
			}
			uploadCancelled = false;


			HighScoreSubmitCallback callback =  new HighScoreSubmitCallback(this, submitName, imei, name, context, score);

			new ScoreUploadTask(context,
					callback, (byte) 0).upload();
		}
	}
	

}
