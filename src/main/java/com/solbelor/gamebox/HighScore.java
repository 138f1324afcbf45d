/*
 * Activity that shows one page of a game's high-score list, the player's own rank, and paging and
 * more-games buttons. Loading runs in HighScoreLoadTask, which fills scores and posts a message to
 * handler. showScores then turns the page into row maps, rebuilds the adapter and enables the
 * paging buttons, while showConnectionError offers a retry. offset selects the page the task asks
 * for, and reload clears the list and starts a new load.
 */
package com.solbelor.gamebox;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.NinjaRun.R;
import com.solbelor.imagelazyload.ListImageActivity;
import com.solbelor.net.model.ScoreEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HighScore extends ListImageActivity
{
  /**
   * Static, so the game list fetched once by the load task is shared by every instance and not
   * fetched again.
   */
  public static List gameList = null;
  private View loadingView;
  Button moreGamesButton;
  String packageName;
  ProgressBar progressBar;
  Button retryButton;
  List scores = null;
  TextView loadingText;
  TextView myRankText;
  TextView  yourRankLabel;
  /**
   * Row maps keyed rank, name, score and flag_link, read by the adapter; reload clears them and
   * showScores appends to them.
   */
  ArrayList rows = new ArrayList();
  Button nextButton;
  int offset = 0;
  Handler handler = new HighScoreHandler(this);
  Button prevButton;

  /**
   * Builds a new adapter over rows on each call, with the bundled default flag image decoded from
   * a raw resource; a failure closing the stream is ignored.
   */
  final void setupListAdapter()
  {
    InputStream flagStream = getResources().openRawResource(R.drawable.gamebox_default_flag);
    BitmapDrawable defaultFlag = new BitmapDrawable(flagStream);
    try
    {
      flagStream.close();
    }
    catch (IOException e)
    {
    }
    setListAdapter(new HighScoreAdapter(this, this.rows, defaultFlag, this));
  }

  final void showConnectionError()
  {
    this.retryButton.setVisibility(View.VISIBLE);
    this.loadingText.setText(R.string.gamebox_no_connection);
    this.progressBar.setVisibility(View.GONE);
  }

  final void showScores(ScoreMessage message)
  {
    for (int i = 0; i < this.scores.size(); i++)
    {
      HashMap row = new HashMap();
      // Ranks continue across pages: with offset 8, the first entry of the page gets rank 9.
      row.put("rank", Integer.valueOf(i + 1 + this.offset));
      row.put("name", ((ScoreEntry)this.scores.get(i)).name);
      row.put("score", Integer.valueOf(((ScoreEntry)this.scores.get(i)).score));
      row.put("flag_link", ((ScoreEntry)this.scores.get(i)).flagLink);
      this.rows.add(row);
    }
    // A zero score means the task found no saved high score, so the own-rank views are hidden.
    if (message.score != 0)
    {
      this.yourRankLabel.setVisibility(View.VISIBLE);
      this.myRankText.setVisibility(View.VISIBLE);
      this.myRankText.setText("" + message.rank);
    }
    else
    {
      this.yourRankLabel.setVisibility(View.GONE);
      this.myRankText.setVisibility(View.GONE);
    }
    setupListAdapter();
    this.retryButton.setVisibility(View.GONE);
    this.loadingText.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.GONE);
    this.moreGamesButton.setEnabled(true);
    if (this.offset == 0)
      this.prevButton.setEnabled(false);
    else
      this.prevButton.setEnabled(true);
    // A page with fewer than 8 entries is the last one
    if (this.scores.size() < 8)
      this.nextButton.setEnabled(false);
    else
      this.nextButton.setEnabled(true);
  }

  final void reload()
  {
    // Clearing rows before rebuilding the adapter empties the list while the next page loads; both
    // page buttons stay off until showScores sets them again.
    this.rows.clear();
    setupListAdapter();
    this.loadingText.setVisibility(View.VISIBLE);
    this.loadingText.setText(R.string.gamebox_loading);
    this.progressBar.setVisibility(View.VISIBLE);
    this.prevButton.setEnabled(false);
    this.nextButton.setEnabled(false);
    new HighScoreLoadTask(this).execute(new Void[] { null });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.gamebox_highscore);
    this.packageName = getIntent().getStringExtra("package_name");
    // Creates the cache folder used for downloaded game icons.
    new File("/sdcard/.gamebox/").mkdirs();
    this.moreGamesButton = ((Button)findViewById(R.id.btnMoreGames));
    this.prevButton = ((Button)findViewById(R.id.prev));
    this.nextButton = ((Button)findViewById(R.id.next));
    this.prevButton.setEnabled(false);
    this.nextButton.setEnabled(false);
    this.moreGamesButton.setEnabled(true);
    this.moreGamesButton.setOnClickListener(new GameBoxLauncherClickListener(this));
    this.yourRankLabel = ((TextView)findViewById(R.id.your_rank));
    this.myRankText = ((TextView)findViewById(R.id.myrank));
    this.loadingView = LayoutInflater.from(this).inflate(R.layout.gamebox_loading, null);
    // The loading header holds the progress bar, status text and retry button looked up below, and
    // it stays at the top of the list.
    getListView().addHeaderView(this.loadingView);
    this.progressBar = ((ProgressBar)this.loadingView.findViewById(R.id.progress));
    this.loadingText = ((TextView)this.loadingView.findViewById(R.id.loading));
    this.retryButton = ((Button)this.loadingView.findViewById(R.id.retry));
    this.retryButton.setOnClickListener(new RefreshClickListener(this));
    setupListAdapter();
    // The first page loads with offset 0, so showScores leaves the prev button disabled.
    new HighScoreLoadTask(this).execute(new Void[] { null });
    this.prevButton.setOnClickListener(new DecrementClickListener(this));
    this.nextButton.setOnClickListener(new IncrementClickListener(this));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
