/*
 * Robolectric tests of PurchaseDatabase.savePurchase, which is expected to return true only for an
 * order id not stored before. They also expect an upgrade from version 0 to 1 through
 * PurchaseDatabaseHelper to forget stored orders, and a context whose database cannot be created
 * to report every save as new, the same order included.
 */
package app.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDatabaseTest {
    @Test
    public void savePurchaseIsTrueOnlyForAnOrderNotStoredBefore() throws Exception {
        PurchaseDatabase database = new PurchaseDatabase(RuntimeEnvironment.getApplication());
        assertTrue(database.savePurchase(SellingStore.purchase("order-1", "item_01", "p")));
        assertFalse(database.savePurchase(SellingStore.purchase("order-1", "item_01", "p")));
        // A different order id for the same SKU counts as new, so orders, not items, are what is
        // checked.
        assertTrue(database.savePurchase(SellingStore.purchase("order-2", "item_01", "p")));
        database.close();
    }

    @Test
    public void anUpgradeFromAnOlderVersionRebuildsTheTable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PurchaseDatabase database = new PurchaseDatabase(context);
        assertTrue(database.savePurchase(SellingStore.purchase("order-1", "item_01", "p")));
        // The helper is built over the same database and upgraded on its own writable handle;
        // afterwards the same order is expected to save as new again.
        PurchaseDatabaseHelper helper = new PurchaseDatabaseHelper(database, context);
        helper.onUpgrade(helper.getWritableDatabase(), 0, 1);
        assertTrue(database.savePurchase(SellingStore.purchase("order-1", "item_01", "p")));
        database.close();
        helper.close();
    }

    @Test
    public void withoutADatabaseEveryPurchaseIsNew() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A temporary regular file stands where the databases folder would be, so no database file
        // can be created beneath it.
        File notAFolder = File.createTempFile("purchase", ".file");
        Context noDatabase = new ContextWrapper(context) {
            @Override
            public File getDatabasePath(String name) {
                return new File(notAFolder, name);
            }
        };
        PurchaseDatabase database = new PurchaseDatabase(noDatabase);
        assertTrue(database.savePurchase(SellingStore.purchase("order-1", "item_01", "p")));
        assertTrue(database.savePurchase(SellingStore.purchase("order-1", "item_01", "p")));
    }
}
