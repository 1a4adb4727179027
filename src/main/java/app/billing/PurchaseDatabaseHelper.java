/*
 * Opens the purchase database file and builds its single table, whose primary key is the order id
 * text. On an upgrade from another version the table is dropped and created again, discarding
 * every stored record rather than migrating it.
 */
package app.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class PurchaseDatabaseHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "purchase.db";
	private static final int CURRENT_VERSION = 1;
	
	// database object
    final PurchaseDatabase owner;

    public PurchaseDatabaseHelper(PurchaseDatabase owner, Context context)
    {
        // The version number given here decides whether onCreate or onUpgrade runs when the
        // database is opened.
        super(context, DATABASE_NAME, null, CURRENT_VERSION);
        this.owner = owner;
    }
    
    private void createTable(SQLiteDatabase db)
    {
    	// Column order here differs from the query's column array; values are always written and
    	// read by name, so it does not matter.
    	String createSql = "CREATE TABLE " + PurchaseDatabase.PurchaseRecord.TABLE_NAME + "(" +
    			PurchaseDatabase.PurchaseRecord.COL_ID + " TEXT PRIMARY KEY, " +
    			PurchaseDatabase.PurchaseRecord.COL_STATE + " INTEGER, " +
    			PurchaseDatabase.PurchaseRecord.COL_PRODUCT_ID + " TEXT, " +
    			PurchaseDatabase.PurchaseRecord.COL_TIME + " INTEGER)";
    	db.execSQL(createSql);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
    	createTable(db);
    }

	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	// An older stored version leads to an empty new table, not a migration.
    	if( oldVersion != CURRENT_VERSION )
    	{
    		Log.w("PurchaseDatabase", "Database upgrade from old: " + oldVersion +" to: " + newVersion);
    		
    		String dropSql = "DROP TABLE IF EXISTS " + PurchaseDatabase.PurchaseRecord.TABLE_NAME;
    		db.execSQL(dropSql);
    		createTable(db);
    	}
    }
}
