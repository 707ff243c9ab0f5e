/*
 * Tests the customer lookup screen opened by the nav_customer menu item. With customer id 1 typed
 * into edtname, each link (complaints, contracts, payments, services) starts its own list screen.
 * That screen is built from the captured intent and waited on until its lv list has an adapter.
 * One test closes screens and waits for the request threads to drop back; another checks the toast
 * shown when no field is filled.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SpecifyPaymentTest extends ErpTestCase {

    private MainActivity openSearch() {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_customer);
        // Lets work queued on the main thread by the menu click run before edtname is filled.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a link, starts the screen it asked for and waits for that screen's list. */
    private ListView follow(MainActivity main, int link, Class<? extends Activity> screen) throws Exception {
        main.findViewById(link).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks the target class before building the activity, so a link that opens the wrong
        // screen fails here rather than in a later cast or lookup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        final ListView list = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.lv);
        // The adapter stays null until the screen has put the answer's rows in the list, so
        // waiting on it covers the background request.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }


    @Test
    public void customerIdOpensItsComplaintsContractsServicesAndPayments() throws Exception {
        MainActivity main = openSearch();
        ((EditText) main.findViewById(R.id.edtname)).setText("1");

        ListView complaints = follow(main, R.id.txtcomp, Complainid.class);
        assertEquals(1, complaints.getCount());
        assertEquals("Anil Sharma", cell(complaints, 0, R.id.sevicename));
        assertEquals("Termites seen again in bedroom cupboard", cell(complaints, 0, R.id.remarkss));

        ListView contracts = follow(main, R.id.txtcontract, Contract.class);
        assertEquals(1, contracts.getCount());
        assertEquals("Termite Control", cell(contracts, 0, R.id.complno));

        ListView payments = follow(main, R.id.txtpayment, PaymentIdName.class);
        assertEquals(2, payments.getCount());
        assertEquals("5000.00", cell(payments, 0, R.id.txtAmount));
        assertEquals("6800.00", cell(payments, 1, R.id.txtAmount));

        // Service dates that come as dd-MM-yyyy are read too.
        erp.answerDatesAs("dd-MM-yyyy");
        ListView services = follow(main, R.id.txtservices, ServiceIdName.class);
        assertEquals(2, services.getCount());
        assertEquals("Second quarterly visit", cell(services, 0, R.id.remarkss));
        assertEquals("Closed", cell(services, 1, R.id.statuss));
        // The visit date shows as yyyy-MM-dd (LocalDate.toString) even though the answer sent it
        // as dd-MM-yyyy.
        assertEquals(LocalDate.now().toString(), cell(services, 0, R.id.dos));
    }

    @Test
    public void closedComplaintAndContractScreensEndTheirRequestThreads() throws Exception {
        MainActivity main = openSearch();
        ((EditText) main.findViewById(R.id.edtname)).setText("1");
        // Counted before any screen opens, so that the final wait compares against the starting
        // number of threads.
        long before = volleyThreads();
        for (int link : new int[] {R.id.txtcomp, R.id.txtcontract}) {
            main.findViewById(link).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            ActivityController<?> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            final ListView list = screen.get().findViewById(R.id.lv);
            waitFor(() -> list.getAdapter() != null);
            // Runs the screen through pause, stop and destroy, as when the user closes it.
            screen.pause().stop().destroy();
        }
        // Passes once the thread count is back at or below its starting value.
        waitFor(() -> volleyThreads() <= before);
    }

    @Test
    public void bothFieldsEmptyAsksForIdOrName() {
        MainActivity main = openSearch();
        main.findViewById(R.id.txtpayment).performClick();
        assertEquals("Enter Id/Name or Both", ShadowToast.getTextOfLatestToast());
        // Neither field is filled, so the payment link shows the toast and starts nothing;
        // getNextStartedActivity then gives null.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
