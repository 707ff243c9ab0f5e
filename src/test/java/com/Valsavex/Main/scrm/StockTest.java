/*
 * Tests the inventory, reorder, reorder-level and stock-detail screens for branch B01. Each one
 * opens from the MainActivity menu, and stock details goes through a date form and a started
 * stockdetailtable screen. Every test waits until the target TableLayout has children before
 * reading it. In the inventory, reorder and stock-detail tables, row 0 is a top line, row 1 the
 * header, then the items, then a closing line. cells joins a row's even-indexed cells with '|',
 * which skips the divider views between them.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StockTest extends ErpTestCase {

    /** Signs in for branch B01, chooses the menu item and waits until the table with id fills. */
    private static TableLayout open(int item, int id) throws InterruptedException {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Inventory and reorder ask for their data when they open; no click is needed before the
        // table fills.
        shadowOf(main).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return filled(main, id);
    }

    private static TableLayout filled(Activity activity, int id) throws InterruptedException {
        final TableLayout table = activity.findViewById(id);
        // waitFor polls until the table has at least one child. The asserts then read rows by
        // index, so they expect the whole answer to be in the table by that time.
        waitFor(() -> table.getChildCount() > 0);
        return table;
    }

    /** The texts of the cells of a row, without the dividers between them. */
    private static String cells(TableLayout table, int row) {
        TableRow r = (TableRow) table.getChildAt(row);
        StringBuilder out = new StringBuilder();
        // Value cells are at even indexes, so cell 2k holds column k.
        for (int i = 0; i < r.getChildCount(); i += 2) {
            out.append(i == 0 ? "" : "|").append(((TextView) r.getChildAt(i)).getText());
        }
        return out.toString();
    }

    @Test
    public void inventoryShowsOneRowPerItem() throws Exception {
        TableLayout table = open(R.id.nav_inventory, R.id.table_header);
        // The header is row 1, because row 0 is the top line.
        assertEquals("Serial No", cells(table, 1).split("\\|")[0]);
        assertEquals("1|P001|Chemical|Chlorpyrifos 20% EC|Insecticide|Agro Supplies|450.00|50|8|"
                + LocalDate.now().minusDays(1), cells(table, 2));
        // Row 5 is the fourth item, serial number 4.
        assertEquals("4", cells(table, 5).split("\\|")[0]);
    }

    @Test
    public void leavingInventoryOrReorderBeforeTheAnswerIsQuiet() throws Exception {
        signIn("Administrator", "Admin User");
        // The lambda is empty, because inventory and reorder start their requests on opening.
        leaveBeforeAnswers(R.id.nav_inventory, main -> { });
        // The wait dialog must already be closed after the inventory screen is left.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        leaveBeforeAnswers(R.id.nav_reorder, main -> { });
    }

    @Test
    public void reorderShowsItemsAtOrBelowTheirLevel() throws Exception {
        TableLayout table = open(R.id.nav_reorder, R.id.table_header);
        // The balance of 8 is at or below the level of 10.
        assertEquals("Insecticide|Chlorpyrifos 20% EC|8|10", cells(table, 2));
        // getChildCount() - 2 skips the closing line and picks the last item, whose balance 3 is
        // at or below its level 5.
        assertEquals("Equipment|Spray Nozzle|3|5", cells(table, table.getChildCount() - 2));
    }

    @Test
    public void reorderLevelShowsTheBranchsItemsByField() throws Exception {
        TableLayout table = open(R.id.nav_reorderlevel, R.id.scrollable_part);
        // one row per field, each followed by a line: group, name, balance, level
        assertEquals("Chemicals|Equipment", cells(table, 0));
        // Each row holds one field, and each item is a column: Chlorpyrifos 20% EC balance 8 with
        // level 10, Spray Nozzle balance 3 with level 5.
        assertEquals("Chlorpyrifos 20% EC|Spray Nozzle", cells(table, 2));
        assertEquals("8|3", cells(table, 4));
        assertEquals("10|5", cells(table, 6));
    }

    @Test
    public void stockDetailsShowTheBranchsItemsEnteredInTheRange() throws Exception {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_stockdetail);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) main.findViewById(R.id.et1)).setText(LocalDate.now().minusDays(35).toString());
        // button2 starts stockdetailtable with the date typed in et1, 35 days back.
        main.findViewById(R.id.button2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        TableLayout table = filled(Robolectric.buildActivity(stockdetailtable.class, intent).setup().get(),
                R.id.table_header);
        // top line, header, the four items of B01 entered in the last 35 days, closing line
        assertEquals(7, table.getChildCount());
        // This item was entered 30 days ago, which is inside the 35-day range.
        assertEquals("Chemicals|Chemical|Liquid|50|8|Ltr|10|Ltr|" + LocalDate.now().minusDays(30)
                + "|3600.00|520.00|10.00|Termiticide concentrate|5.00|2.00|Store A|2026-2027", cells(table, 2));
        // Row 5 is the fourth item of B01, and its third column is "Spares".
        assertEquals("Spares", cells(table, 5).split("\\|")[2]);

        erp.answerDatesAs("yyyy-MM-dd");
        // A new screen built from the same intent reads the answer that now carries yyyy-MM-dd
        // dates.
        table = filled(Robolectric.buildActivity(stockdetailtable.class, intent).setup().get(), R.id.table_header);
        // Column 8, the entry date, reads the same as with the default date form.
        assertEquals(LocalDate.now().minusDays(30).toString(), cells(table, 2).split("\\|")[8]);
    }
}
