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

  AdLoadTask(AdManager paramAdManager)
  {
    this.manager = paramAdManager;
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
        int j = this.manager.adData.imageCount;
        List localList = this.manager.adData.imagePaths;
        for (int k = 0; k < j; k++)
        {
          String str1 = (String)localList.get(k);
          String str2;
          if (this.manager.portrait)
            str2 = new StringBuilder(String.valueOf("/sdcard/.gameAd/")).append("AD_PORTRAIT.jpg").toString();
          else
            str2 = new StringBuilder(String.valueOf("/sdcard/.gameAd/")).append("AD_LANDSCAPE.jpg").toString();
          try
          {
            FileUtil.saveUrlToFile(str1, str2);
          }
          catch (IOException localIOException)
          {
            LogHolder.logger.log(this.manager.getClass(), "Load Images " + str2 + " Exception");
            localIOException.printStackTrace();
            return null;
          }
        }
        this.manager.prefs.edit().putInt("game_ad_version", this.manager.adData.version).commit();
        this.manager.prefs.edit().putString("game_ad_marketlink", this.manager.adData.marketLink).commit();
        this.manager.prefs.edit().putBoolean("game_ad_isclicked", false).commit();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object... paramArrayOfObject)
  {
    return loadAds();
  }
}
