/*
 * Handles the download button of one game row: it reports the click to the server and then opens a
 * market search for that game's package name.
 */
package com.solbelor.gamebox;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbelor.b.api.ServerApi;

final class GameDownloadClickListener
  implements View.OnClickListener
{
  private GameListAdapter adapter;
  private final int index;

  GameDownloadClickListener(GameListAdapter adapter, int index)
  {
    this.adapter = adapter;
    this.index = index;
  }

  @Override
  public final void onClick(View view)
  {
    // A failed click report is only printed, so the market page still opens.
    try
    {
      ServerApi.instance.increaseGameClickCount(this.adapter.games[this.index].packageName);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    Uri uri = Uri.parse("market://search?q=pname:" + this.adapter.games[this.index].packageName);
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    this.adapter.context.startActivity(intent);
  }
}
