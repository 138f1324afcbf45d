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
  private ScoreSubmitter activity;
  private final String currentName;
  private final EditText input;
  private final Context context;
  private final int score;

  NameInputListener(ScoreSubmitter paramScoreSubmitter, EditText paramEditText, Context paramContext, int paramInt, String paramString)
  {
    this.activity = paramScoreSubmitter;
    this.input = paramEditText;
    this.context = paramContext;
    this.score = paramInt;
    this.currentName = paramString;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String name = this.input.getText().toString();
    if (StringUtil.isNotEmpty(name))
      this.activity.submitScore(this.context, name, this.score, !this.currentName.equals(name));
    else
      ToastUtil.show(this.context, R.string.gamebox_name_empty);
  }
}
