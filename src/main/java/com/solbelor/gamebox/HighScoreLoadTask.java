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
      int i = PreferenceUtil.getInt(this.activity, "high_score", 0);
      ScoreMessage localScoreMessage = new ScoreMessage(this.activity);
      if (i > 0)
      {
        localScoreMessage.score = i;
        localScoreMessage.rank = ServerApi.instance.getRank(PackageNameHolder.getPackageName(this.activity), i);
        localScoreMessage.name = PreferenceUtil.getString(this.activity, "high_score_name", "");
      }
      if (HighScore.allTimeScores == null)
        HighScore.allTimeScores = ServerApi.instance.getGameList();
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
