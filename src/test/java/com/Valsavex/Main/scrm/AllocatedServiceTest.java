/*
 * Drives the Allocated services screen of MainActivity through Robolectric against the ERP service
 * that ErpTestCase starts for each test, and checks the branch's seeded visits. open signs in
 * once, reuses the same MainActivity for the rest of the test, and chooses the menu item again so
 * the list is fetched anew. The tests tap a visit, edit it and hand it to didgisign for a
 * signature; narrow the list by From date through pickFrom; or check that an empty remark is
 * refused. Each row check goes through cell, which asks the adapter to draw that row afresh.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Native graphics, so that the stored signature shows the stroke drawn on the pad. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllocatedServiceTest extends ErpTestCase {

    /**
     * Built on the first open call of a test and reused afterwards, so a second open refetches the
     * list inside the same activity rather than starting a new one.
     */
    private MainActivity main;

    /** Chooses Allocated services and waits for today's visits of the branch. */
    private ListView open() throws Exception {
        // Only the first call signs in and builds the activity; later calls go straight to the
        // menu click.
        if (main == null) {
            signIn("Operator", "Ravi Kumar");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        shadowOf(main).clickMenuItem(R.id.nav_allocated);
        // Idling runs the work that the menu click posts, so that listsms exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = main.findViewById(R.id.listsms);
        // The adapter is set only when the fetch answers, so a non-null adapter marks the list as
        // loaded.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Builds one MotionEvent at (x, y) with zero down and event times and no meta state, so a
     * DOWN, MOVE, UP sequence of calls draws a single stroke.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void remarkAndSignatureOfTappedVisitAreStored() throws Exception {
        ListView list = open();
        assertEquals(3, list.getCount());
        // Tapping row 0 fills the remark field and the status spinner from that visit, as the next
        // assertion checks.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        EditText remark = main.findViewById(R.id.remark);
        assertEquals("Second quarterly visit", remark.getText().toString());
        remark.setText("All rooms treated");
        ((Spinner) main.findViewById(R.id.status)).setSelection(1);
        main.findViewById(R.id.button18).performClick();

        // The submit button does not save at once; it starts didgisign with the visit's serial
        // number and contract id as string extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(didgisign.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("srno"));
        assertEquals("101", intent.getStringExtra("contractid"));
        didgisign sign = Robolectric.buildActivity(didgisign.class, intent).setup().get();
        assertTrue(((TextView) sign.findViewById(R.id.txtdetail)).getText().toString()
                .contains("Remark : All rooms treated\nStatus : Closed"));
        View pad = ((LinearLayout) sign.findViewById(R.id.signlayout)).getChildAt(0);
        // The stroke runs from (20, 20) to (120, 80), so its midpoint is (70, 50), the pixel later
        // checked for black; (5, 150) lies away from the line and stays white.
        touch(pad, MotionEvent.ACTION_DOWN, 20, 20);
        touch(pad, MotionEvent.ACTION_MOVE, 120, 80);
        touch(pad, MotionEvent.ACTION_UP, 120, 80);
        sign.findViewById(R.id.btnsubmit).performClick();
        // The toast appears only after the service has answered the posted signature.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Record updated", ShadowToast.getTextOfLatestToast());
        assertTrue(sign.isFinishing());

        // Reopening refetches the list, so the row now shows what the service stored rather than
        // the edited fields.
        list = open();
        assertEquals("All rooms treated", cell(list, 0, R.id.remarkss));
        assertEquals("Closed", cell(list, 0, R.id.statuss));
        ImageView signature = list.getAdapter().getView(0, null, list).findViewById(R.id.imageView3);
        Bitmap shown = ((BitmapDrawable) signature.getDrawable()).getBitmap();
        assertEquals(Color.BLACK, shown.getPixel(70, 50));
        assertEquals(Color.WHITE, shown.getPixel(5, 150));
    }

    /** Picks date as the From date and waits for the fetch that the pick starts. */
    private void pickFrom(LocalDate date) throws Exception {
        // The current adapter is kept so that the wait can tell a fresh list from the old one.
        final ListAdapter shown = ((ListView) main.findViewById(R.id.listsms)).getAdapter();
        main.findViewById(R.id.fromdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero while LocalDate counts from one, so April (4)
        // is passed as 3.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty range may not replace the adapter, so the No Record Found toast also ends the
        // wait.
        waitFor(() -> ((ListView) main.findViewById(R.id.listsms)).getAdapter() != shown
                || "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pickedRangeShowsOnlyItsOwnVisits() throws Exception {
        ListView list = open();
        assertEquals(3, list.getCount());
        // Going thirty days back widens the range to four visits, with the older "Gel applied"
        // visit first.
        pickFrom(LocalDate.now().minusDays(30));
        assertEquals(4, list.getCount());
        assertEquals("Gel applied", cell(list, 0, R.id.remarkss));
        // A From date after today gives an empty range: the list is cleared and the toast is
        // shown.
        pickFrom(LocalDate.now().plusDays(1));
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getCount());
    }

    @Test
    public void emptyRemarkIsRefused() throws Exception {
        open();
        // With no remark typed, the submit stops before any activity starts.
        main.findViewById(R.id.button18).performClick();
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
