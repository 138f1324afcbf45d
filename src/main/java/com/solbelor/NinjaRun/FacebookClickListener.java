/*
 * Opens a fixed Facebook page through a view intent when the FirstPage Facebook button is tapped.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FacebookClickListener implements View.OnClickListener{
    private FirstPage page;
    FacebookClickListener(FirstPage p){
        page = p;
    }

	public final void onClick(View v) {
		 Uri url = Uri.parse("http://www.facebook.com/pages/Example-Studio/100000000000000");
		 Intent intent = new Intent(Intent.ACTION_VIEW, url);
		 page.startActivity(intent);
	}
	
}
