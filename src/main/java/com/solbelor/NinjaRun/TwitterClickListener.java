/*
 * Opens a fixed Twitter profile through a view intent when the FirstPage Twitter button is tapped.
 */
package com.solbelor.NinjaRun;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class TwitterClickListener implements View.OnClickListener{
    private FirstPage page;
    TwitterClickListener(FirstPage p){
        page = p;
    }

	public final void onClick(View v) {
	    Uri url = Uri.parse("http://twitter.com/examplestudio");
	    Intent intent = new Intent(Intent.ACTION_VIEW, url);
	    page.startActivity(intent);
	}
}
