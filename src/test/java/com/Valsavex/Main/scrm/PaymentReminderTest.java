/*
 * Opens the payment reminder screen with the intent link returns and checks the customers with
 * dues. Tapping a row starts the screen for that customer's payments, which the test builds from
 * the started intent. A second test shows that a branch with no dues gets a toast and no list.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PaymentReminderTest extends ErpTestCase {

    @Test
    public void reminderRowOpensThatCustomersPayments() throws Exception {
        // The screen is built straight from the link intent, without going through MainActivity.
        Paymentreminder screen = Robolectric.buildActivity(Paymentreminder.class, link(R.id.txtpayleft)).setup().get();
        ListView list = rows(screen.findViewById(R.id.lv));
        // B01's customers with dues, earliest due date first: 4 (overdue since 15 days), then 2.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sunil Deshmukh", cell(list, 0, R.id.textView71));
        assertEquals("Overdue", cell(list, 0, R.id.textView80));
        assertEquals("Meena Joshi", cell(list, 1, R.id.textView71));
        // The total cell shows the full amount due, with two decimals.
        assertEquals("8850.00", cell(list, 1, R.id.txtTotAmount));

        // Row 1 is tapped, so the payments opened are those of the second customer listed.
        shadowOf(list).performItemClick(1);
        SpecificCustomerPayment payments = Robolectric.buildActivity(SpecificCustomerPayment.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView paid = rows(payments.findViewById(R.id.lv));

        assertEquals("Meena Joshi", text(payments.findViewById(R.id.txtnamedb)));
        assertEquals("45 FC Road, Pune", text(payments.findViewById(R.id.txtaddressdb)));
        assertEquals("8850.00", text(payments.findViewById(R.id.txttotamount)));
        // The net 6850.00 is the total 8850.00 less her one payment of 2000.00.
        assertEquals("6850.00", text(payments.findViewById(R.id.txtnetAmount)));
        // Her one payment: 2000 five days ago.
        Calendar billed = Calendar.getInstance();
        billed.add(Calendar.DAY_OF_MONTH, -5);
        // The row shows the payment date as US month/day/year followed by a midnight time of day.
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(billed.getTime()) + " 12:00:00 AM";
        assertEquals(1, paid.getAdapter().getCount());
        assertEquals(date, cell(paid, 0, R.id.txtDate));
        assertEquals("2000.00", cell(paid, 0, R.id.txtAmount));
    }

    @Test
    public void branchWithoutDuesShowsNoRecordFound() throws Exception {
        ShadowToast.reset();
        // link is given the code B03, so the screen loads that branch, which has no dues.
        Paymentreminder screen = Robolectric.buildActivity(Paymentreminder.class, link("B03", R.id.txtpayleft)).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
        // When nothing is found, the list is left without an adapter.
        assertNull(((ListView) screen.findViewById(R.id.lv)).getAdapter());
    }
}
