/*
 * Process-wide singleton that records a session-start usage row in the local database and then
 * launches AnalyticsTask to upload completed sessions. The context is stored before the task
 * starts because the task reads it.
 */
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

  public final void start(Context context)
  {
    UsageDao.init(context);
    UsageRecord record = new UsageRecord();
    record.dateTime = System.currentTimeMillis();
    record.recordType = 1;
    UsageDao.insertRecord(record);
    this.context = context;
    new AnalyticsTask(this).execute(new Void[] { null });
  }
}
