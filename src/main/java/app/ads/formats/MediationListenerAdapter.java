/*
 * Relays a mediation adapter's callbacks to a rewarded-ad listener, wrapping the adapter with
 * ObjectWrapper so the listener learns which adapter fired. Load failure, load, open, click,
 * close, reward and video start and end events are forwarded, and the other callbacks are empty.
 * Each forwarding method reads the listener into a local and skips the call when it is null.
 */
package app.ads.formats;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Forwards mediation adapter callbacks to a rewarded ad listener, passing the wrapped adapter.
 */
public final class MediationListenerAdapter extends MediationAdapterListenerStub {
  /**
   * May be null, and then every forwarding method does nothing.
   */
  public final RewardedAdCallbacks listener;
  public final Adapter adapter;

  public MediationListenerAdapter(Adapter adapter, RewardedAdCallbacks listener) {
    this.adapter = adapter;
    this.listener = listener;
  }

  /**
   * Metadata changes are ignored.
   */
  @Override
  public final void onAdMetadataChanged() {
  }

  @Override
  public final void onAdFailedToLoad(int i) {
    // Copied into a local so the null check and the call use the same reference.
    RewardedAdCallbacks listener = this.listener;
    if (listener != null) {
      listener.onAdFailedToLoad(ObjectWrapper.wrap(this.adapter), i);
    }
  }

  /**
   * Failure variants that carry a message or error object are not forwarded; only the code-only
   * onAdFailedToLoad reaches the listener.
   */
  @Override
  public final void onAdFailedToLoadWithMessage(int i, String str) {
  }

  @Override
  public final void onRewardGranted(RewardEntry rewardEntry) {
  }

  @Override
  public final void onCustomClick(CustomTemplateAd customTemplateAd, String str) {
  }

  @Override
  public final void onRewarded(EarnedReward reward) {
    RewardedAdCallbacks listener = this.listener;
    if (listener != null) {
      // The reward is repacked as a new RewardEntry built from its type and amount, not passed
      // through as is.
      listener.onRewarded(ObjectWrapper.wrap(this.adapter), new RewardEntry(reward.getType(), reward.getAmount()));
    }
  }

  @Override
  public final void onAdFailedToLoadWithError(zze adError) {
  }

  @Override
  public final void onAppEvent(String str, String str2) {
  }

  @Override
  public final void onAdFailedToShowWithMessage(String str) {
  }

  @Override
  public final void onVideoStart() {
    RewardedAdCallbacks listener = this.listener;
    if (listener != null) {
      listener.onVideoStarted(ObjectWrapper.wrap(this.adapter));
    }
  }

  @Override
  public final void onAdFailedToShowWithError(zze adError) {
  }

  @Override
  public final void onAdFailedToShow(int i) {
  }

  @Override
  public final void onAdClicked() {
    RewardedAdCallbacks listener = this.listener;
    if (listener != null) {
      listener.onAdClicked(ObjectWrapper.wrap(this.adapter));
    }
  }

  @Override
  public final void onAdClosed() {
    RewardedAdCallbacks listener = this.listener;
    if (listener != null) {
      listener.onAdClosed(ObjectWrapper.wrap(this.adapter));
    }
  }

  /**
   * Impression and leave-application events are dropped.
   */
  @Override
  public final void onAdImpression() {
  }

  @Override
  public final void onAdLeftApplication() {
  }

  @Override
  public final void onAdLoaded() {
    RewardedAdCallbacks listener = this.listener;
    if (listener != null) {
      listener.onAdLoaded(ObjectWrapper.wrap(this.adapter));
    }
  }

  @Override
  public final void onAdOpened() {
    RewardedAdCallbacks listener = this.listener;
    if (listener != null) {
      listener.onAdOpened(ObjectWrapper.wrap(this.adapter));
    }
  }

  @Override
  public final void onVideoEnd() {
    RewardedAdCallbacks listener = this.listener;
    if (listener != null) {
      // Video end is reported to the listener as completion.
      listener.onVideoCompleted(ObjectWrapper.wrap(this.adapter));
    }
  }

  /**
   * Pause and play events are not forwarded; only start and end are.
   */
  @Override
  public final void onVideoPause() {
  }

  @Override
  public final void onVideoPlay() {
  }
}
