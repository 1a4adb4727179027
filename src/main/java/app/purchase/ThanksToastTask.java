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
		String text = String.format("Congratulations, the coins you purchased have been received!");
		Toast.makeText(GameApp.instance, text, Toast.LENGTH_LONG).show();
	}
}
