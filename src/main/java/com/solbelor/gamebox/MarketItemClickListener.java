package com.solbelor.gamebox;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.solbelor.net.model.GameInfo;

final class MarketItemClickListener implements AdapterView.OnItemClickListener {
    MarketItemClickListener(final GameBox gameBox) {
        this.gameBox = gameBox;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Opens a Market search for the tapped game's package. The position indexes
        // HighScore.gameList, whose items must be GameInfo.
        final Uri uri = Uri.parse("market://search?q=pname:" + ((GameInfo) HighScore.gameList.get(position)).packageName);
        this.gameBox.startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    private GameBox gameBox;
}
