/*
 * Flips the reward view's mute flag between 0 and 1 on each click and has the view apply the new
 * state to its icon and player.
 */
package app.adx.ad.view;

import android.view.View;

public class MuteToggleListener implements View.OnClickListener
{
    public final RewardAdView rewardView;

    public MuteToggleListener(RewardAdView adView) {
        this.rewardView = adView;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 0 becomes 0, so a flag of 1 goes back to sound on.
        rewardView.muteState = (rewardView.muteState == 0) ? 1 : 0;
        rewardView.updateMuteState();
    }
}
