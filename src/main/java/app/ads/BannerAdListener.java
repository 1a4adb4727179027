/*
 * Records in its AdMobProvider's bannerReady field whether the most recent ad load succeeded or
 * failed, after the base listener has handled the event.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

class BannerAdListener
  extends AdListener
{
  final AdMobProvider owner;
  
  BannerAdListener(AdMobProvider provider)
  {
    owner = provider;
  }
  
  public void onAdFailedToLoad(int errorCode)
  {
    super.onAdFailedToLoad(errorCode);
    owner.bannerReady = false;
  }
  
  public void onAdLoaded()
  {
    super.onAdLoaded();
    owner.bannerReady = true;
  }
}
