/*
 * Fills in this game's sign-up defaults and, once sign-up finishes, may launch the game before
 * closing itself.
 */
package com.solbelor.ninjarush;

import android.content.Intent;

import com.solbelor.NinjaRun.R;
import com.solbelor.bannerad.signup.SignUpActivity;

public class NinjaRushSignupActivity extends SignUpActivity
{

	@Override
	public final void setDefaultValues()
	{
		enabledByDefault = false;
		defaultText = "";
		appName = getString(R.string.app_name);
		iconResId = R.drawable.icon;
	}

	@Override
	public final void onSignUpFinished()
	{
		// Mode 1 (also the default) opens the game after sign-up
		if (getIntent().getIntExtra("PARAM_SINGUP_MODE", 1) == 1)
		{
			startActivity(new Intent(NinjaRushSignupActivity.this,
					NinjaRushActivity.class));
		}
		// Runs in every mode, so the sign-up activity closes whether or not the game was started.
		NinjaRushSignupActivity.this.finish();
	}

}
