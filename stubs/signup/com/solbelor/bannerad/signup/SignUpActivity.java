/*
 * Builds its screen in code with no layout resource, so the Start label is fixed and the icon is
 * whatever mIconResId holds after initDefaults.
 */
package com.solbelor.bannerad.signup;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands in for the maker's sign-up SDK, which is absent: it holds no sign-in service. On create
 * the subclass sets its defaults, then the screen shows the icon, the title when mShowTitle is set,
 * and a button that calls openStartActivity.
 */
public abstract class SignUpActivity extends Activity {
	protected boolean mShowTitle;
	protected String mTitle;
	protected int mIconResId;

	/**
	 * Sets mShowTitle, mTitle and mIconResId; runs before the views are built.
	 */
	public abstract void initDefaults();

	/**
	 * Leaves the sign-up screen for the app's start screen.
	 */
	public abstract void openStartActivity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDefaults();
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		ImageView icon = new ImageView(this);
		icon.setImageResource(mIconResId);
		layout.addView(icon);

		if (mShowTitle) {
			TextView title = new TextView(this);
			title.setText(mTitle);
			layout.addView(title);
		}

		Button start = new Button(this);
		start.setText("Start");
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStartActivity();
			}
		});
		layout.addView(start);
		setContentView(layout);
	}
}
