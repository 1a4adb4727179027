/*
 * Runs on the render thread to hand the purchased item index to the game; if the game accepts it,
 * a thank-you toast is posted to the UI thread.
 */
package app.purchase;

import com.valberia.helper.EzAppUtils;
import com.valberia.render.GameActivity;

class PurchaseSuccessTask implements Runnable
{
	final GameBilling owner;
	private final int itemIndex;
	
	PurchaseSuccessTask(GameBilling owner, int itemIndex)
	{
		this.owner = owner;
		this.itemIndex = itemIndex;
	}
	
	@Override
	public void run()
	{	
		if (EzAppUtils.onIAPSuccess(itemIndex, 0))
			GameActivity.instance.runOnUiThread(new ThanksToastTask(this));
	}
}
