/*
 * Base type for the ad networks held by the ad manager: subclasses must supply banner placement,
 * hiding, interstitial display and readiness, while the lifecycle hooks default to doing nothing.
 */
package app.ads;

import android.app.Activity;

public abstract class AdProvider
{
	protected final Activity activity;
	protected final String keyProvider;
	
	public AdProvider(Activity activity, String keyProvider)
	{
		this.activity = activity;
		this.keyProvider = keyProvider;
	}
	
	public abstract void showBannerTop();
	
	public abstract void showBannerBottom();
	
	public abstract void showInterstitial();
	
	public abstract boolean isBannerReady();
	
	public abstract boolean isInterstitialReady();
	
	public abstract void hideBanner();
		
	/**
	 * Empty defaults let a provider without lifecycle needs ignore pause, resume and destroy.
	 */
	public void pause() {}
	
	public void resume() {}
	
	public void destroy() {}
}
