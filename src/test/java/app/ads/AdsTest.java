/*
 * Robolectric tests of the ad calls in EzAppUtils against the game's top and bottom ad containers.
 * The first test moves an AdMob banner from the top to the bottom, hides it, shows and hides it
 * again, then expects the interstitial to be ready and shown. The second expects that a provider
 * other than admob, or a call with either unit id blank, leaves neither banner nor interstitial
 * available.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.valberia.gardenmania.GameApp;
import com.valberia.gardenmania.GameHarness;
import com.valberia.gardenmania.R;
import com.valberia.helper.EzAppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ViewGroup top;
    private ViewGroup bottom;

    @Before
    public void setUp() {
        // Each test starts a fresh game activity and keeps its two ad containers, whose child
        // counts show where the banner sits.
        GameApp app = GameHarness.start().get();
        top = app.findViewById(R.id.ad_layout_top);
        bottom = app.findViewById(R.id.ad_layout_bottom);
    }

    @Test
    public void admobBannerShowsInOnePlaceAtATimeAndTheInterstitialWhenReady() {
        EzAppUtils.initAdVender("admob", "banner-unit", "interstitial-unit");
        assertTrue(EzAppUtils.hasBannerAvailable("admob"));
        EzAppUtils.showAdTop();
        assertEquals(1, top.getChildCount());
        assertTrue(EzAppUtils.isAdShown());
        // Showing at the bottom while the top banner is up is expected to move it, leaving the top
        // container empty.
        EzAppUtils.showBannerAtBottom("admob");
        assertEquals(0, top.getChildCount());
        assertEquals(1, bottom.getChildCount());
        assertTrue(EzAppUtils.hasBannerShown());
        EzAppUtils.hideAd();
        assertEquals(0, bottom.getChildCount());
        assertFalse(EzAppUtils.isAdShown());
        EzAppUtils.showBannerAtTop("admob");
        EzAppUtils.hideAllBanners();
        assertEquals(0, top.getChildCount());
        assertFalse(EzAppUtils.hasBannerShown());

        assertTrue(EzAppUtils.isFullAdReady());
        assertTrue(EzAppUtils.hasInterstitialAvailable("admob"));
        assertTrue(EzAppUtils.showFullAd());
        assertTrue(GameHarness.logged("AdMob", "interstitial shown"));
    }

    @Test
    public void anotherProviderOrAnEmptyIdLoadsNoAds() {
        EzAppUtils.initAdVender("youmi", "banner-unit", "interstitial-unit");
        // Each of the three inits has one unusable argument, so after all of them no ad is
        // expected to be available.
        EzAppUtils.initAdVender("admob", "", "interstitial-unit");
        EzAppUtils.initAdVender("admob", "banner-unit", "");
        assertFalse(EzAppUtils.hasBannerAvailable("admob"));
        EzAppUtils.showAdTop();
        assertEquals(0, top.getChildCount());
        assertFalse(EzAppUtils.isAdShown());
        assertFalse(EzAppUtils.isFullAdReady());
        assertFalse(EzAppUtils.showFullAd());
        // showInterstitial is expected to log nothing when no interstitial loaded.
        EzAppUtils.showInterstitial("admob");
        assertFalse(GameHarness.logged("AdMob", "interstitial shown"));
    }
}
