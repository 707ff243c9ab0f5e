/*
 * Checks the enquiry screens that Dashboard2 links to. Enquiry2 lists every enquiry with header
 * counts, and pendingenqdetail lists only those in progress. When the service is unreachable, the
 * Volley error shows as a toast, and a screen closed while its request waits receives nothing.
 * Each screen is built from the intent that link returns after Dashboard2's counts are in.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class EnquiryTest extends ErpTestCase {

    @Test
    public void enquiryListShowsEveryEnquiryNewestFirst() throws Exception {
        Enquiry2 screen = Robolectric.buildActivity(Enquiry2.class, link(R.id.txtenq)).setup().get();
        ListView list = rows(screen.findViewById(R.id.lvenq));

        // The header repeats Dashboard2's counts.
        assertEquals("5", text(screen.findViewById(R.id.txttotenq)));
        assertEquals("2", text(screen.findViewById(R.id.txtenqdon)));
        assertEquals("1", text(screen.findViewById(R.id.txtenqpending)));
        // Enquiries 4 and 3 are from today, then 1, 5 and 2.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("4", cell(list, 0, R.id.dos));
        assertEquals("Mosquito Control", cell(list, 0, R.id.sevicename));
        assertEquals("Quotation sent", cell(list, 0, R.id.remarkss));
        assertEquals("In Progress", cell(list, 0, R.id.statuss));
        assertEquals("Ravi Kumar", cell(list, 0, R.id.textView84));
        assertEquals("3", cell(list, 1, R.id.dos));
        // Row 4 is the last of the five, enquiry 2, the closed one.
        assertEquals("2", cell(list, 4, R.id.dos));
        assertEquals("Closed", cell(list, 4, R.id.statuss));
    }

    @Test
    public void pendingEnquiriesAreOnlyThoseInProgress() throws Exception {
        pendingenqdetail screen = Robolectric.buildActivity(pendingenqdetail.class, link(R.id.txtnot)).setup().get();
        ListView list = rows(screen.findViewById(R.id.lvenq));

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("4", cell(list, 0, R.id.dos));
        assertEquals("In Progress", cell(list, 0, R.id.statuss));
        assertEquals("1", cell(list, 1, R.id.dos));
        assertEquals("In Progress", cell(list, 1, R.id.statuss));
    }

    @Test
    public void unreachableServiceIsReported() throws Exception {
        Intent open = link(R.id.txtenq);
        // Stopping the service after the link leaves its port closed, so Enquiry2's request cannot
        // connect.
        erp.stop();
        // Clearing the toasts makes the wait below end only on Enquiry2's own error.
        ShadowToast.reset();
        Enquiry2 screen = Robolectric.buildActivity(Enquiry2.class, open).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast(),
                ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
        // On failure the adapter stays null.
        assertNull(((ListView) screen.findViewById(R.id.lvenq)).getAdapter());
    }

    @Test
    public void leavingBeforeTheListArrivesIsQuiet() throws Exception {
        Intent open = link(R.id.txtenq);
        // Port 0 picks a free port; the socket accepts the connection but never answers it.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            // accept times out after ten seconds, so a request that never comes fails the test
            // instead of hanging it.
            silent.setSoTimeout(10000);
            ActivityController<Enquiry2> screen = Robolectric.buildActivity(Enquiry2.class, open).setup();
            // The request is on its way when the screen goes.
            try (Socket taken = silent.accept()) {
                // The screen is destroyed while the connection is open; leaving both try blocks
                // closes the sockets, which fails the request.
                screen.pause().stop().destroy();
                // The reset comes after destroy, so any later toast could only come from the
                // failed request.
                ShadowToast.reset();
            }
        }
        // The reset connection fails the request within this second; nothing reaches the closed screen.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(ShadowToast.getLatestToast());
    }
}
