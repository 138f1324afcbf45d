package com.solbelor.gamebox;

import android.content.Context;

import com.solbelor.gamebox.db.UsageDao;
import com.solbelor.gamebox.db.UsageRecord;

public class Analytics
{
  private static Analytics instance;
  protected Context context;

  public static synchronized Analytics getInstance()
  {
    if (instance == null)
      instance = new Analytics();
    return instance;
  }

  public final void start(Context paramContext)
  {
    UsageDao.init(paramContext);
    UsageRecord localUsageRecord = new UsageRecord();
    localUsageRecord.dateTime = System.currentTimeMillis();
    localUsageRecord.recordType = 1;
    UsageDao.insertRecord(localUsageRecord);
    this.context = paramContext;
    new AnalyticsTask(this).execute(new Void[] { null });
  }
}
