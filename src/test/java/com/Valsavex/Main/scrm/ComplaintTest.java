/*
 * Checks that answering a complaint removes it from the unanswered lists, which are reached two
 * ways. The Inactive link of Dashboard2 opens complain1, and the complaints menu item opens
 * ComplainNotRespond. respond taps a row, builds ComplainResponse from the intent that the tap
 * starts, checks the complaint text and submits a response. Each test then rebuilds the list
 * screen from the same intent, so that it fetches again, and expects one row fewer with the order
 * of the rest kept.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ComplaintTest extends ErpTestCase {

    /** Taps row of the list on screen, checks the complaint shown and posts a response to it. */
    private static void respond(Activity screen, ListView list, int row, String complaint) throws Exception {
        // The list's item listener only records the started intent, so the next lines build
        // ComplainResponse from it by hand.
        shadowOf(list).performItemClick(row);
        Intent next = shadowOf(screen).getNextStartedActivity();
        ComplainResponse respond = Robolectric.buildActivity(ComplainResponse.class, next).setup().get();
        assertEquals(complaint, text(respond.findViewById(R.id.textView126)));
        ((EditText) respond.findViewById(R.id.edtresponse)).setText("Visit fixed");
        // Clears earlier toasts so that the null check below sees only what this submit raised.
        ShadowToast.reset();
        respond.findViewById(R.id.btnsubmit).performClick();
        // Submitting shows a progress dialog; its closing marks the service's answer as handled.
        Dialog wait = ShadowDialog.getLatestDialog();
        waitFor(() -> !wait.isShowing());
        // The service answers with the updated complaint; a success shows no error.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void answeredComplaintLeavesTheUnansweredList() throws Exception {
        // link opens Dashboard2 for branch B01 and taps txtcompnotenquired, the Inactive
        // complaints count.
        Intent open = link(R.id.txtcompnotenquired);
        complain1 screen = Robolectric.buildActivity(complain1.class, open).setup().get();
        ListView list = rows(screen.findViewById(R.id.lvcomp));
        // Unanswered complaints 3, 1 and 4, the latest first.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Sunil Deshmukh", cell(list, 0, R.id.sevicename));
        assertEquals("Rats in the store room", cell(list, 0, R.id.remarkss));

        respond(screen, list, 0, "Rats in the store room");

        // A new complain1 built from the same intent fetches again, so it lists what remains after
        // the answer.
        complain1 again = Robolectric.buildActivity(complain1.class, open).setup().get();
        ListView left = rows(again.findViewById(R.id.lvcomp));
        assertEquals(2, left.getAdapter().getCount());
        assertEquals("Anil Sharma", cell(left, 0, R.id.sevicename));
        assertEquals("Rahul Verma", cell(left, 1, R.id.sevicename));
    }

    @Test
    public void menuListAnswersTheTappedComplaint() throws Exception {
        // The sign-in is done here because this path does not go through link, which signs in by
        // itself.
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This menu item starts ComplainNotRespond as a new activity, so its intent is taken from
        // the shadow.
        shadowOf(main).clickMenuItem(R.id.nav_complaints);
        Intent open = shadowOf(main).getNextStartedActivity();
        ComplainNotRespond screen = Robolectric.buildActivity(ComplainNotRespond.class, open).setup().get();
        ListView list = rows(screen.findViewById(R.id.lvcomplain));
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is answered here, not row 0, so the check that follows covers a removal from the
        // middle of the list.
        assertEquals("Anil Sharma", cell(list, 1, R.id.sevicename));

        respond(screen, list, 1, "Termites seen again in bedroom cupboard");

        ComplainNotRespond again = Robolectric.buildActivity(ComplainNotRespond.class, open).setup().get();
        ListView left = rows(again.findViewById(R.id.lvcomplain));
        assertEquals(2, left.getAdapter().getCount());
        assertEquals("Sunil Deshmukh", cell(left, 0, R.id.sevicename));
        assertEquals("Rahul Verma", cell(left, 1, R.id.sevicename));
    }
}
