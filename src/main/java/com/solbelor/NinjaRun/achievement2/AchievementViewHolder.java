/*
 * Caches one achievement row's three child views and is stored as that row's tag.
 */
package com.solbelor.NinjaRun.achievement2;

import android.widget.ImageView;
import android.widget.TextView;

final class AchievementViewHolder {
	ImageView flagView;
	TextView titleView;
	TextView descView;
	
	AchievementViewHolder() {
	}
}
