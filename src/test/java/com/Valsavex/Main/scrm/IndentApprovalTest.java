/*
 * Tests indent approval for branch B01 through the main menu. openPending opens the indents
 * screen, creating and signing in MainActivity on its first call, and waits for the list. The
 * tests search by a wider date range, open an indent and approve it, and check that a failed
 * search leaves the list and the item screen usable. One MainActivity is kept per test, so calling
 * openPending again reloads the list in the same activity.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Indents of the signed-in branch B01 only (B02 has a pending indent and an approver too). */
public class IndentApprovalTest extends ErpTestCase {

    /**
     * Starts null in each test, because JUnit makes a new instance of the class for every test
     * method; openPending fills it on first use.
     */
    private MainActivity main;

    /**
     * Signs in only on the first call. Each call then picks the menu item, idles the looper so the
     * screen is attached, and waits for the list's adapter.
     */
    private ListView openPending() throws InterruptedException {
        if (main == null) {
            signIn("Administrator", "Admin User");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        shadowOf(main).clickMenuItem(R.id.nav_indents);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = main.findViewById(R.id.lvindend);
        // The adapter arrives with a later answer, not during the click, so it is polled for.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }


    @Test
    public void listsPendingIndentsAndSearchesByDates() throws Exception {
        final ListView list = openPending();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("501", cell(list, 0, R.id.textView9));
        assertEquals(LocalDate.now().toString(), cell(list, 0, R.id.textView11));
        assertEquals("Store Counter 1", cell(list, 0, R.id.textView15));

        ((EditText) main.findViewById(R.id.edfromDate)).setText(LocalDate.now().minusDays(30).toString());
        // Both the old and the new adapter are non-null, so keeping the pending one lets the wait
        // recognise the search result by its identity.
        final ListAdapter pending = list.getAdapter();
        main.findViewById(R.id.btnIndentsearch).performClick();
        waitFor(() -> list.getAdapter() != pending);
        // Moving the from date 30 days back adds indent 503 to the two pending ones, as the third
        // row.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("503", cell(list, 2, R.id.textView9));
        assertEquals("Vikas Jain", cell(list, 2, R.id.textView19));
    }

    @Test
    public void openedIndentShowsItemsAndApprovalTakesItOffThePendingList() throws Exception {
        // Tapping row 0 opens indent 501; the intent it starts is replayed to build the item
        // screen.
        shadowOf(openPending()).performItemClick(0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        IndentApprovalList items = Robolectric.buildActivity(IndentApprovalList.class, intent).setup().get();
        final ListView products = items.findViewById(R.id.listt);
        final Spinner approvers = items.findViewById(R.id.spinner1);
        // The approver spinner holds "Approved By" alone until the approvers arrive.
        waitFor(() -> products.getAdapter() != null && approvers.getAdapter().getCount() > 1);
        assertEquals(2, products.getAdapter().getCount());
        assertEquals("Chlorpyrifos 20% EC", cell(products, 0, R.id.textView3a));
        // "Approved By", then the approvers of B01
        assertEquals(3, approvers.getAdapter().getCount());
        assertEquals("Vikas Jain", approvers.getAdapter().getItem(2));

        // With the yes/no spinner still at its prompt, the update is refused by a toast.
        items.findViewById(R.id.btnupdate).performClick();
        assertEquals("Select Yes/No", ShadowToast.getTextOfLatestToast());

        ((Spinner) items.findViewById(R.id.spinner)).setSelection(1);
        approvers.setSelection(2);
        // Clears the earlier refusal toast, so the wait below only sees the answer to this click.
        ShadowToast.reset();
        items.findViewById(R.id.btnupdate).performClick();
        waitFor(() -> "Approved".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening in the same MainActivity reloads the pending list, which now lacks 501 and
        // holds only 502.
        ListView list = openPending();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("502", cell(list, 0, R.id.textView9));
    }

    @Test
    public void failedSearchAndApproverListLeaveBothScreensUsable() throws Exception {
        ListView list = openPending();
        // The service is taken down only after the list has loaded, so only the search fails.
        serviceDown();
        ShadowToast.reset();
        main.findViewById(R.id.btnIndentsearch).performClick();
        // Only the arrival of a toast is waited for; its text is not checked.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The pending indents are still listed, and a tap opens the one tapped.
        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("502", intent.getStringExtra("pno"));

        IndentApprovalList items = Robolectric.buildActivity(IndentApprovalList.class, intent).setup().get();
        ((Spinner) items.findViewById(R.id.spinner)).setSelection(1);
        items.findViewById(R.id.btnupdate).performClick();
        // Choosing Yes with no approver selected is refused by the name check.
        assertEquals("Selact any Name", ShadowToast.getTextOfLatestToast());
    }
}
