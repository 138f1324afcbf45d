/*
 * Entry page: setupPage clears the inherited enabled flag, and enterGame launches
 * NinjaRushActivity, then finishes this page so Back skips it.
 */
package com.solbelor.ninjarush;

import android.content.Intent;

import com.solbelor.bannerad.firstpage.BannerFirstPage;

public class FirstPage extends BannerFirstPage {
	@Override
	public void setupPage() {
		enabled = false;
	}

	@Override
	public void enterGame() {
		startActivity(new Intent(this, NinjaRushActivity.class));
		finish();
	}

	@Override
	public void onLeave() {

	}
}
