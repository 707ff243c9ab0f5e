/*
 * Checks that MainActivity shows the dashboard of the signed-in role, told apart by which summary
 * field exists. Menu items either replace the content inside the activity or start another
 * activity. Logout empties the session, finishes the activity and starts a Login that stays open.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ErpTestCase {

    @Test
    public void landsOnTheDashboardOfTheRoleAndTheMenuOpensScreens() {
        signIn("Operator", "Ravi Kumar");
        MainActivity operator = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An Operator gets the dashboard holding txtTotservice and not the Administrator's
        // txtpaytot.
        assertNotNull(operator.findViewById(R.id.txtTotservice));   // Dashboard1
        assertNull(operator.findViewById(R.id.txtpaytot));

        signIn("Administrator", "Admin User");
        MainActivity admin = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(admin.findViewById(R.id.txtpaytot));          // Dashboard2
        assertNull(admin.findViewById(R.id.txtTotservice));

        shadowOf(admin).clickMenuItem(R.id.nav_branch);              // a fragment item
        // Idling runs the pending screen change, so the form's views can be found.
        shadowOf(admin.getMainLooper()).idle();
        assertNotNull(admin.findViewById(R.id.editText10));          // Main6Activity's record form
        // The dashboard is replaced, not overlaid.
        assertNull(admin.findViewById(R.id.txtpaytot));

        shadowOf(admin).clickMenuItem(R.id.nav_complaints);          // an activity item
        // This item starts an activity, so it is checked through the started intent's class.
        assertEquals(ComplainNotRespond.class.getName(),
                shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndLoginStaysOpen() {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_logout);

        // getAll being empty means every session key was removed, not only the role.
        assertTrue(main.getSharedPreferences("session", 0).getAll().isEmpty());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());

        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        // With the session emptied, Login starts no other screen and does not finish.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
