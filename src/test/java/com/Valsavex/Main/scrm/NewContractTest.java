/*
 * Tests the New contract screen reached from the main menu. open waits for the customer
 * suggestions, the interval spinner and the next contract id. The tests fill a contract, drive
 * focus changes to trigger the charge computation, save it, and confirm the dialog, which resets
 * the form and reloads the customer list. They also check that a contract missing a required field
 * is refused.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewContractTest extends ErpTestCase {

    private MainActivity main;

    /** Chooses New contract and waits for the service list, customer list and next id. */
    private void open() throws Exception {
        signIn("Administrator", "Admin User");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_newcontract);
        shadowOf(Looper.getMainLooper()).idle();
        final AutoCompleteTextView customer = main.findViewById(R.id.editText21);
        final Spinner interval = main.findViewById(R.id.spinner8);
        // The three load separately, and the tests need all of them before filling the form.
        waitFor(() -> customer.getAdapter() != null && interval.getAdapter() != null && text(R.id.textView87).length() > 0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) main.findViewById(id)).setText(value);
    }

    /** Moves the focus to field id, as a person tapping it does. */
    private void focus(int id) {
        main.findViewById(id).requestFocus();
    }

    private static String title(Dialog dialog) {
        // Reads the title view inside the dialog's layout, the only text the tests compare on
        // dialogs.
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void filledContractIsSavedAndChargesAreComputed() throws Exception {
        open();
        assertEquals("106", text(R.id.textView87));
        assertEquals("Termite Control", ((Spinner) main.findViewById(R.id.spinner6)).getSelectedItem());

        AutoCompleteTextView customer = main.findViewById(R.id.editText21);
        // The customer count is kept so the reloaded list can be compared with it after saving.
        int customers = customer.getAdapter().getCount();
        // Leaving the empty measurement field computes nothing.
        focus(R.id.editText24d);
        focus(R.id.editText28);
        assertEquals("", text(R.id.editText27));

        customer.setText("Anil Sharma");
        shadowOf(Looper.getMainLooper()).idle();
        customer.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        customer.setListSelection(0);
        // After the text is set, idling lets the filter run; the drop-down, first entry and
        // performCompletion then select the customer as a tap would, filling address and phone.
        customer.performCompletion();
        assertEquals("12 MG Road, Pune", text(R.id.editText22));
        assertEquals("9822000001", text(R.id.editText23));

        type(R.id.editText24b, "2");
        type(R.id.editText24c, "50");
        // Focusing the field before typing makes the later move to editText28 a focus loss from
        // it, which triggers the computation.
        focus(R.id.editText24d);
        type(R.id.editText24d, "110");
        focus(R.id.editText28);
        // 2, 50 and 110 yield 11000, which is 2 × 50 × 110.
        assertEquals("11000", text(R.id.editText27));
        type(R.id.editText28, "1000");
        focus(R.id.editText29);
        // Entering 1000 after a total of 11000 gives 10000.
        assertEquals("10000", text(R.id.editText29));

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
        // Today's date goes into all three date fields in yyyy-MM-dd.
        type(R.id.editText24, today);
        type(R.id.editText25, today);
        type(R.id.editText26, today);
        main.findViewById(R.id.button13).performClick();
        // Other dialog types may come first, so the wait requires a showing AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Contract Made Successfully", title(done));

        // Keeping the old adapter lets the wait detect the reload by identity.
        ListAdapter before = customer.getAdapter();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The id moving from 106 to 107 and a new adapter show that the form was reset and the
        // customers reloaded.
        waitFor(() -> text(R.id.textView87).equals("107") && customer.getAdapter() != before);
        assertEquals("", text(R.id.editText22));
        // The reloaded customer list holds each customer once.
        assertEquals(customers, customer.getAdapter().getCount());
    }

    @Test
    public void missingRequiredFieldIsRefused() throws Exception {
        open();
        // Address and phone are filled but the customer name is left empty.
        type(R.id.editText22, "12 MG Road, Pune");
        type(R.id.editText23, "9822000001");
        main.findViewById(R.id.button13).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Enter Required Field", title(dialog));
        // The id staying at 106 shows that nothing was saved.
        assertEquals("106", text(R.id.textView87));
    }
}
