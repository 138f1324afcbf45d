/*
 * Caches the child views of one game list row, so GameListAdapter finds them once per inflated
 * view.
 */
package com.solbelor.gamebox;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder
{
  Button downloadButton;
  TextView downloadsText;
  ImageView icon;
  TextView nameText;
  TextView descText;
  ProgressBar progressBar;
}
