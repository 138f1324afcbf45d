/*
 * Full-screen splash page that may show an ad image and a download button. After 2 seconds
 * PageLaunchTask starts a 4-second fade of the background image, and AnimationEndListener moves to
 * StartActivity when the fade ends. The Facebook, Twitter and download buttons open outside pages
 * through their listeners, which read this activity's package-visible fields.
 */
package com.solbelor.NinjaRun;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solbelor.ad.AdBanner;
import com.solbelor.util.AdConfig;

public class FirstPage extends Activity {
	
	private Button downloadButton;
	private Handler handler = new Handler();
	AlphaAnimation fadeAnimation;
	AdBanner adHelper ;
	RelativeLayout contentLayout;
    ImageView backgroundImage;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		         WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.first_page);
		
		adHelper = new AdBanner(this);
		fadeAnimation = new AlphaAnimation(1f, 0f);
		fadeAnimation.setRepeatCount(0);
		fadeAnimation.setDuration(4000);
		contentLayout = (RelativeLayout)findViewById(R.id.first_page);
		
		downloadButton = (Button)findViewById(R.id.game_download);
		backgroundImage = (ImageView)findViewById(R.id.first_page_image);
		// The ad image and download button appear only when the ad helper has a drawable and
		// AdConfig.enabled is set.
		if(adHelper.getDrawable() != null && AdConfig.enabled){
			downloadButton.setVisibility(View.VISIBLE);
			backgroundImage.setBackgroundDrawable(adHelper.getDrawable());
		}
		
		handler.postDelayed(new PageLaunchTask(this), 2000);
		fadeAnimation.setAnimationListener(new AnimationEndListener(this));
		
		 Button facebook = (Button) findViewById(R.id.facebook);
         facebook.setOnClickListener(new FacebookClickListener(this));

         Button twitter = (Button) findViewById(R.id.twitter);
         twitter.setOnClickListener(new TwitterClickListener(this));

		 downloadButton.setOnClickListener(new DownloadClickListener(this));
	}		
}
