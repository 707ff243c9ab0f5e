/*
 * Opens the inactive-customer and in-progress-contract screens directly, each with the intent that
 * link returns for a dashboard field id. Each test then checks the row count and chosen cells of
 * the list built from the seeded data. Rows are read with the shared rows and cell helpers.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InactiveTest extends ErpTestCase {

    @Test
    public void inactiveCustomersAreListed() throws Exception {
        // The screen is built straight from the intent, without signing in or passing through
        // MainActivity.
        InactiveCustomer screen = Robolectric.buildActivity(InactiveCustomer.class, link(R.id.txtenqpending)).setup().get();
        ListView list = rows(screen.findViewById(R.id.lvcus));

        // No branch is posted: B01's customers 3 and 5, and B02's customer 7.
        assertEquals(3, list.getAdapter().getCount());
        // The first row carries the customer's name, address and phone in the sevicename, dos and
        // statuss cells.
        assertEquals("Kiran Rao", cell(list, 0, R.id.sevicename));
        assertEquals("7 Camp Street, Pune", cell(list, 0, R.id.dos));
        assertEquals("9822000003", cell(list, 0, R.id.statuss));
        assertEquals("Priya Nair", cell(list, 1, R.id.sevicename));
        assertEquals("Farah Khan", cell(list, 2, R.id.sevicename));
        // The third row's branch cell reads B02, so customers of other branches are listed too.
        assertEquals("B02", cell(list, 2, R.id.textView84));
    }

    @Test
    public void contractsInProgressAreListed() throws Exception {
        InactiveContract screen = Robolectric.buildActivity(InactiveContract.class, link(R.id.txtconexpire)).setup().get();
        ListView list = rows(screen.findViewById(R.id.lvcontract));

        assertEquals(1, list.getAdapter().getCount());   // contract 104
        assertEquals("Kiran Rao", cell(list, 0, R.id.sevicename));
        // The contract's service shows in dos and its interval in statuss.
        assertEquals("Mosquito Control", cell(list, 0, R.id.dos));
        assertEquals("3 Months", cell(list, 0, R.id.statuss));
    }
}
