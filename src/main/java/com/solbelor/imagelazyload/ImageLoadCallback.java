/*
 * Lets ImageLoader post UI updates and clear an image view's background.
 */
package com.solbelor.imagelazyload;

import android.widget.ImageView;

public abstract interface ImageLoadCallback {

	abstract void postToUiThread(UiUpdater updater);

	abstract void clearBackground(ImageView imageView);
}
