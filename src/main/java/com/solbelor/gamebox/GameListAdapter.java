/*
 * List adapter that shows one row per game with its icon, name, download count, description and a
 * download button. Icons come from the cache folder through ImageLoader when present. Otherwise a
 * lazy loader is started that downloads into the same folder and reports through the given
 * callback. Rows reuse their views through a ViewHolder kept in the view tag.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solbelor.NinjaRun.R;
import com.solbelor.imagelazyload.ImageLoadCallback;
import com.solbelor.log.LogHolder;
import com.solbelor.net.model.GameInfo;

import java.util.List;

public final class GameListAdapter extends BaseAdapter
{
  Context context;
  GameInfo[] games;
  private ImageLoadCallback imageCallback;
  private LayoutInflater inflater;
  private Drawable placeholder;

  public GameListAdapter(Context context, List gameList, ImageLoadCallback imageCallback, Drawable placeholder)
  {
    this.context = context;
    // A null list only logs; games then stays null and getCount reports zero rows.
    if (gameList == null)
      LogHolder.logger.log(getClass(), new Object[] { "games==null!!!!!!!!!!!!!!!!!!!" });
    else
      this.games = ((GameInfo[])gameList.toArray(new GameInfo[0]));
    this.imageCallback = imageCallback;
    this.placeholder = placeholder;
    this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
  }

  @Override
  public final int getCount()
  {
    if (this.games == null)
      return 0;
    return this.games.length;
  }

  @Override
  public final Object getItem(int position)
  {
    // Items are the GameInfo objects themselves, indexed by list position.
    return this.games[position];
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    String name = this.games[position].labelName;
    String iconUrl = this.games[position].iconLink;
    // For a downloadCount of 1200 this gives the text "1200, downloads".
    String downloads = new StringBuilder(String.valueOf(this.games[position].downloadCount)).append(", downloads").toString();
    String description = this.games[position].description;
    LogHolder.logger.log(getClass(), new Object[] { "url:", iconUrl });
    ViewHolder holder;
    View view;
    // A recycled view already carries its holder in the tag, so the child lookups run once per
    // inflated row.
    if (convertView == null)
    {
      view = this.inflater.inflate(R.layout.gamebox_list_row, null);
      holder = new ViewHolder();
      holder.icon = ((ImageView)view.findViewById(R.id.icon));
      holder.progressBar = ((ProgressBar)view.findViewById(R.id.progress_bar));
      holder.nameText = ((TextView)view.findViewById(R.id.name));
      holder.downloadsText = ((TextView)view.findViewById(R.id.downloads));
      holder.descText = ((TextView)view.findViewById(R.id.desc));
      holder.downloadButton = ((Button)view.findViewById(R.id.download_button));
      view.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
      view = convertView;
    }
    Drawable drawable = ImageLoader.loadDrawable(iconUrl);
    if (drawable != null)
    {
      holder.icon.setImageDrawable(drawable);
      holder.progressBar.setVisibility(View.GONE);
      holder.icon.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.icon.setImageDrawable(this.placeholder);
      // The loader gets the icon view, placeholder and progress bar so it can update the row
      // itself; the object is not kept here.
      new com.solbelor.imagelazyload.ImageLoader(iconUrl, this.imageCallback, holder.icon, this.placeholder, holder.progressBar, "/sdcard/.gamebox/");
    }
    holder.nameText.setText(name);
    holder.downloadsText.setText(downloads);
    holder.descText.setText(description);
    // A new listener is set on every bind, so a recycled button always opens the game now shown in
    // that row.
    holder.downloadButton.setOnClickListener(new GameDownloadClickListener(this, position));
    return view;
  }
}
