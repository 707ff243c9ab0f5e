/*
 * Exercises the Login activity. open builds it and waits until its year, branch and position
 * spinners have adapters. signIn fills the user and password fields, presses the sign-in button
 * and waits for the toast that follows. The tests check that a successful sign-in stores role and
 * branch in the session preferences and starts MainActivity, three kinds of refusal, pressing the
 * button before the lists have loaded, and reporting a location change.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ErpTestCase {

    /** Opens Login and waits until its position, branch and year lists are loaded. */
    private Login open() throws InterruptedException {
        final Login login = Robolectric.buildActivity(Login.class).setup().get();
        final Spinner years = login.findViewById(R.id.spinner11);
        final Spinner branches = login.findViewById(R.id.spinner9);
        final Spinner positions = login.findViewById(R.id.spinner10);
        // All three spinners must be loaded, because a sign-in pressed before that is refused.
        waitFor(() -> years.getAdapter() != null && branches.getAdapter() != null && positions.getAdapter() != null);
        return login;
    }

    private void signIn(Login login, String user, String pass) throws InterruptedException {
        ((EditText) login.findViewById(R.id.e1)).setText(user);
        ((EditText) login.findViewById(R.id.e2)).setText(pass);
        // Without the reset, the wait below could return at once on a toast left from an earlier
        // attempt.
        ShadowToast.reset();
        login.findViewById(R.id.floatingActionButton).performClick();
        // Success and refusal both end in a toast, so the same wait serves every outcome.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void seededAdministratorSignsInAndSessionIsStored() throws Exception {
        Login login = open();
        assertEquals("Main Branch", ((Spinner) login.findViewById(R.id.spinner9)).getSelectedItem());
        signIn(login, "admin", "admin123");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Context context = login.getApplicationContext();
        // Mode 0 is MODE_PRIVATE. The empty default makes a missing key fail the comparison.
        assertEquals("Administrator", context.getSharedPreferences("session", 0).getString("role", ""));
        assertEquals("B01", context.getSharedPreferences("session", 0).getString("branchcode", ""));
    }

    @Test
    public void emptyFieldsWrongPasswordAndUnknownUserAreRefused() throws Exception {
        Login login = open();
        signIn(login, "", "");
        assertEquals("Please enter Userid or Password", ShadowToast.getTextOfLatestToast());
        signIn(login, "admin", "wrong");
        assertEquals("Invalid Username and Password", ShadowToast.getTextOfLatestToast());
        login = open();
        signIn(login, "nobody", "x");
        assertEquals("Invalid User", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInBeforeTheListsLoadedIsRefused() throws Exception {
        // With the service down the spinners never get adapters, so open cannot be used; the
        // screen is built and pressed at once.
        serviceDown();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.e1)).setText("admin");
        ((EditText) login.findViewById(R.id.e2)).setText("admin123");
        login.findViewById(R.id.floatingActionButton).performClick();
        // The toast is read without waiting, so this refusal comes straight from the click.
        assertEquals("Lists not loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationChangeIsReportedToTheService() throws Exception {
        Login login = open();
        LocationManager manager = (LocationManager) login.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(18.52);
        location.setLongitude(73.85);
        location.setTime(System.currentTimeMillis());
        ShadowToast.reset();
        // The shadow location manager passes the fix to the listeners Login registered. The toast
        // reading success is what shows the report was answered.
        shadowOf(manager).simulateLocation(location);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("success", ShadowToast.getTextOfLatestToast());
    }
}
