/*
 * Dialog button handler that reads the entered player name and submits the score under it, or
 * shows a toast when the name is empty.
 */
package com.solbelor.gamebox;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.solbelor.NinjaRun.R;
import com.solbelor.util.StringUtil;
import com.solbelor.util.ToastUtil;

final class NameInputListener
  implements DialogInterface.OnClickListener
{
  private ScoreSubmitter submitter;
  private final String currentName;
  private final EditText input;
  private final Context context;
  private final int score;

  NameInputListener(ScoreSubmitter submitter, EditText input, Context context, int score, String currentName)
  {
    this.submitter = submitter;
    this.input = input;
    this.context = context;
    this.score = score;
    this.currentName = currentName;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    String name = this.input.getText().toString();
    if (StringUtil.isNotEmpty(name))
      this.submitter.submitScore(this.context, name, this.score, !this.currentName.equals(name));
    else
      ToastUtil.show(this.context, R.string.gamebox_name_empty);
  }
}
