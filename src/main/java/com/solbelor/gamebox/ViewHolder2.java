/*
 * Caches one row's child views in its tag so HighScoreAdapter skips repeated lookups.
 */
package com.solbelor.gamebox;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder2 {
	ImageView flagView;
	ProgressBar progressBar;
	TextView nameView;
	TextView rankView;
	TextView scoreView;
	ImageView rankImage;
}
