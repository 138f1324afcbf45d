/*
 * Binds score rows to recycled row views; each row is a HashMap keyed flag_link, name, rank and
 * score. A flag drawable found by the gamebox ImageLoader is shown at once. Otherwise the default
 * flag appears, and for a nonempty URL a lazy loader fetches the image, saves a copy under
 * /sdcard/.gamebox/ and reports back through the callback.
 */
package com.solbelor.gamebox;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.NinjaRun.R;
import com.solbelor.imagelazyload.ImageLoadCallback;
import com.solbelor.imagelazyload.ImageLoader;
import com.solbelor.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class HighScoreAdapter extends BaseAdapter {

	/**
	 * The context must be an Activity, or the cast throws; items is held as given, not copied.
	 */
	public HighScoreAdapter(final Context c,
							final ArrayList items,
							final Drawable defaultDrawable,
							final ImageLoadCallback callback) {
		activity = (Activity) c;
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.defaultFlag = defaultDrawable;
		this.imageCallback = callback;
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
	public final View getView(final int position,
							  final View convertView,
							  final ViewGroup parent) {
		View view = convertView;
		ViewHolder2 holder;
		HashMap row = (HashMap) items.get(position);

		// A null convertView means inflating a row and caching its child views in a ViewHolder2
		// tag; recycled rows reuse that tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.gamebox_highscore_list_row, null);
			holder = new ViewHolder2();
			holder.flagView = (ImageView) view.findViewById(R.id.flag);

			holder.progressBar = (ProgressBar) view
					.findViewById(R.id.progress_bar);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.rankView = (TextView) view.findViewById(R.id.rank);
			holder.scoreView = (TextView) view.findViewById(R.id.score);

			holder.rankImage = (ImageView) view.findViewById(R.id.rank_img);

			view.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		String url = (String) row.get("flag_link");
		// The flag is already available, so no spinner is needed.
		Drawable d = com.solbelor.gamebox.ImageLoader.loadDrawable(url);
		if (d != null) {
			holder.flagView.setImageDrawable(d);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			holder.flagView.setImageDrawable(defaultFlag);
			if (!StringUtil.isEmpty(url)) {
				holder.progressBar.setVisibility(View.VISIBLE);
				// The loader either starts itself or posts a cached image at once; either way it
				// later hides the spinner.
				new ImageLoader(url, imageCallback, holder.flagView,
						defaultFlag, holder.progressBar, "/sdcard/.gamebox/");
			} else {
				holder.progressBar.setVisibility(View.GONE);
			}
		}

		// rank and score must be Integers; a missing key unboxes null and throws.
		int rank = (Integer) row.get("rank");
		holder.nameView.setText((String) row.get("name"));
		holder.rankView.setText("Rank:" + rank);
		holder.scoreView.setText("Score:"
				+ ((Integer) row.get("score")).intValue());
		// Only ranks 1 to 3 show an image; rank 0 or 4 hides it, clearing any image left on a
		// recycled row.
		if (rank > 0 && rank < 4) {
			holder.rankImage.setVisibility(View.VISIBLE);
			if (rank == 1) {
				holder.rankImage.setImageResource(R.drawable.gamebox_rank1);
			}
			if (rank == 2) {
				holder.rankImage.setImageResource(R.drawable.gamebox_rank2);
			}
			if (rank == 3) {
				holder.rankImage.setImageResource(R.drawable.gamebox_rank3);
			}
		} else {
			holder.rankImage.setVisibility(View.GONE);
		}

		return view;
	}

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList items;
	private Drawable defaultFlag;
	private ImageLoadCallback imageCallback;
}
