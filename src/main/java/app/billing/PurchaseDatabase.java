/*
 * Stores purchase records in a local SQLite table keyed by order id, used to tell whether a
 * purchase has been seen before. The helper creates or upgrades the table and the constructor
 * opens it for writing; if that fails the object keeps working without a database, and
 * savePurchase then reports every purchase as new. Each save writes the record with replace, so a
 * repeated order overwrites its earlier row.
 */
package app.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PurchaseDatabase
{
	// Database table columns
	private static final String[] columns =
		{ PurchaseDatabase.PurchaseRecord.COL_ID,
			PurchaseDatabase.PurchaseRecord.COL_PRODUCT_ID,
			PurchaseDatabase.PurchaseRecord.COL_STATE,
			PurchaseDatabase.PurchaseRecord.COL_TIME };
	
	/**
	 * Null when opening failed; savePurchase checks this before any query.
	 */
	private SQLiteDatabase database;
	private PurchaseDatabaseHelper helper;
	
	public PurchaseDatabase(Context context)
	{
		helper = new PurchaseDatabaseHelper(this, context);
		
    	try
    	{
    		// On first use this creates the file and runs the helper's onCreate to build the
    		// table.
    		database = helper.getWritableDatabase();
    	} catch( Exception e ) {
    		database = null;
    		Log.e("PurchaseDatabase", "SQLiteException: unable to open database file");
    	}
	}
	
	private void insertRecord(String id, String productID, int state, long timestamp)
	{
		ContentValues values = new ContentValues();
		values.put(PurchaseDatabase.PurchaseRecord.COL_ID, id);
		values.put(PurchaseDatabase.PurchaseRecord.COL_PRODUCT_ID, productID);
		values.put(PurchaseDatabase.PurchaseRecord.COL_STATE, state);
		values.put(PurchaseDatabase.PurchaseRecord.COL_TIME, timestamp);
		// replace removes a row with the same primary key before inserting, so each order id is
		// stored at most once.
		database.replace(PurchaseDatabase.PurchaseRecord.TABLE_NAME, null, values);
	}
	
	public void close()
	{
		helper.close();
	}
	
	// returns true when the purchase was not recorded before (or no database is available)
	public boolean savePurchase(Purchase item)
	{
		boolean newPurchase = false;
		
		if( database == null )
			return true;
		
		// Newness depends on the order id alone; product, state and time take no part.
		Cursor c = database.query(PurchaseRecord.TABLE_NAME, columns,
				PurchaseRecord.COL_ID + "=?", new String[]{item.getOrderId()},
				null, null, null, null);
		
		// A missing cursor counts as no match. Example: the first save of an order finds 0 rows
		// and returns true; a second save of that order finds 1 row, rewrites it and returns
		// false.
		if( c == null || ( c.getCount() == 0 ) )
		{
			newPurchase = true;
			insertRecord(item.getOrderId(), item.getSku(), item.getPurchaseState(), item.getPurchaseTime());
			if( c != null )
				c.close();
		}
		else
		{
			c.close();
			insertRecord(item.getOrderId(), item.getSku(), item.getPurchaseState(), item.getPurchaseTime());
		}

		return newPurchase;
	}
	
	/**
	 * Table and column names shared by the query above and the helper's create statement.
	 */
	public static class PurchaseRecord
	{
		public static final String TABLE_NAME = "record";
		
		public static final String COL_ID = "_id";
	    public static final String COL_PRODUCT_ID = "productId";
	    public static final String COL_STATE = "state";
	    public static final String COL_TIME = "purchaseTime";
	}
}
