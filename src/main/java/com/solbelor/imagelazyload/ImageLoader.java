/*
 * Loads one image per instance. The constructor answers from the shared cache by posting a
 * UiUpdater through the callback; on a miss it clears the view's background and starts this
 * thread. run downloads and decodes the image, saves a copy under savePath when one is given, then
 * caches the result (null on failure) and posts it for display.
 */
package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solbelor.log.LogHolder;
import com.solbelor.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoader extends Thread {

	/**
	 * Shared by all instances and never evicted. Failed loads are cached as null, so a URL that
	 * failed is not fetched again. Loader threads write it while the UI thread reads it, so every
	 * access is synchronized.
	 */
	private static Map cache = Collections.synchronizedMap(new HashMap());
	private Drawable defaultDrawable;

	public ImageLoader(final String url,
			final ImageLoadCallback callback, final ImageView imageView,
			final Drawable placeholder, final ProgressBar progressBar,
			final String savePath) {

		this.url = url;
		this.callback = callback;
		this.imageView = imageView;
		this.progressBar = progressBar;
		defaultDrawable = placeholder;
		this.savePath = savePath;

		// containsKey is needed here, because get alone could not tell a cached failure from a
		// miss.
		if (cache.containsKey(url)) {
			Drawable cacheDrawable = (Drawable) cache.get(url);
			callback.postToUiThread(new UiUpdater(imageView,
					cacheDrawable, progressBar, defaultDrawable));
		} else {
			callback.clearBackground(imageView);
			start();
		}
	}

	@Override
	public void run() {

		Drawable result = null;
		try {
			InputStream ins = new URL(url).openStream();
			result = Drawable.createFromStream(ins, "src");
			ins.close();

			if (savePath != null) {
				// The file name is the text after the last slash, so a URL ending in /img/us.png
				// is saved as savePath plus us.png.
				int lastSlash = url.lastIndexOf('/');
				String fileName = url.substring(lastSlash + 1, url.length());
				fileName = savePath + fileName;
				FileUtil.saveUrlToFile(url, fileName);
			}

		} catch (final MalformedURLException e) {
			LogHolder.logger.log(this.getClass(), e);
		} catch (final IOException e) {
			LogHolder.logger.log(this.getClass(), e);
		} catch (final NullPointerException e) {
			LogHolder.logger.log(this.getClass(), e);
		} finally {

		// Running in finally means a result, even null, is cached and posted after any of the
		// caught failures.
		cache.put(url, result);

		final UiUpdater uiUpdater = new UiUpdater(imageView, result,
				progressBar, defaultDrawable);
		callback.postToUiThread(uiUpdater);
		}
	}

	private String url;
	private ImageLoadCallback callback;
	private ImageView imageView;
	private ProgressBar progressBar;
	private String savePath;
}
