/*
 * Background task that fetches the current ad description from the server for the manager's
 * orientation. When its version differs from the stored one, it downloads the images to a fixed
 * file. It then records the version, market link and a cleared click flag in the manager's shared
 * preferences. AdManager starts it on construction, and AdBanner reads what it stores.
 */
package com.solbelor.ad;

import android.os.AsyncTask;

import com.solbelor.log.LogHolder;
import com.solbelor.b.api.ServerApi;
import com.solbelor.util.FileUtil;

import java.io.IOException;
import java.util.List;

final class AdLoadTask extends AsyncTask
{
  private AdManager manager;

  AdLoadTask(AdManager manager)
  {
    this.manager = manager;
  }

  private Integer loadAds()
  {
    try
    {
      this.manager.adData = ServerApi.instance.loadAds(this.manager.portrait);
      // Download the images and store the ad only when the server has another version. A failed
      // image stores nothing, so the next start tries again.
      if (this.manager.prefs.getInt("game_ad_version", -1) != this.manager.adData.version)
      {
        int imageCount = this.manager.adData.imageCount;
        List imagePaths = this.manager.adData.imagePaths;
        // Every image is written to the same path, so with more than one image only the last one
        // downloaded stays on disk.
        for (int i = 0; i < imageCount; i++)
        {
          String imageUrl = (String)imagePaths.get(i);
          String path;
          if (this.manager.portrait)
            path = new StringBuilder(String.valueOf("/sdcard/.gameAd/")).append("AD_PORTRAIT.jpg").toString();
          else
            path = new StringBuilder(String.valueOf("/sdcard/.gameAd/")).append("AD_LANDSCAPE.jpg").toString();
          try
          {
            FileUtil.saveUrlToFile(imageUrl, path);
          }
          catch (IOException ioException)
          {
            LogHolder.logger.log(this.manager.getClass(), "Load Images " + path + " Exception");
            ioException.printStackTrace();
            return null;
          }
        }
        this.manager.prefs.edit().putInt("game_ad_version", this.manager.adData.version).commit();
        this.manager.prefs.edit().putString("game_ad_marketlink", this.manager.adData.marketLink).commit();
        // Resetting the click flag lets AdBanner.getDrawable show the new ad even if the previous
        // one was clicked.
        this.manager.prefs.edit().putBoolean("game_ad_isclicked", false).commit();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    return loadAds();
  }
}
