/*
 * Finishes the loading activity when it receives a message whose what field is 1; every other
 * message is ignored.
 */
package com.solbelor.age.framework;

import android.os.Handler;
import android.os.Message;

final class LoadingHandler extends Handler {
    private AbsLoadingActivity activity;

    LoadingHandler(AbsLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 1:
            // Loading finished
            activity.finish();
            break;
        default:
            break;
        }
    }
}
