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

  GameDownloadClickListener(GameListAdapter paramGameListAdapter, int paramInt)
  {
    this.adapter = paramGameListAdapter;
    this.index = paramInt;
  }

  @Override
  public final void onClick(View paramView)
  {
    try
    {
      ServerApi.instance.increaseGameClickCount(this.adapter.games[this.index].packageName);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    Uri localUri = Uri.parse("market://search?q=pname:" + this.adapter.games[this.index].packageName);
    Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
    this.adapter.context.startActivity(localIntent);
  }
}
