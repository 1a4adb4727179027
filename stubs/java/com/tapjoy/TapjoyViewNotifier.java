/*
 * Stand-in for the Tapjoy offer SDK, which no registry here serves.
 */
package com.tapjoy;

public interface TapjoyViewNotifier {
    void viewWillOpen(int viewType);

    void viewWillClose(int viewType);

    void viewDidOpen(int viewType);

    void viewDidClose(int viewType);
}
