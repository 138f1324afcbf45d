package com.solbelor.NinjaRun;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solbelor.gamebox.ScoreSubmitter;
import com.solbelor.util.ToastUtil;

/**
 * Handles score results. Message 999 carries the rank as an Integer in obj, and 998 means the
 * submit failed. All messages are dropped while ScoreSubmitter.uploadCancelled is true.
 */
final class ToastHandler extends Handler {
	private Context activity;

	ToastHandler(Context activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!ScoreSubmitter.uploadCancelled) {
			if (msg.what == 999) {
				int rank = ((Integer) msg.obj).intValue();
				String rankInfo = "\n" + "Your rank in global: " + rank;
				Toast.makeText(this.activity, rankInfo, Toast.LENGTH_SHORT)
						.show();
			} else if (msg.what == 998) {
				ToastUtil.show(this.activity, R.string.submit_failed);
			}
		}
	}
}
