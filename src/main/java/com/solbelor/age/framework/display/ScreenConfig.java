/*
 * Records the screen size and its scale against an 854 by 480 reference; e.g. a 1708-pixel width
 * gives scaleX 2.0.
 */
package com.solbelor.age.framework.display;

public final class ScreenConfig {

    public static void setScreenSize(int screenWidth, int screenHeight) {
        scaleX = screenWidth / 854.0F;
        scaleY = screenHeight / 480.0F;
        width = screenWidth;
        height = screenHeight;
    }

    private static float scaleX = 0;

    private static float scaleY = 0;

    private static int width = 0;

    private static int height = 0;
}
