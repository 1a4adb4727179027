/*
 * Stand-in for the Tapjoy offer SDK, which no registry here serves.
 */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
    void earnedTapPoints(int amount);
}
