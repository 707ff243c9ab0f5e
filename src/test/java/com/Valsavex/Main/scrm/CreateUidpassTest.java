/*
 * Checks the login-id screen: tapping a customer sets a login id through the service, and
 * reopening the screen then refetches a list without that customer. openList chooses the menu item
 * on the same MainActivity and waits until the list's adapter is set.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CreateUidpassTest extends ErpTestCase {

    private static ListView openList(MainActivity main) throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.nav_loginids);
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = main.findViewById(R.id.lvuidpass);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }


    @Test
    public void settingLoginIdTakesCustomerOffTheList() throws Exception {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = openList(main);
        // The count is kept so that after reopening exactly one row must be gone.
        int before = list.getAdapter().getCount();
        assertEquals("Anil Sharma", cell(list, 0, R.id.cname));
        assertEquals("9822000001", cell(list, 0, R.id.cellno));

        // The tap sends the request at once behind a progress dialog, and the dialog's closing
        // marks the answer.
        shadowOf(list).performItemClick(0);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Choosing the menu item again fetches the list anew.
        list = openList(main);
        assertEquals(before - 1, list.getAdapter().getCount());
        // Every remaining row is checked, not only the first, so the customer cannot merely have
        // moved down the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertFalse("Anil Sharma".equals(cell(list, i, R.id.cname)));
        }
        assertEquals("Meena Joshi", cell(list, 0, R.id.cname));
    }
}
