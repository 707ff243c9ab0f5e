/*
 * Walks one expense voucher through insert, update and delete on the Expense vouchers screen of
 * MainActivity, and each step ends in the toast that press waits for. open reuses one activity per
 * test and waits until the service's next receipt number fills recptno. The list below the form
 * shows the vouchers entered today.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExpenseEntryTest extends ErpTestCase {

    private MainActivity main;

    /** Chooses Expense vouchers and waits for the receipt number of today's vouchers. */
    private void open() throws Exception {
        if (main == null) {
            signIn("Administrator", "Admin User");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        shadowOf(main).clickMenuItem(R.id.nav_expenses);
        shadowOf(Looper.getMainLooper()).idle();
        final EditText receipt = field(R.id.recptno);
        // An empty receipt field means the service's answer has not arrived yet.
        waitFor(() -> receipt.length() > 0);
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    /** Presses a button and waits for the toast it ends with. */
    private void press(int button, String toast) throws Exception {
        // The reset makes the wait end on this button's toast, not on an earlier one.
        ShadowToast.reset();
        main.findViewById(button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voucherIsInsertedUpdatedAndDeleted() throws Exception {
        open();
        // The service offers 2 as the next receipt number.
        assertEquals("2", field(R.id.recptno).getText().toString());

        // The offered number is overwritten with 5, and the inserted row then shows 5.
        field(R.id.recptno).setText("5");
        field(R.id.ename).setText("Ravi Kumar");
        field(R.id.vtype).setText("Employee Payment");
        field(R.id.narration).setText("Bus fare");
        field(R.id.amount).setText("500");
        press(R.id.button15, "Data Inserted");
        ListView list = main.findViewById(R.id.list);
        assertEquals(1, list.getCount());
        assertEquals("5", cell(list, 0, R.id.textView93));
        assertEquals("Bus fare", cell(list, 0, R.id.textView99));
        // Amounts are shown with two decimals, so 500 appears as "500.00".
        assertEquals("500.00", cell(list, 0, R.id.textView101));

        // Tapping a row loads that voucher into the form for editing.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("Bus fare", field(R.id.narration).getText().toString());
        field(R.id.amount).setText("650");
        // The updated voucher comes back with its date as yyyy-MM-dd.
        erp.answerDatesAs("yyyy-MM-dd");
        press(R.id.button17, "Data Updated");
        assertEquals(1, list.getCount());
        assertEquals("650.00", cell(list, 0, R.id.textView101));
        // After the update, the insert button is visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.button15).getVisibility());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The date answered as yyyy-MM-dd appears in the form as LocalDate's ISO text.
        assertEquals(LocalDate.now().toString(), field(R.id.subdate).getText().toString());
        press(R.id.button19, "Data Deleted");
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.button15).getVisibility());
        // After the deletion, the next receipt number offered is 2 again, as at the start.
        open();
        assertEquals("2", field(R.id.recptno).getText().toString());
    }
}
