/*
 * On click, opens the GameBox activity from the HighScore activity when the gameBoxEnabled feature
 * flag is set; otherwise it sends a VIEW intent for a product web page, which any app that handles
 * http links can open.
 */
package com.solbelor.gamebox;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbelor.util.FeatureFlags;

final class GameBoxLauncherClickListener implements View.OnClickListener {
    GameBoxLauncherClickListener(final HighScore highScore) {
        this.highScore = highScore;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent2 = null;
        // The flag is read on each click, so a change takes effect on the next tap.
        if (FeatureFlags.gameBoxEnabled) {
            final Intent intent = new Intent(this.highScore, GameBox.class);
            this.highScore.startActivity(intent);
        }
        else {
            intent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://www.gamestudio.example/product.html"));
            this.highScore.startActivity(intent2);
        }
    }

    private HighScore highScore;
}
