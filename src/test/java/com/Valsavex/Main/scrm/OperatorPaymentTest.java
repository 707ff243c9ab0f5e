/*
 * Tests operator payment approval. open picks the menu item, replays the started intent as
 * Main7Activity and waits for the list. The test checks the two pending payments and approves the
 * first, after which the screen finishes and, when reopened, lists one payment.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OperatorPaymentTest extends ErpTestCase {

    /** Chooses Operator payments on the menu and waits for the pending payments. */
    private Main7Activity open(MainActivity main) throws Exception {
        shadowOf(main).clickMenuItem(R.id.nav_payments);
        Intent intent = shadowOf(main).getNextStartedActivity();
        final Main7Activity payments = Robolectric.buildActivity(Main7Activity.class, intent).setup().get();
        final ListView list = payments.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return payments;
    }

    @Test
    public void approvedPaymentLeavesThePendingList() throws Exception {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Main7Activity payments = open(main);
        ListView list = payments.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        assertEquals("Contract ID 101", cell(list, 0, R.id.textView131));
        // Each row's text combines a label with its value, as in the amount cell.
        assertEquals("Receved Amount 2000.00", cell(list, 0, R.id.textView132));
        assertEquals("Contract ID 102", cell(list, 1, R.id.textView131));
        // Drawing rows again starts no more request threads.
        long threads = volleyThreads();
        // Redrawing rows that were already shown must not raise the count taken above.
        cell(list, 0, R.id.textView131);
        cell(list, 1, R.id.textView131);
        assertTrue(volleyThreads() <= threads);

        // The button is clicked on a fresh row view, which approves that row's payment.
        list.getAdapter().getView(0, null, list).findViewById(R.id.button5).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("PAyment receved from Employee", ShadowToast.getTextOfLatestToast());
        // After the approval the payments screen closes itself.
        assertTrue(payments.isFinishing());

        // Reopening through the same main screen reloads the list, and only contract 102 is left.
        list = open(main).findViewById(R.id.list);
        assertEquals(1, list.getCount());
        assertEquals("Contract ID 102", cell(list, 0, R.id.textView131));
    }
}
