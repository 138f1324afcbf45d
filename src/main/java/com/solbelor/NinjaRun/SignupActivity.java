/*
 * Configures an inherited signup screen by hiding its title, setting the app name and icon, and
 * replacing itself with StartActivity.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;

public class SignupActivity extends SignUpActivity {
	@Override
	public final void initDefaults() {
        mShowTitle = false;
        mTitle = getString(R.string.app_name);
        mIconResId = R.drawable.icon;
	}
	@Override
	public final void openStartActivity() {
        startActivity(new Intent(this, StartActivity.class));
        // Finishing removes signup from the back stack, so Back from StartActivity does not return
        // here.
        finish();		
	}

}
