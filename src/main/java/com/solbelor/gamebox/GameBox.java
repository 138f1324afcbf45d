/*
 * Builds the list from HighScore.gameList as it stands when the screen is created, and passes the
 * app icon drawable to the adapter along with it.
 */
package com.solbelor.gamebox;

import android.os.Bundle;
import android.widget.Button;

import com.solbelor.NinjaRun.R;
import com.solbelor.imagelazyload.ListImageActivity;

/**
 * Lists the games HighScoreLoadTask fetched into HighScore.gameList. A row tap opens the
 * market for that game; the button closes the screen.
 */
public class GameBox extends ListImageActivity
{
  Button closeButton;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must be set before findViewById, which would otherwise return null and make the
    // next line fail.
    setContentView(R.layout.gamebox);
    this.closeButton = ((Button)findViewById(R.id.close));
    this.closeButton.setOnClickListener(new FinishClickListener(this));
    setListAdapter(new GameListAdapter(this, HighScore.gameList, this, getResources().getDrawable(R.drawable.icon)));
    getListView().setOnItemClickListener(new MarketItemClickListener(this));
  }
}
