/*
 * Skip-button action: plays the shoot sound, then sends the tutorial straight into its closing
 * fade.
 */
package com.solbelor.NinjaRun.tutorial;

import com.solbelor.NinjaRun.audio.SoundEffects;
import com.solbelor.NinjaRun.hud.Action;

final class TutorialSkipAction extends Action
{

    @Override
    public final void run()
    {
        SoundEffects.playShoot();
        Tutorial.startClosingFade();
    }

}
