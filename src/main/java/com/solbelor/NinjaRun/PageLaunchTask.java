/*
 * Starts the FirstPage fade on the background image; FirstPage posts this task with a 2-second
 * delay.
 */
package com.solbelor.NinjaRun;

final class PageLaunchTask implements Runnable {
	private FirstPage page;
	PageLaunchTask(FirstPage firstPage){
	    this.page = firstPage;
	}

	public final void run() {
		page.backgroundImage.startAnimation(page.fadeAnimation);
	}
}
