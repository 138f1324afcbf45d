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
  private ImageLoadCallback imageLoader;
  private LayoutInflater inflater;
  private Drawable placeholder;

  public GameListAdapter(Context paramContext, List paramList, ImageLoadCallback paramImageLoadCallback, Drawable paramDrawable)
  {
    this.context = paramContext;
    if (paramList == null)
      LogHolder.logger.log(getClass(), new Object[] { "games==null!!!!!!!!!!!!!!!!!!!" });
    else
      this.games = ((GameInfo[])paramList.toArray(new GameInfo[0]));
    this.imageLoader = paramImageLoadCallback;
    this.placeholder = paramDrawable;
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
  public final Object getItem(int paramInt)
  {
    return this.games[paramInt];
  }

  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    String name = this.games[paramInt].labelName;
    String iconUrl = this.games[paramInt].iconLink;
    String downloads = new StringBuilder(String.valueOf(this.games[paramInt].downloadCount)).append(", downloads").toString();
    String description = this.games[paramInt].description;
    LogHolder.logger.log(getClass(), new Object[] { "url:", iconUrl });
    ViewHolder localViewHolder;
    View localView;
    if (paramView == null)
    {
      localView = this.inflater.inflate(R.layout.gamebox_list_row, null);
      localViewHolder = new ViewHolder();
      localViewHolder.icon = ((ImageView)localView.findViewById(R.id.icon));
      localViewHolder.progressBar = ((ProgressBar)localView.findViewById(R.id.progress_bar));
      localViewHolder.nameText = ((TextView)localView.findViewById(R.id.name));
      localViewHolder.downloadsText = ((TextView)localView.findViewById(R.id.downloads));
      localViewHolder.descText = ((TextView)localView.findViewById(R.id.desc));
      localViewHolder.downloadButton = ((Button)localView.findViewById(R.id.download_button));
      localView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
      localView = paramView;
    }
    Drawable localDrawable = ImageLoader.loadDrawable(iconUrl);
    if (localDrawable != null)
    {
      localViewHolder.icon.setImageDrawable(localDrawable);
      localViewHolder.progressBar.setVisibility(View.GONE);
      localViewHolder.icon.setVisibility(View.VISIBLE);
    }
    else
    {
      localViewHolder.icon.setImageDrawable(this.placeholder);
      new com.solbelor.imagelazyload.ImageLoader(iconUrl, this.imageLoader, localViewHolder.icon, this.placeholder, localViewHolder.progressBar, "/sdcard/.gamebox/");
    }
    localViewHolder.nameText.setText(name);
    localViewHolder.downloadsText.setText(downloads);
    localViewHolder.descText.setText(description);
    localViewHolder.downloadButton.setOnClickListener(new GameDownloadClickListener(this, paramInt));
    return localView;
  }
}
