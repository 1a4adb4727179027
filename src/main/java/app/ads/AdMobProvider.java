/*
 * Wraps one Google Mobile Ads banner and one interstitial for an activity. The constructor creates
 * both and starts loading them at once, and listener objects set the ready flags as loads finish.
 * The banner is a single view moved between a top and a bottom container in the activity layout,
 * so showing it in one spot first detaches it from the other. pause, resume and destroy act on the
 * banner only.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.valberia.gardenmania.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobProvider
  extends AdProvider
{
  private AdView bannerView = null;
  InterstitialAd interstitial = null;
  private ViewGroup topContainer = null;
  private ViewGroup bottomContainer = null;
  /**
   * Package-visible so the listener classes can set these flags; read back through isBannerReady
   * and isInterstitialReady.
   */
  boolean bannerReady = false;
  boolean interstitialReady = false;
  
  public AdMobProvider(Activity activity, String keyProvider, String bannerId, String interId)
  {
    super(activity, keyProvider);
    setupBanner(bannerId);
    setupInterstitial(interId);
  }
  
  private final void setupBanner(String bannerId)
  {
    // Both containers must exist in the activity's layout, because show and hide use them without
    // null checks.
    topContainer = activity.findViewById(R.id.ad_layout_top);
    bottomContainer = activity.findViewById(R.id.ad_layout_bottom);
    bannerView = new AdView(activity);
    bannerView.setAdUnitId(bannerId);
    // SMART_BANNER lets the SDK choose the banner height for the current screen width.
    bannerView.setAdSize(AdSize.SMART_BANNER);
    bannerView.setAdListener(new BannerAdListener(this));
    bannerView.loadAd(new AdRequest.Builder().build());
  }
  
  private final void setupInterstitial(String interId)
  {
    interstitial = new InterstitialAd(activity);
    interstitial.setAdUnitId(interId);
    interstitial.setAdListener(new InterstitialAdListener(this));
    interstitial.loadAd(new AdRequest.Builder().build());
  }
  
  public boolean isBannerReady()
  {
    return bannerReady;
  }
  
  public boolean isInterstitialReady()
  {
    return interstitialReady;
  }
  
  public final void pause()
  {
    bannerView.pause();
  }
  
  public final void resume()
  {
    bannerView.resume();
  }
  
  public final void destroy()
  {
    bannerView.destroy();
  }
  
  public void showBannerTop()
  {
    // A view can have only one parent, and addView on an attached view throws, so the banner is
    // detached first.
    hideBanner();
    topContainer.addView(bannerView);
  }
  
  public void showBannerBottom()
  {
    hideBanner();
    bottomContainer.addView(bannerView);
  }
  
  public void hideBanner()
  {
    if (bannerView.getParent() != null)
    {
      // The current parent is not identified; removing from both containers covers either spot.
      topContainer.removeView(bannerView);
      bottomContainer.removeView(bannerView);
    }
  }
  
  public void showInterstitial()
  {
    // Checks the ad object itself rather than the ready flag before showing.
    if (interstitial.isLoaded()) {
      interstitial.show();
    }
  }
}
