/*
 * Background task that walks stored usage records and turns each start-end pair into one session
 * with its start time and duration. It submits each session with the package name, device id and
 * time zone, then deletes uploaded or orphaned rows. It locks on the Analytics class so two runs
 * never walk the records at once.
 */
package com.solbelor.gamebox;

import android.os.AsyncTask;

import com.solbelor.gamebox.db.UsageDao;
import com.solbelor.gamebox.db.UsageRecord;
import com.solbelor.b.api.ServerApi;
import com.solbelor.util.DeviceUtil;

import java.util.Calendar;
import java.util.List;

public final class AnalyticsTask extends AsyncTask
{
  private Analytics analytics;

  public AnalyticsTask(Analytics analytics)
  {
    this.analytics = analytics;
  }

  // Pairs each start record (type 1) with the following end record (type 2) and reports that session
  private Void sendAnalytics()
  {
    synchronized (Analytics.class)
    {
      String packageName = this.analytics.context.getPackageName();
      String deviceId = DeviceUtil.getDeviceId(this.analytics.context);
      String timeZone = Calendar.getInstance().getTimeZone().getDisplayName();
      ServerApi serverApi = ServerApi.instance;
      UsageRecord startRecord = null;
      for (UsageRecord record : (List<UsageRecord>)UsageDao.queryRecords())
      {
        if (record.recordType == 1)
        {
          // A second start before any end means the earlier session never finished, so its start
          // row is dropped.
          if (startRecord != null)
            UsageDao.deleteRecord(startRecord.id);
          startRecord = record;
          continue;
        }
        if (record.recordType != 2)
          continue;
        if (startRecord == null)
        {
          UsageDao.deleteRecord(record.id);
          continue;
        }
        long startTime = startRecord.dateTime;
        // For example, a start at 1000 ms and an end at 61000 ms report a duration of 60000 ms.
        long duration = record.dateTime - startRecord.dateTime;
        try
        {
          serverApi.submitAnalytics(packageName, deviceId, timeZone, duration, startTime);
          UsageDao.deleteRecord(startRecord.id);
          UsageDao.deleteRecord(record.id);
          startRecord = null;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          // Stopping on the first failed upload keeps the remaining rows for the next run.
          break;
        }
      }
      return null;
    }
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    return sendAnalytics();
  }
}
