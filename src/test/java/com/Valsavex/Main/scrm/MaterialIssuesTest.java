/*
 * Picks Material issues from the menu. The dialog that opens takes a from date and part of a
 * customer name, and its positive button loads the matching issues into a table. The test checks
 * the table's row count and the cells of the first two issue rows.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MaterialIssuesTest extends ErpTestCase {

    @Test
    public void rangeAndNameFromTheDialogShowTheCustomersIssues() throws Exception {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_matissues);
        // The dialog is open once the click returns, so the latest dialog is the one just shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtfrom)).setText(LocalDate.now().minusDays(5).toString());
        ((EditText) dialog.findViewById(R.id.edtcustname)).setText("anil");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        final TableLayout table = main.findViewById(R.id.table_header);
        // The table fills only after the answer arrives, so its rows are polled for.
        waitFor(() -> table.getChildCount() > 0);
        // top line, header, Anil Sharma's two issues of the last five days, closing line
        assertEquals(5, table.getChildCount());
        // Row 0 is the top line and row 1 the header, so index 2 holds the first issue.
        TableRow first = (TableRow) table.getChildAt(2);
        String[] expected = {LocalDate.now().minusDays(2).toString(), "Anil Sharma", "Chlorpyrifos 20% EC", "2"};
        for (int i = 0; i < expected.length; i++) {
            // Only even child positions are read: the date, name, product and quantity sit at 0,
            // 2, 4 and 6.
            assertEquals(expected[i], ((TextView) first.getChildAt(2 * i)).getText().toString());
        }
        // Position 4 is the product cell, here that of the second issue.
        assertEquals("Spray Nozzle", ((TextView) ((TableRow) table.getChildAt(3)).getChildAt(4)).getText().toString());
    }
}
