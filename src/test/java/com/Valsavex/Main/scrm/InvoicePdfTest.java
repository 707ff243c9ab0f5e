/*
 * Opens the invoice PDF screen from the main menu, enters an invoice number and follows the viewer
 * intent the screen starts. The PDF is written under external storage in Dir, named by customer
 * name and invoice number. The pdf helper waits for the intent rather than reading it at once, and
 * consumes it, so each call sees only the intent started by its own click.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class InvoicePdfTest extends ErpTestCase {

    private Main7Activitypdf open() {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_invoicepdf);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Main7Activitypdf.class, intent).setup().get();
    }

    /** Asks for the PDF of invoice number and returns the viewer intent that opens it. */
    private static Intent pdf(final Main7Activitypdf screen, String number) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edtinvoice)).setText(number);
        screen.findViewById(R.id.btnpdf).performClick();
        // peek leaves the intent queued, so the get below still returns and removes it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void seededInvoiceIsWrittenAsPdfAndOpened() throws Exception {
        Main7Activitypdf screen = open();
        File pdf = new File(Environment.getExternalStorageDirectory(), "Dir/Anil Sharma 1001");
        // The file does not exist beforehand, so its presence afterwards shows that this request
        // wrote it.
        assertFalse(pdf.exists());
        Intent view = pdf(screen, "1001");

        byte[] bytes = Files.readAllBytes(pdf.toPath());
        // ISO-8859-1 maps each byte to one character, so the PDF's binary content cannot break the
        // header and trailer checks.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        // trim drops any line break after the end-of-file marker.
        assertTrue(text.trim().endsWith("%%EOF"));
        assertEquals("application/pdf", view.getType());
        assertEquals(pdf.getAbsolutePath(), view.getData().getPath());

        File second = new File(Environment.getExternalStorageDirectory(), "Dir/Meena Joshi 1002");
        // A second invoice on the same screen gets its own file, named after its own customer and
        // number.
        assertEquals(second.getAbsolutePath(), pdf(screen, "1002").getData().getPath());
        assertTrue(second.exists());
    }

    @Test
    public void emptyInvoiceNumberIsAskedFor() {
        Main7Activitypdf screen = open();
        screen.findViewById(R.id.btnpdf).performClick();
        assertEquals("Enter Invoice Number", ShadowToast.getTextOfLatestToast());
        // An empty number is refused with a toast, and no viewer is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
