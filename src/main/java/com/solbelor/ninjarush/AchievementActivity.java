package com.solbelor.ninjarush;

import android.os.Bundle;

import com.solbelor.NinjaRun.R;
import com.solbelor.imagelazyload.ListImageActivity;
import com.solbelor.ninjarush.adapter.AchievementAdapter;
import com.solbelor.ninjarush.data.AchievementData;

public class AchievementActivity extends ListImageActivity {
	AchievementAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An OutOfMemoryError while inflating the layout or building the list closes the screen
		// instead of crashing, leaving the adapter null.
		try {
			setContentView(R.layout.achievement);

			initList();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			finish();
		}
	}

	private void initList() {
		adapter = new AchievementAdapter(this, AchievementData.getList(this));
		setListAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// the adapter is missing when onCreate ran out of memory
		if (adapter != null) {
			adapter.release();
		}
	}
}
