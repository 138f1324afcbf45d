/*
 * Lets an owner hand ScoreSubmitter a Handler through its constructor.
 */
package com.solbelor.gamebox;

import android.os.Handler;

public interface HandlerProvider {
	abstract Handler getHandler();
}
