package com.solbelor.gamebox;

import android.graphics.drawable.Drawable;

import com.solbelor.util.FileUtil;

import java.io.File;

public final class ImageLoader
{
  public static final Drawable loadDrawable(String paramString)
  {
    String str = "/sdcard/.gamebox/" + paramString.substring(1 + paramString.lastIndexOf('/'), paramString.length());
    File localFile = new File(str);
    FileUtil.check(localFile);
    if (localFile.exists())
      return Drawable.createFromPath(str);
    return null;
  }
}
