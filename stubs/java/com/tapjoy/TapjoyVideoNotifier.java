/*
 * Stand-in for the Tapjoy offer SDK, which no registry here serves.
 */
package com.tapjoy;

public interface TapjoyVideoNotifier {
    void videoStart();

    void videoComplete();

    void videoError(int statusCode);
}
