package com.solbelor.gamebox;

import android.os.AsyncTask;
import android.os.Message;

import com.solbelor.log.LogHolder;
import com.solbelor.b.api.ServerApi;
import com.solbelor.util.prefs.PreferenceUtil;

final class HighScoreLoadTask extends AsyncTask
{
  private HighScore activity;

  HighScoreLoadTask(HighScore paramHighScore)
  {
    this.activity = paramHighScore;
  }

  @Override
  protected final Object doInBackground(Object... paramArrayOfObject)
  {
    try
    {
      this.activity.scores = ServerApi.instance.getGameTopScores(this.activity.packageName, this.activity.offset);
      int highScore = PreferenceUtil.getInt(this.activity, "high_score", 0);
      ScoreMessage localScoreMessage = new ScoreMessage(this.activity);
      if (highScore > 0)
      {
        localScoreMessage.score = highScore;
        localScoreMessage.rank = ServerApi.instance.getRank(PackageNameHolder.getPackageName(this.activity), highScore);
        localScoreMessage.name = PreferenceUtil.getString(this.activity, "high_score_name", "");
      }
      if (HighScore.gameList == null)
        HighScore.gameList = ServerApi.instance.getGameList();
      Message localMessage = this.activity.handler.obtainMessage(1, localScoreMessage);
      this.activity.handler.sendMessage(localMessage);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      LogHolder.logger.log(this.activity.getClass(), localException.getMessage());
      if (this.activity.handler != null)
        this.activity.handler.sendEmptyMessage(2);
    }
    return null;
  }
}
