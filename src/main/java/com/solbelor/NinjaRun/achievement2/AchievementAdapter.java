/*
 * Binds a list of Achievement objects to the rows of an AdapterView. Each row shows a full or
 * empty cup depending on whether the achievement is unlocked, plus its title and description. The
 * two cup bitmaps are decoded once in the constructor and shared by every row. recycleBitmaps
 * hands them to BitmapManager when the list is finished.
 */
package com.solbelor.NinjaRun.achievement2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.NinjaRun.R;
import com.solbelor.NinjaRun.achievement.Achievement;
import com.solbelor.age.bitmap.BitmapManager;

import java.util.ArrayList;

public final class AchievementAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	private Bitmap emptyCupBitmap;
	private Bitmap cupBitmap;

	/**
	 * The cast requires an Activity, and any other Context throws ClassCastException here. The
	 * list is kept by reference, and each element must be an Achievement for getView's cast.
	 */
	public AchievementAdapter(final Context context, final ArrayList achievements) {
		this.context = (Activity) context;
		items = achievements;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cupBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.small_cup);
		emptyCupBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.emptycup);
	}

	/**
	 * Every row's ImageView shows one of these two shared bitmaps, so call this only once no row
	 * will be drawn again.
	 */
	public final void recycleBitmaps() {
		BitmapManager.recycle(cupBitmap);
		BitmapManager.recycle(emptyCupBitmap);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		Achievement item = (Achievement) items.get(position);
		View view;
		AchievementViewHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.achievement_list_row, null);
			holder = new AchievementViewHolder();

			holder.flagView = (ImageView) view.findViewById(R.id.flag);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.descView = (TextView) view.findViewById(R.id.desc);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AchievementViewHolder) convertView.getTag();
		}

		// Both branches set the image because a reused row still shows the previous item's cup.
		if (item.unlocked) {
			holder.flagView.setImageBitmap(cupBitmap);
		} else {
			holder.flagView.setImageBitmap(emptyCupBitmap);
		}

		holder.titleView.setText(item.title);
		holder.descView.setText(item.description);
		return view;
	}
}
