/*
 * Holds the FlashAdView whose countdown it serves; startCountdown installs a new one each call.
 */
package app.adx.ad.view;

import app.ads.util.FlashCountdown;

public class FlashCountdownCallback implements FlashCountdown.FlashCallback
{
    public final FlashAdView view;

    public FlashCountdownCallback( FlashAdView view )
    {
        this.view = view;
    }

}
