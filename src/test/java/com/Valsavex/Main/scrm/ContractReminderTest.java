/*
 * Opens the contract reminder range dialog from MainActivity's menu and sets its To date thirty
 * days ahead. It then checks that contractactivity, started with that range, lists only contracts
 * 102 and 103 of the seeded data.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ContractReminderTest extends ErpTestCase {

    @Test
    public void contractsEndingInTheChosenRangeAreListed() throws Exception {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This menu item shows an AlertDialog for the range instead of switching the screen.
        shadowOf(main).clickMenuItem(R.id.nav_reminders);
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar in30Days = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so the To date is thirty days ahead
        // at any month end.
        in30Days.add(Calendar.DAY_OF_MONTH, 30);
        ((EditText) range.findViewById(R.id.edtto))
                .setText(new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(in30Days.getTime()));
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler run and start contractactivity.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(contractactivity.class.getName(), intent.getComponent().getClassName());
        final ListView list = Robolectric.buildActivity(contractactivity.class, intent).setup().get()
                .findViewById(R.id.list1);
        // contractactivity fetches when it is created, and the adapter appears only once the
        // answer comes.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        assertEquals("102", cell(list, 0, R.id.textView27));
        assertEquals("Meena Joshi", cell(list, 0, R.id.textView29));
        assertEquals("103", cell(list, 1, R.id.textView27));
        assertEquals("Rodent Control", cell(list, 1, R.id.textView37));
    }
}
