/*
 * Lists all achievements from AchievementManager through an AchievementAdapter, and has the
 * adapter recycle its bitmaps once the activity is destroyed.
 */
package com.solbelor.NinjaRun;

import android.os.Bundle;

import com.solbelor.NinjaRun.achievement.AchievementManager;
import com.solbelor.NinjaRun.achievement2.AchievementAdapter;
import com.solbelor.imagelazyload.ListImageActivity;

public class AchievementActivity extends ListImageActivity {
    private AchievementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievement);
        adapter = new AchievementAdapter(this, AchievementManager
                .getAllAchievements());
        this.setListAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate always runs before onDestroy, so the adapter is set by the time this runs.
        adapter.recycleBitmaps();
    }
}
