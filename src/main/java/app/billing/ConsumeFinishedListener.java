package app.billing;

// hears how a purchase flow ended
public interface ConsumeFinishedListener
{
	/**
	 * The purchase is null whenever the result is not a verified success.
	 */
	void consumeFinished(IabResult result, Purchase purchase);
}
