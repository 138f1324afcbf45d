/*
 * Runs on the UI thread to finish a lazy image load: it always hides the progress bar, then shows
 * the loaded drawable, or the placeholder if loading gave null.
 */
package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

public final class UiUpdater implements Runnable {

	public UiUpdater(ImageView imageView, Drawable drawable,
			ProgressBar progressBar, Drawable placeholder) {
		this.imageView = imageView;
		this.drawable = drawable;
		this.progressBar = progressBar;
		this.placeholder = placeholder;
	}

	@Override
	public final void run() {
		progressBar.setVisibility(View.GONE);
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		} else {
			imageView.setImageDrawable(placeholder);
		}
	}

	private ImageView imageView;
	private Drawable drawable;
	private Drawable placeholder;
	private ProgressBar progressBar;
}
