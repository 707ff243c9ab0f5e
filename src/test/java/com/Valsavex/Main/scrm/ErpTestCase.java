package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;

import erpstub.ErpStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts a fresh ERP stand-in for each test, points the JVM proxy at it (the app keeps its
 * URLs) and runs the main looper, where Volley answers, until a screen shows its result.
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
}
