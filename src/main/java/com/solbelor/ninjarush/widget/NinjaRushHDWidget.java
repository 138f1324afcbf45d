/*
 * Home-screen widget provider that, on each update, builds one layout whose button launches
 * FirstPage and pushes it to the provider's component. onUpdate ignores appWidgetIds and addresses
 * widgets by ComponentName instead.
 */
package com.solbelor.ninjarush.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.solbelor.NinjaRun.FirstPage;
import com.solbelor.NinjaRun.R;

public class NinjaRushHDWidget extends AppWidgetProvider {

	/**
	 * Hard-coded: the package must be the app's (com.solbelor.NinjaRun) and the class this
	 * provider's, or updates reach no widget.
	 */
	static final ComponentName widgetComponent = new ComponentName(
			"com.solbelor.NinjaRun",
			"com.solbelor.ninjarush.widget.NinjaRushHDWidget");

	@Override
	public void onUpdate(final Context context,
			 final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		// FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent with request code 0, so
		// the button gets a fresh one each update.
		views.setOnClickPendingIntent(
				R.id.btn,
				PendingIntent.getActivity(context, 0, new Intent(context,
						FirstPage.class), PendingIntent.FLAG_CANCEL_CURRENT));

		updateWidget(context, views);
	}

	private void updateWidget(final Context context, final RemoteViews views) {
		// Updating by ComponentName replaces the views of every instance of that provider at once.
		AppWidgetManager.getInstance(context).updateAppWidget(widgetComponent,
				views);
	}
}
