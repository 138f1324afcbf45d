/*
 * Shows the achievement list: onCreate inflates the layout, loads achievements through
 * AchievementManager and binds them to an AchievementAdapter, and onDestroy has that adapter
 * recycle its bitmaps. Running out of memory during setup logs the error and closes the activity.
 */
package com.solbelor.ninjarush;

import android.os.Bundle;

import com.solbelor.NinjaRun.R;
import com.solbelor.NinjaRun.achievement.AchievementManager;
import com.solbelor.NinjaRun.achievement2.AchievementAdapter;
import com.solbelor.imagelazyload.ListImageActivity;

public class AchievementActivity extends ListImageActivity {
	AchievementAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.achievement);

			initList();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			finish();
		}
	}

	private void initList() {
		// Loading must come before getAllAchievements so the adapter receives the loaded list.
		AchievementManager.load(this.getApplicationContext());
		adapter = new AchievementAdapter(this, AchievementManager.getAllAchievements());
		setListAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// the adapter is missing when onCreate ran out of memory
		if (adapter != null) {
			adapter.recycleBitmaps();
		}
	}
}
