/*
 * Tests the enquiry, contract, customer and invoice search screens of MainActivity. Each test
 * opens a screen from the menu, fills the date or name field, taps search and waits for the wait
 * dialog to close before it reads the result table. Both tables put a field's row at every even
 * index, and the values within a row sit at every even cell, so the helpers index by 2 * field and
 * step by two. Each test then searches again with a narrower filter. It checks that the values
 * change and that the row count stays at two per field.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search screens show one table row per field (a title in fixed_column, the values of every
 * found record in scrollable_part), for the signed-in branch B01; a second search on the same
 * screen shows only its own answer.
 */
public class SearchTest extends ErpTestCase {

    /**
     * Set by open and read by range, search and title, so open must run first in any test that
     * uses them.
     */
    private MainActivity main;

    /**
     * Idles the main looper after the menu click so that work queued on the main thread has run
     * before the test touches the screen's views.
     */
    private void open(int item) {
        signIn("Administrator", "Admin User");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * LocalDate.toString writes yyyy-MM-dd, so range(10) puts the date ten days before today into
     * editText19; the second searches rely on a later start dropping older records.
     */
    private void range(int daysBack) {
        ((EditText) main.findViewById(R.id.editText19)).setText(LocalDate.now().minusDays(daysBack).toString());
    }

    /** Taps the search button and waits until its answer closes the wait dialog. */
    private TableLayout search(int button) throws InterruptedException {
        main.findViewById(button).performClick();
        // Taken straight after the click so that it is the dialog this search opened; waiting on
        // its isShowing covers the answer arriving on another thread.
        final Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        // Only the values are returned; the field titles stay in fixed_column and are read through
        // title.
        return main.findViewById(R.id.scrollable_part);
    }

    private String title(int field) {
        // Titles sit at the even children of fixed_column, so title(15) reads child 30.
        return ((TextView) ((TableLayout) main.findViewById(R.id.fixed_column)).getChildAt(2 * field)).getText().toString();
    }

    /** The values of one field, one per record, without the dividers between them. */
    private static String values(TableLayout table, int field) {
        TableRow r = (TableRow) table.getChildAt(2 * field);
        StringBuilder out = new StringBuilder();
        // Record k is cell 2k. For example, four records give four cells joined as "2|1|3|4".
        for (int i = 0; i < r.getChildCount(); i += 2) {
            out.append(i == 0 ? "" : "|").append(((TextView) r.getChildAt(i)).getText());
        }
        return out.toString();
    }

    @Test
    public void enquirySearchShowsAllSixteenFields() throws Exception {
        open(R.id.nav_enquiries);
        range(10);
        TableLayout table = search(R.id.button10);
        // Sixteen fields, each a title row plus the row after it, give 32 children.
        assertEquals(32, ((TableLayout) main.findViewById(R.id.fixed_column)).getChildCount());
        assertEquals("Call Log Date", title(15));
        assertEquals("2|1|3|4", values(table, 0));
        assertEquals("Lata Pawar|Deepak Mehta|Nitin Gore|Sana Shaikh", values(table, 5));
        // split("\\|")[0] takes field 15, Call Log Date, of the first record, which is five days
        // back and so inside the ten-day range.
        assertEquals(LocalDate.now().minusDays(5).toString(), values(table, 15).split("\\|")[0]);

        ((Spinner) main.findViewById(R.id.spinner5)).setSelection(2);
        // With spinner5 set to item 2, the same search answers only record 2.
        table = search(R.id.button10);
        assertEquals("2", values(table, 0));
        // Still 32 rows, so the second answer replaced the first one's rows instead of being added
        // to them.
        assertEquals(32, table.getChildCount());
    }

    @Test
    public void contractSearchShowsContractsMadeInTheRange() throws Exception {
        open(R.id.nav_contracts);
        range(200);
        TableLayout table = search(R.id.button10);
        assertEquals("IBS", title(7));
        assertEquals("103|101|104", values(table, 0));
        assertEquals("Sunil Deshmukh|Anil Sharma|Kiran Rao", values(table, 1));
        // The first record, 103, was made 160 days ago.
        assertEquals(LocalDate.now().minusDays(160).toString(), values(table, 2).split("\\|")[0]);
        assertEquals("Fortnightly|Quarterly|Weekly", values(table, 7));

        // A start 120 days back drops contract 103, made 160 days ago, and leaves 101 and 104.
        range(120);
        table = search(R.id.button10);
        assertEquals("101|104", values(table, 0));
        // Eight fields (title(7) is the last) times two rows give 16.
        assertEquals(16, table.getChildCount());
    }

    @Test
    public void customerSearchShowsCustomersWhoseNameHoldsTheText() throws Exception {
        open(R.id.nav_customers);
        ((EditText) main.findViewById(R.id.editText18)).setText("an");
        TableLayout table = search(R.id.button8);
        assertEquals("Anil Sharma|Kiran Rao", values(table, 0));
        assertEquals("12 MG Road, Pune|7 Camp Street, Pune", values(table, 1));
        assertEquals("9822000001|9822000003", values(table, 2));

        ((EditText) main.findViewById(R.id.editText18)).setText("joshi");
        table = search(R.id.button8);
        assertEquals("Meena Joshi", values(table, 0));
        // Three fields (name, address, phone) times two rows give 6.
        assertEquals(6, table.getChildCount());
    }

    @Test
    public void leavingWhileACustomerSearchIsPendingIsQuiet() throws Exception {
        signIn("Administrator", "Admin User");
        // The lambda only starts a customer search. The test has no asserts of its own, so it
        // fails only if leaveBeforeAnswers or the app throws.
        leaveBeforeAnswers(R.id.nav_customers, main -> main.findViewById(R.id.button8).performClick());
    }

    @Test
    public void invoiceSearchShowsInvoicesOfTheRange() throws Exception {
        open(R.id.nav_invoices);
        range(60);
        TableLayout table = search(R.id.button10);
        assertEquals("Net Amount", title(8));
        assertEquals("1001|1003|1002|1004", values(table, 0));
        assertEquals("Anil Sharma|Sunil Deshmukh|Meena Joshi|Meena Joshi", values(table, 2));
        assertEquals("11800.00|3540.00|5900.00|2950.00", values(table, 8));

        // A start 20 days back keeps only invoices 1002 and 1004 of the four found for 60 days.
        range(20);
        table = search(R.id.button10);
        assertEquals("1002|1004", values(table, 0));
        // Nine fields (title(8) is the last) times two rows give 18.
        assertEquals(18, table.getChildCount());
    }
}
