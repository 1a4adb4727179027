/*
 * Shows a long toast confirming the purchase; PurchaseSuccessTask posts it to the UI thread rather
 * than showing it from the render thread.
 */
package app.purchase;

import android.widget.Toast;

import com.valberia.gardenmania.GameApp;

class ThanksToastTask implements Runnable
{
	final PurchaseSuccessTask task;
	
	ThanksToastTask(PurchaseSuccessTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		Toast.makeText(GameApp.instance, "Congratulations, the coins you purchased have been received!", Toast.LENGTH_LONG).show();
	}
}
