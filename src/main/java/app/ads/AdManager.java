/*
 * Keeps a registry of ad providers keyed by name and forwards show, hide, pause, resume and
 * destroy requests to them. Every public method is synchronized on the manager, so the map and the
 * showing flag are read and changed under one lock. Banner calls first hide every banner when one
 * is marked showing, then show through the chosen provider, so only one banner is tracked at a
 * time. Unknown keys are ignored: readiness checks return false and show calls do nothing.
 */
package app.ads;

import java.util.Map;
import java.util.TreeMap;

public class AdManager
{
	/**
	 * A TreeMap keeps providers sorted, so the loops below visit them in alphabetical key order.
	 */
	private final Map<String, AdProvider> providers = new TreeMap<String, AdProvider>();
	/**
	 * Set only after a provider was found for a banner show and cleared by hideAll; interstitials
	 * never change it.
	 */
	private boolean showing = false;
	
	public final synchronized boolean isShowing()
	{
		return showing;
	}
	
	public final synchronized boolean isBannerReady(String keyProvider)
	{
		AdProvider provider = providers.get(keyProvider);
		return provider == null ? false : provider.isBannerReady();
	}
	
	/**
	 * Any provider already stored under the key is replaced; result starts true and is never
	 * changed, so callers always get true.
	 */
	public final synchronized boolean addProvider(String keyProvider, AdProvider provider)
	{
		boolean result = true;
		
		if (providers.containsKey(keyProvider))
		{
			providers.remove(keyProvider);
		}
		
		providers.put(keyProvider, provider);
		
		return result;
	}
	
	public final synchronized void pauseAll()
	{
		for (Map.Entry<String, AdProvider> entry : providers.entrySet())
		{
			AdProvider provider = entry.getValue();
			// A TreeMap accepts null values, so a null provider passed to addProvider is skipped
			// here and in the other loops.
			if (provider!=null)
			{
				provider.pause();
			}
		}
	}
	
	public final synchronized boolean isInterstitialReady(String keyProvider)
	{
		AdProvider provider = providers.get(keyProvider);
		return provider == null ? false : provider.isInterstitialReady();
	}
	
	public final synchronized void resumeAll()
	{
		for (Map.Entry<String, AdProvider> entry : providers.entrySet())
		{
			AdProvider provider = entry.getValue();
			if (provider!=null)
			{
				provider.resume();
			}
		}
	}
	
	public final synchronized void showBannerTop(String keyProvider)
	{
		// Hides the banners of all providers, not only this key's, before the new one is placed.
		if (showing)
			hideAll();
		
		AdProvider provider = providers.get(keyProvider);
		if (provider != null)
		{
			provider.showBannerTop();
			showing = true;
		}
	}
	
	public final synchronized void destroyAll()
	{
		for (Map.Entry<String, AdProvider> entry : providers.entrySet())
		{
			AdProvider provider = entry.getValue();
			if (provider!=null)
			{
				provider.destroy();
			}
		}
	  }
	
	public final synchronized void showBannerBottom(String keyProvider)
	{
	    // Same sequence as showBannerTop; if the key is unknown the old banner stays hidden and
	    // the flag stays false.
	    if (showing) 
	    	hideAll();

	    AdProvider provider = providers.get(keyProvider);
	    if (provider != null) 
	    {
	      provider.showBannerBottom();
	      showing = true;
	    }
	}
	
	public final synchronized void hideAll()
	{
	    for (Map.Entry<String, AdProvider> entry : providers.entrySet()) 
	    {
	      AdProvider provider = entry.getValue();
	      if (provider!=null)
		      provider.hideBanner();
	    }

	    // Cleared even when no provider was registered.
	    showing = false;
	}
	  
	/**
	 * Does not change the showing flag, so isShowing reports banners only.
	 */
	public final synchronized void showInterstitial(String keyProvider)
	{
	    AdProvider provider = providers.get(keyProvider);
	    if (provider != null) 
	    {
	      provider.showInterstitial();
	    }
	}
}
