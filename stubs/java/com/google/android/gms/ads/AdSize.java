/*
 * Stand-in for the AdMob SDK's banner sizes, which no registry here serves.
 */
package com.google.android.gms.ads;

public class AdSize {
    /** A banner as wide as the screen, 50 dp high. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    /**
     * Always 50 here; the SDK's smart banner height follows the screen height.
     */
    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
