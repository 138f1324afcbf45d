/*
 * When the splash fade ends, hides the FirstPage content, opens StartActivity and finishes the
 * splash page so Back cannot return to it; start and repeat events do nothing.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class AnimationEndListener implements AnimationListener{
    private FirstPage page;
    AnimationEndListener(FirstPage p){
        this.page = p;
    }

	public final void onAnimationEnd(Animation animation) {
		page.contentLayout.setVisibility(View.GONE);
		Intent intent = new Intent(page, StartActivity.class);
		page.startActivity(intent);
		page.finish();
	}

	public final void onAnimationRepeat(Animation animation) {
		
	}

	public final void onAnimationStart(Animation animation) {
		
	}
	
}
