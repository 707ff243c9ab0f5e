package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import erpstub.ErpStandIn;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Starts a fresh ERP stand-in for each test, points the JVM proxy at it (the app keeps its
 * URLs) and runs the main looper, where Volley answers, until a screen shows its result; opens
 * screens as a signed-in person reaches them and reads what their lists show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ErpTestCase {

    ErpStandIn erp;

    @Before
    public void startErp() throws Exception {
        erp = ErpStandIn.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(erp.port()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopErp() {
        erp.stop();
    }

    /** Idles the main looper until done holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Stores a signed-in session as Login does, for a seeded user of branch B01. */
    static void signIn(String role, String name) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user", "admin").putString("role", role).putString("empid", "1")
                .putString("name", name).putString("branchcode", "B01")
                .putString("finyear", "2026-2027").commit();
    }


    /** Signs in as the administrator of branch and waits until Dashboard2 shows its five counts. */
    static MainActivity openDashboard2(String branch) throws InterruptedException {
        signIn("Administrator", "Admin User");
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
                .edit().putString("branchcode", branch).commit();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> counted(main, R.id.txtctot) && counted(main, R.id.txtcontot) && counted(main, R.id.txtcomptot)
                && counted(main, R.id.txtenqtot) && counted(main, R.id.txtpaytot));
        return main;
    }

    private static boolean counted(MainActivity main, int id) {
        return text(main.findViewById(id)).startsWith("Total");
    }

    /** Taps a link of branch B01's Dashboard2 and returns the screen it starts. */
    static Intent link(int viewId) throws InterruptedException {
        return link("B01", viewId);
    }

    static Intent link(String branch, int viewId) throws InterruptedException {
        MainActivity main = openDashboard2(branch);
        main.findViewById(viewId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Waits until the list has rows. */
    static ListView rows(ListView list) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** The text of cell id in row of the list, as the list draws it. */
    static String cell(ListView list, int row, int id) {
        return text(list.getAdapter().getView(row, null, list).findViewById(id));
    }

    /** Points the app at a closed port, so that each request fails at once. */
    static void serviceDown() throws Exception {
        int port;
        try (ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = gone.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** The live dispatcher threads of all Volley request queues. */
    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getName().startsWith("com.android.volley."))
                .count();
    }

    /**
     * Opens MainActivity, then menu item (unless 0), and does act while the service takes each
     * request and answers none; leaves the activity and then fails every request. Nothing may
     * reach the screens that are gone, and their request threads end.
     */
    static void leaveBeforeAnswers(int item, Consumer<MainActivity> act) throws Exception {
        long before = volleyThreads();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        if (item != 0) {
            // The dashboard answers first, so only the chosen screen is left waiting.
            main.setup();
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            if (item == 0) {
                main.setup();
            } else {
                shadowOf(main.get()).clickMenuItem(item);
                shadowOf(Looper.getMainLooper()).idle();
            }
            act.accept(main.get());
            main.pause().stop().destroy();
        }
        // The closed socket resets the waiting requests; their errors come within this second.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        waitFor(() -> volleyThreads() <= before);
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
