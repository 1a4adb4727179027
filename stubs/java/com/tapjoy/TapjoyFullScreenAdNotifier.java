/*
 * Stand-in for the Tapjoy offer SDK, which no registry here serves.
 */
package com.tapjoy;

public interface TapjoyFullScreenAdNotifier {
    void getFullScreenAdResponse();

    void getFullScreenAdResponseFailed(int responseCode);
}
