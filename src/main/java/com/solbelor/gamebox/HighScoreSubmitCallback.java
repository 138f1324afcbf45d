/*
 * Background job that uploads one score: it optionally creates the player on the server and
 * submits the score with the device locale's country. It keeps the best local score and name in
 * preferences, then fetches the rank and reports it to the submitter's handler. Success sends
 * message 999 with the rank; any failure sends 998.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.os.Message;

import com.solbelor.b.api.ServerApi;
import com.solbelor.util.BackgroundTask;
import com.solbelor.util.prefs.PreferenceUtil;

final class HighScoreSubmitCallback
  implements BackgroundTask
{
  private ScoreSubmitter submitter;
  private final String imei;
  private final String playerName;
  private final Context context;
  private final int score;
  private final boolean submitScore;

  HighScoreSubmitCallback(ScoreSubmitter submitter, boolean submitScore, String imei, String playerName, Context context, int score)
  {
    this.submitter = submitter;
    this.submitScore = submitScore;
    this.imei = imei;
    this.playerName = playerName;
    this.context = context;
    this.score = score;
  }

  @Override
  public final void onCancelled()
  {
    // Sets a flag shared on ScoreSubmitter, not one tied to this job.
    ScoreSubmitter.uploadCancelled = true;
  }

  @Override
  public final void run()
  {
    try
    {
      if (this.submitScore)
        ServerApi.instance.createGameUser(this.imei, this.playerName);
      String country = this.context.getResources().getConfiguration().locale.getCountry();
      ServerApi.instance.submitGameScore(this.playerName, PackageNameHolder.getPackageName(this.context), this.score, country, this.imei);
      int savedHighScore = PreferenceUtil.getInt(this.context, "high_score", 0);
      // Only a strictly higher score replaces the stored one; for example, 500 over a saved 500
      // leaves it as is.
      if (this.score > savedHighScore)
      {
        PreferenceUtil.putInt(this.context, "high_score", this.score);
        PreferenceUtil.putString(this.context, "high_score_name", this.playerName);
      }
      int rank = ServerApi.instance.getRank(PackageNameHolder.getPackageName(this.context), this.score);
      Message message = this.submitter.handlerProvider.getHandler().obtainMessage(999, Integer.valueOf(rank));
      this.submitter.handlerProvider.getHandler().sendMessage(message);
    }
    catch (Exception e)
    {
      this.submitter.handlerProvider.getHandler().sendEmptyMessage(998);
    }
  }
}
