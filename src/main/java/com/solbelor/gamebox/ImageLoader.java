/*
 * Maps an image URL to a cached file named after its last path segment and loads it as a drawable,
 * returning null when that file is not cached.
 */
package com.solbelor.gamebox;

import android.graphics.drawable.Drawable;

import com.solbelor.util.FileUtil;

import java.io.File;

public final class ImageLoader
{
  public static final Drawable loadDrawable(String url)
  {
    String path = "/sdcard/.gamebox/" + url.substring(1 + url.lastIndexOf('/'), url.length());
    File file = new File(path);
    FileUtil.check(file);
    if (file.exists())
      return Drawable.createFromPath(path);
    return null;
  }
}
