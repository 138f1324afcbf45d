/*
 * Background load for HighScore: it fetches the score page at the activity's offset, the player's
 * rank when a saved high score exists, and the game list once. It then sends message 1 with a
 * ScoreMessage to the activity's handler, or message 2 on any failure.
 */
package com.solbelor.gamebox;

import android.os.AsyncTask;
import android.os.Message;

import com.solbelor.log.LogHolder;
import com.solbelor.b.api.ServerApi;
import com.solbelor.util.prefs.PreferenceUtil;

final class HighScoreLoadTask extends AsyncTask
{
  private HighScore activity;

  HighScoreLoadTask(HighScore highScore)
  {
    this.activity = highScore;
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    try
    {
      this.activity.scores = ServerApi.instance.getGameTopScores(this.activity.packageName, this.activity.offset);
      int highScore = PreferenceUtil.getInt(this.activity, "high_score", 0);
      ScoreMessage scoreMessage = new ScoreMessage(this.activity);
      // With no saved score, the message keeps its defaults and no rank request is made.
      if (highScore > 0)
      {
        scoreMessage.score = highScore;
        scoreMessage.rank = ServerApi.instance.getRank(PackageNameHolder.getPackageName(this.activity), highScore);
        scoreMessage.name = PreferenceUtil.getString(this.activity, "high_score_name", "");
      }
      // Cached in the static field, so later pages skip this request.
      if (HighScore.gameList == null)
        HighScore.gameList = ServerApi.instance.getGameList();
      Message message = this.activity.handler.obtainMessage(1, scoreMessage);
      this.activity.handler.sendMessage(message);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      LogHolder.logger.log(this.activity.getClass(), e.getMessage());
      if (this.activity.handler != null)
        this.activity.handler.sendEmptyMessage(2);
    }
    return null;
  }
}
