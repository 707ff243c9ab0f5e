/*
 * Checks the operator dashboard that MainActivity shows: today's visit counters and visit rows for
 * the signed-in operator. It then checks that the date column reads the same when the service
 * answers dates as yyyy-MM-dd. A second test checks that leaving before the answers arrive raises
 * nothing.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Dashboard1Test extends ErpTestCase {

    @Test
    public void operatorSeesTodaysCountersAndServices() throws Exception {
        signIn("Operator", "Ravi Kumar");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = rows(main.findViewById(R.id.lv));
        // Waiting for the list does not cover the counters; each counter starts with Total only
        // once it is filled.
        waitFor(() -> text(main.findViewById(R.id.txtTotservice)).startsWith("Total"));

        assertEquals("Ravi Kumar", text(main.findViewById(R.id.txtname)));
        // Today Ravi Kumar has a pending, an in-progress and a closed visit.
        assertEquals("Total \n3", text(main.findViewById(R.id.txtTotservice)));
        assertEquals("Done \n1", text(main.findViewById(R.id.txtserdone)));
        assertEquals("Pending \n2", text(main.findViewById(R.id.txtserpending)));

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Anil Sharma", cell(list, 0, R.id.textView10));
        assertEquals("Termite Control", cell(list, 0, R.id.textView12));
        // The row joins the visit date and time with " -> ".
        assertEquals(today + " -> 10:00 AM", cell(list, 0, R.id.textView14));
        assertEquals("Pending", cell(list, 0, R.id.txtstatus));
        assertEquals("Meena Joshi", cell(list, 1, R.id.textView10));
        assertEquals("In Progress", cell(list, 1, R.id.txtstatus));
        assertEquals("Closed", cell(list, 2, R.id.txtstatus));

        // The date format is switched and a fresh activity is built, so the same row is drawn from
        // the differently formatted answer.
        erp.answerDatesAs("yyyy-MM-dd");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView dashed = rows(again.findViewById(R.id.lv));
        assertEquals(today + " -> 10:00 AM", cell(dashed, 0, R.id.textView14));
    }

    @Test
    public void leavingBeforeTheServicesArriveIsQuiet() throws Exception {
        signIn("Operator", "Ravi Kumar");
        // Item 0 makes leaveBeforeAnswers close the dashboard itself while its requests are still
        // waiting.
        leaveBeforeAnswers(0, main -> { });
    }
}
