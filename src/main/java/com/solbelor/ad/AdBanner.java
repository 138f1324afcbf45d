/*
 * Loads the cached ad image from external storage when a positive ad version has been stored.
 * getDrawable hands that image out unless the ad was clicked or the stored market link equals this
 * app's package name. Creating a banner also builds an AdManager, which starts a background
 * refresh of the stored ad, so a new image usually shows only on a later construction.
 */
package com.solbelor.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import com.solbelor.util.FileUtil;

import java.io.File;

public final class AdBanner
{
  private Context context;
  private Drawable drawable = null;
  private AdManager manager;
  private boolean portrait;
  private SharedPreferences prefs;

  public AdBanner(Context context)
  {
    this.context = context;
    this.portrait = false;
    this.manager = new AdManager(this.context);
    this.prefs = this.context.getSharedPreferences("game_ad_version_preference", Context.MODE_PRIVATE);
    if (this.prefs.getInt("game_ad_version", -1) > 0)
    {
      String path;
      // portrait is set to false just above, so the landscape file is the one read.
      if (this.portrait)
        path = new StringBuilder(String.valueOf("/sdcard/.gameAd/")).append("AD_PORTRAIT.jpg").toString();
      else
        path = new StringBuilder(String.valueOf("/sdcard/.gameAd/")).append("AD_LANDSCAPE.jpg").toString();
      File file = new File(path);
      FileUtil.check(file);
      if (file.exists())
        this.drawable = Drawable.createFromPath(path);
      else
        this.drawable = null;
    }
  }

  public final Drawable getDrawable()
  {
    if ((this.prefs.getBoolean("game_ad_isclicked", false)) || (this.context.getPackageName().equals(this.prefs.getString("game_ad_marketlink", ""))))
      return null;
    return this.drawable;
  }

  public final String getMarketLink()
  {
    return this.prefs.getString("game_ad_marketlink", "");
  }
}
