/*
 * Robolectric test of the launcher's purchase path. The full-version menu entry must target this
 * app's own launch component, and ads stay on while the default billing helper reports no
 * purchase. They turn off only after the helper is replaced by one whose inventory owns the
 * package's ".ra" product and the full-version handler runs.
 */
package com.solrivo.android.main.utility.purchaseutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.QuizTest;
import com.solrivo.android.main.activity.SearchTest;
import com.solrivo.android.main.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void theFullVersionEntryOpensTheFullAppAndOnlyAnOwnedPurchaseTurnsAdsOff() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        // the full version's package is named after this app's suffix, which is this app's own here
        Intent full = QuizTest.openFromMenu(home, "Download full version");
        // Only the components are compared, so extras or flags on the two intents may differ.
        assertEquals(home.getPackageManager().getLaunchIntentForPackage(home.getPackageName()).getComponent(), full.getComponent());
        SearchTest.settle();
        assertFalse("the store stand-in owns nothing", AppUtils.areAdsDisabled(home));

        // a store that holds the ad-free purchase (set up here, in the test alone)
        home.billingHelper = new BillingHelper() {
            @Override
            public void queryInventoryAsync(QueryInventoryListener listener) {
                Inventory owned = new Inventory();
                // The product id is the running package name with ".ra" appended, and result code
                // 0 is passed with the "OK" message.
                owned.purchases.put(home.getPackageName() + ".ra", new Purchase(home.getPackageName() + ".ra"));
                listener.onQueryInventoryFinished(new BillingResult(0, "OK"), owned);
            }
        };
        home.onFullVersionClick(null);
        // The inventory answer may take effect only after pending work runs, so settling is
        // repeated up to 10 times, stopping once ads read as disabled; the assert below fails if
        // ten rounds are not enough.
        for (int i = 0; i < 10 && !AppUtils.areAdsDisabled(home); i++) SearchTest.settle();
        assertTrue(AppUtils.areAdsDisabled(home));
    }
}
