/*
 * Receives the IabResult with which IabHelper.startSetup ends.
 */
package app.billing;

public interface SetupFinishedListener
{
	void setupFinished(IabResult result);
}
