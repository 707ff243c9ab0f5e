/*
 * Checks the five counter pairs that Dashboard2 shows to an administrator of branch B01 against
 * the seeded data, and that a link starts its own screen. The second test closes the dashboard
 * while its count requests still wait and expects nothing to reach it.
 */
package com.Valsavex.Main.scrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class Dashboard2Test extends ErpTestCase {

    @Test
    public void showsTheFiveCountsOfTheSeedAndALinkOpensItsScreen() throws Exception {
        // openDashboard2 returns only after all five totals begin with Total, so every count below
        // is already filled.
        MainActivity main = openDashboard2("B01");
        assertEquals("Admin User", text(main.findViewById(R.id.txtname)));
        // Enquiries (all branches, no branch posted): 5 in all, no. 2 closed, nos. 1 and 4 in progress.
        assertEquals("Total \n5", text(main.findViewById(R.id.txtctot)));
        assertEquals("Closed \n1", text(main.findViewById(R.id.txtcActive)));
        assertEquals("InProgess\n2", text(main.findViewById(R.id.txtnot)));
        // Contracts of B01: 101-103 done, 104 in progress.
        assertEquals("Total \n4", text(main.findViewById(R.id.txtcontot)));
        assertEquals("Done \n3", text(main.findViewById(R.id.txtconActive)));
        assertEquals("InProgress \n1", text(main.findViewById(R.id.txtconexpire)));
        // Complaints (all branches): no. 2 answered, 1, 3 and 4 not.
        assertEquals("Total \n4", text(main.findViewById(R.id.txtcomptot)));
        assertEquals("Active \n1", text(main.findViewById(R.id.txtcompenquired)));
        assertEquals("Inactive \n3", text(main.findViewById(R.id.txtcompnotenquired)));
        // Customers of B01: 1, 2, 4 active, 3, 5 inactive.
        assertEquals("Total \n5", text(main.findViewById(R.id.txtenqtot)));
        assertEquals("Active \n3", text(main.findViewById(R.id.txtenqopen)));
        assertEquals("Inactive \n2", text(main.findViewById(R.id.txtenqpending)));
        // Invoiced customers of B01: 1 billed 11800 paid 11800; 2 billed 8850 paid 2000; 4 billed 3540 paid 1000.
        assertEquals("Total \n3", text(main.findViewById(R.id.txtpaytot)));
        assertEquals("Paid \n1", text(main.findViewById(R.id.txtpaypaid)));
        assertEquals("Dues \n2", text(main.findViewById(R.id.txtpayleft)));

        // The txtref link starts Referal1 as a new activity.
        main.findViewById(R.id.txtref).performClick();
        assertEquals(Referal1.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheCountsArriveIsQuiet() throws Exception {
        signIn("Administrator", "Admin User");
        // With item 0 the dashboard itself is left with its count requests unanswered.
        leaveBeforeAnswers(0, main -> { });
    }
}
