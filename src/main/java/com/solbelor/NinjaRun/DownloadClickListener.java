/*
 * Handles the FirstPage download button: it opens a market search for the package name the ad
 * helper supplies, marks the ad as clicked in private preferences, then logs an event to the
 * server.
 */
package com.solbelor.NinjaRun;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbelor.b.api.ServerApi;
import com.solbelor.util.StringUtil;

final class DownloadClickListener implements View.OnClickListener{
    private FirstPage page;
    DownloadClickListener(FirstPage p){
        page = p;
    }
	public final void onClick(View v) {
        String pName = page.adHelper.getMarketLink();
        // A link that fails this check skips all three steps, including the preference write.
        if(StringUtil.isNotEmpty(pName)){
        	Uri marketUri = Uri.parse("http://market.android.com/search?q=pname:"+pName);
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			page.startActivity(intent);
			page.getSharedPreferences("game_ad_version_preference", Context.MODE_PRIVATE)
			.edit()
			.putBoolean("game_ad_isclicked", true)
			.commit();
			try {
				ServerApi.instance.logEvent("HOMEADS_V1_NINJIA");
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
}
