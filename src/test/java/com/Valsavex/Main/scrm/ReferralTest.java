/*
 * Builds the Referal1 screen from the intent that link(R.id.txtref) gives, then checks the total
 * text and that the lvref list has one row per referring customer with that customer's count; the
 * row counts 2 and 1 add up to the total of 3.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReferralTest extends ErpTestCase {

    @Test
    public void showsTheTotalAndEachCustomersReferrals() throws Exception {
        Referal1 screen = Robolectric.buildActivity(Referal1.class, link(R.id.txtref)).setup().get();
        ListView list = rows(screen.findViewById(R.id.lvref));

        // B01: Anil Sharma referred two people, Meena Joshi one.
        assertEquals("Total Referals : 3", text(screen.findViewById(R.id.txttotal)));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Anil Sharma : 2", cell(list, 0, android.R.id.text1));
        assertEquals("Meena Joshi : 1", cell(list, 1, android.R.id.text1));
    }
}
