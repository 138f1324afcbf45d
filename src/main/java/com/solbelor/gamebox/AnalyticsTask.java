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

  public AnalyticsTask(Analytics paramAnalytics)
  {
    this.analytics = paramAnalytics;
  }

  // Pairs each start record (type 1) with the following end record (type 2) and reports that session
  private Void sendAnalytics()
  {
    Object[] arrayOfObject1 = new Object[1];
    arrayOfObject1[0] = "POST DELAY THIS ANALYTIC REQUEST";
    synchronized (Analytics.class)
    {
      String str1 = this.analytics.context.getPackageName();
      String str2 = DeviceUtil.getDeviceId(this.analytics.context);
      String str3 = Calendar.getInstance().getTimeZone().getDisplayName();
      ServerApi localServerApi = ServerApi.instance;
      UsageRecord localUsageRecord1 = null;
      for (UsageRecord localUsageRecord2 : (List<UsageRecord>)UsageDao.queryRecords())
      {
        if (localUsageRecord2.recordType == 1)
        {
          if (localUsageRecord1 != null)
            UsageDao.deleteRecord(localUsageRecord1.id);
          localUsageRecord1 = localUsageRecord2;
          continue;
        }
        if (localUsageRecord2.recordType != 2)
          continue;
        if (localUsageRecord1 == null)
        {
          UsageDao.deleteRecord(localUsageRecord2.id);
          continue;
        }
        long l1 = localUsageRecord1.dateTime;
        long l2 = localUsageRecord2.dateTime - localUsageRecord1.dateTime;
        try
        {
          localServerApi.submitAnalytics(str1, str2, str3, l2, l1);
          UsageDao.deleteRecord(localUsageRecord1.id);
          UsageDao.deleteRecord(localUsageRecord2.id);
          localUsageRecord1 = null;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          break;
        }
      }
      return null;
    }
  }

  @Override
  protected final Object doInBackground(Object... paramArrayOfObject)
  {
    return sendAnalytics();
  }
}
