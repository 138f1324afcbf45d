/*
 * Holds the orientation, ad preferences and latest server ad data that AdLoadTask reads and fills,
 * and starts that task as soon as it is constructed.
 */
package com.solbelor.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbelor.net.model.AdData;

public final class AdManager
{
  AdData adData;
  private Context context;
  boolean portrait;
  SharedPreferences prefs;

  public AdManager(Context context)
  {
    this.context = context;
    this.portrait = false;
    this.prefs = this.context.getSharedPreferences("game_ad_version_preference", Context.MODE_PRIVATE);
    new AdLoadTask(this).execute(new Void[] { null });
  }
}
