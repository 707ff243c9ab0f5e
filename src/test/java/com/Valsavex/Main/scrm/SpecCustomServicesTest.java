/*
 * Picks the services menu item, takes the intent MainActivity started and checks that it targets
 * SpecCustomServices.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SpecCustomServicesTest extends ErpTestCase {

    @Test
    public void menuOpensTheCustomerServicesScreen() {
        signIn("Administrator", "Admin User");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.nav_services);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecCustomServices.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not start the next activity itself, so the screen is built from the
        // captured intent.
        SpecCustomServices services = Robolectric.buildActivity(SpecCustomServices.class, intent).setup().get();
        ViewGroup content = services.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // The title is the first child of the single view in the content frame.
        TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Customer services", title.getText().toString());
    }
}
