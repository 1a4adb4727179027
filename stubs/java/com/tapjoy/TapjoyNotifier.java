/*
 * Stand-in for the Tapjoy offer SDK, which no registry here serves.
 */
package com.tapjoy;

public interface TapjoyNotifier {
    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
