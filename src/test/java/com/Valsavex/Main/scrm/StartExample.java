package com.Valsavex.Main.scrm;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (mvn -B test -Dtest=StartExample): with the ERP stand-in and the proxy set by
 * ErpTestCase, launches Login as the host would and prints what the login screen shows.
 */
public class StartExample extends ErpTestCase {

    @Test
    public void start() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        final Spinner[] lists = {login.findViewById(R.id.spinner10), login.findViewById(R.id.spinner9),
                login.findViewById(R.id.spinner11)};
        waitFor(() -> lists[0].getAdapter() != null && lists[1].getAdapter() != null && lists[2].getAdapter() != null);
        String[] titles = {"Positions", "Branches", "Fin years"};
        for (int i = 0; i < lists.length; i++) {
            StringBuilder line = new StringBuilder(titles[i] + ":");
            for (int j = 0; j < lists[i].getAdapter().getCount(); j++) {
                line.append(" [").append(lists[i].getAdapter().getItem(j)).append("]");
            }
            System.out.println(line);
        }
    }
}
