/*
 * Checks that a tap on the home-screen widget starts FirstPage. Widget id 7 is bound to
 * NinjaRushHDWidget, its onUpdate runs, and a click on its btn view must leave FirstPage as the
 * next started activity. A proxy replaces AppWidgetManager's service so that provider-wide updates
 * reach the shadow's per-id views.
 */
package com.solbelor.ninjarush.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import com.android.internal.appwidget.IAppWidgetService;
import com.solbelor.NinjaRun.FirstPage;
import com.solbelor.NinjaRun.R;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The home-screen widget opens the splash when tapped. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void widgetTapOpensSplash() {
		Application context = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// The host's part Robolectric leaves out: the widget service hands a provider's views to
		// every widget bound to that provider.
		ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(
				IAppWidgetService.class.getClassLoader(), new Class<?>[] {IAppWidgetService.class},
				(proxy, method, args) -> {
					if (method.getName().equals("updateAppWidgetProvider")) {
						// Forwards the provider's views to every id bound to it, which the shadow
						// records for getViewFor.
						manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]),
								(RemoteViews) args[1]);
					}
					return null;
				}));
		// Binding comes before onUpdate so getAppWidgetIds finds 7; otherwise the forwarded update
		// reaches no widget.
		shadowOf(manager).bindAppWidgetId(7, new ComponentName(context, NinjaRushHDWidget.class));
		new NinjaRushHDWidget().onUpdate(context, manager, new int[] {7});
		shadowOf(manager).getViewFor(7).findViewById(R.id.btn).performClick();
		assertEquals(FirstPage.class.getName(),
				shadowOf(context).getNextStartedActivity().getComponent().getClassName());
	}
}
