/*
 * Tests the Branch records screen that MainActivity shows for nav_branch. open creates and signs
 * in MainActivity once, then picks the item and waits for the records list and the next-id field.
 * The tests insert a record and see the id advance and the row appear, update a picked record, and
 * leave before the answers arrive.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

public class Main6ActivityTest extends ErpTestCase {

    /**
     * Kept for the whole test, so each later open reloads the screen inside the same activity.
     */
    private MainActivity main;

    /** Chooses Branch records and waits for its list (records from today on) and next id. */
    private ListView open() throws Exception {
        if (main == null) {
            signIn("Administrator", "Admin User");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        shadowOf(main).clickMenuItem(R.id.nav_branch);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = main.findViewById(R.id.list5);
        final EditText id = main.findViewById(R.id.editText10);
        // The list and the next id are waited for together, since both must be present before the
        // form is used.
        waitFor(() -> list.getAdapter() != null && id.length() > 0);
        return list;
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    @Test
    public void listNextIdAndInsertedRecordShows() throws Exception {
        ListView list = open();
        assertEquals(2, list.getCount());
        assertEquals("Fumigation reminder call", cell(list, 0, R.id.textView58));
        assertEquals("Termite follow-up visit", cell(list, 1, R.id.textView58));
        // With three seeded ids before it, the form offers 4.
        assertEquals("4", field(R.id.editText10).getText().toString());

        field(R.id.remarks).setText("Pest audit");
        // Today's date, written as yyyy-MM-dd, keeps the new record inside the range of records
        // from today on.
        field(R.id.napdate).setText(new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date()));
        field(R.id.editText33).setText("04:00 PM");
        main.findViewById(R.id.button11).performClick();
        // The id field moving from 4 to 5 marks that the insert has finished and the form has been
        // reset.
        waitFor(() -> field(R.id.editText10).getText().toString().equals("5"));

        list = open();
        assertEquals(3, list.getCount());
        // The new record is listed second, under the id 4 that the form offered before saving.
        assertEquals("4", cell(list, 1, R.id.textView54));
        assertEquals("Pest audit", cell(list, 1, R.id.textView58));
        assertEquals("04:00 PM", cell(list, 1, R.id.textView108));
    }

    @Test
    public void pickedRecordUpdateShowsInTheList() throws Exception {
        // Dates that come as yyyy-MM-dd are read too.
        erp.answerDatesAs("yyyy-MM-dd");
        ListView list = open();
        // Passing a real row view from the adapter makes the click the same as tapping row 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("1", field(R.id.editText10).getText().toString());
        // The picked record's dates fill the form as yyyy-MM-dd: the original date is today and
        // the next date is seven days later.
        assertEquals(LocalDate.now().toString(), field(R.id.orgd).getText().toString());
        assertEquals(LocalDate.now().plusDays(7).toString(), field(R.id.napdate).getText().toString());
        field(R.id.remarks).setText("Fumigation call made");
        ShadowToast.reset();
        main.findViewById(R.id.button12).performClick();
        // Waits for this exact text, so any other toast does not end the wait.
        waitFor(() -> "Record updated".equals(ShadowToast.getTextOfLatestToast()));

        list = open();
        // The count stays 2, so the update changed row 0 in place rather than adding a row.
        assertEquals(2, list.getCount());
        assertEquals("1", cell(list, 0, R.id.textView54));
        assertEquals("Fumigation call made", cell(list, 0, R.id.textView58));
    }

    @Test
    public void leavingBeforeTheListArrivesIsQuiet() throws Exception {
        signIn("Administrator", "Admin User");
        // The empty action adds no checks of its own, so the test only requires that leaving early
        // fails nothing.
        leaveBeforeAnswers(R.id.nav_branch, main -> { });
    }
}
