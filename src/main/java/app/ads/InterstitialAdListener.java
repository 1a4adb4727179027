/*
 * Keeps the owning provider's interstitial ready flag in step with the ad's lifecycle. A closed or
 * failed ad clears the flag and requests a new ad on the same object, so after each show or
 * failure another load is under way; a finished load sets the flag again.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class InterstitialAdListener
  extends AdListener
{
  final AdMobProvider owner;
  
  InterstitialAdListener(AdMobProvider provider)
  {
    owner = provider;
  }
  
  public void onAdClosed()
  {
    super.onAdClosed();
    owner.interstitialReady = false;
    // Reloading here means the next showInterstitial has a fresh ad once onAdLoaded fires.
    owner.interstitial.loadAd(new AdRequest.Builder().build());
  }
  
  public void onAdFailedToLoad(int errorCode)
  {
    super.onAdFailedToLoad(errorCode);
    owner.interstitialReady = false;
    owner.interstitial.loadAd(new AdRequest.Builder().build());
  }
  
  public void onAdLeftApplication()
  {
    super.onAdLeftApplication();
  }
  
  public void onAdLoaded()
  {
    super.onAdLoaded();
    owner.interstitialReady = true;
  }
  
  public void onAdOpened()
  {
    super.onAdOpened();
  }
}
