/*
 * A list activity that serves as an ImageLoadCallback: it runs updates through runOnUiThread and
 * removes an image view's background.
 */
package com.solbelor.imagelazyload;

import android.app.ListActivity;
import android.widget.ImageView;

public class ListImageActivity extends ListActivity implements ImageLoadCallback {

	@Override
	public final void postToUiThread(final UiUpdater updater) {
		this.runOnUiThread(updater);
	}

	@Override
	public final void clearBackground(final ImageView imageView) {
		imageView.setBackgroundDrawable(null);
	}
}
