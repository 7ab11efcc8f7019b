/*
 * Checks the DataHelper history table through its public calls. Inserting a registration number
 * again replaces the old row and moves it to the top. The list is newest first and capped at fifty
 * rows. A null permit value comes back as empty text in the permit and fitness fields. Rows are
 * ordered by a whole-second date, so the tests wait a second between inserts whose order matters.
 */
package com.ap.rtovehicledetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
    /**
     * Each test gets a fresh Robolectric application, so the database starts empty.
     */
    private final DataHelper helper = new DataHelper(RuntimeEnvironment.getApplication());

    private void insert(String regNo, String owner, String permitNumber) {
        // Only the registration number, owner and permit number vary. Every other column gets a
        // fixed short value, and the last five are null.
        helper.insert_history(regNo, owner, "c", "mc", "mn", "f", "col", "y", "d", "e", "ch", "fin", "tr", "ra", "-", "s",
                "rv", "ta", "tp", "tv", "b", "if", "it", permitNumber, null, null, null, null, null);
    }

    /** The table's date has whole seconds: waits for the next one so that the order is defined. */
    private static void nextSecond() {
        // Integer division truncates the time to the current whole second.
        long second = System.currentTimeMillis() / 1000;
        // Blocks until the clock has moved into a later second.
        Screens.waitFor(() -> System.currentTimeMillis() / 1000 > second);
    }

    @Test
    public void secondInsertOfANumberReplacesTheFirstAndComesFirst() {
        insert("AP01A0001", "OLD OWNER", "P1");
        nextSecond();
        insert("AP02B0002", "OTHER", "P2");
        nextSecond();
        // Same number as the first insert, with new owner and permit values.
        insert("AP01A0001", "NEW OWNER", "P3");

        List<HashMap<String, String>> history = helper.getHistory();
        // Two rows, not three: the repeat replaced the earlier row for AP01A0001.
        assertEquals(2, history.size());
        assertEquals("AP01A0001", history.get(0).get("regno"));
        assertEquals("NEW OWNER", history.get(0).get("ownername"));
        assertEquals("P3", history.get(0).get("permitnumber"));
        assertEquals("AP02B0002", history.get(1).get("regno"));
        assertTrue(helper.checkRegId("AP01A0001"));
        helper.deleteRegno("AP01A0001");
        assertFalse(helper.checkRegId("AP01A0001"));
    }

    @Test
    public void historyIsNewestFirstAndAtMostFifty() {
        // All fifty may share one second, so their relative order is not checked.
        for (int i = 0; i < 50; i++)
            insert("AP01A" + (1000 + i), "O", "");
        nextSecond();
        // The 51st row, a second later, must come first, and the oldest row falls outside the
        // fifty returned.
        insert("AP09Z9999", "NEWEST", "");

        List<HashMap<String, String>> history = helper.getHistory();
        assertEquals(50, history.size());
        assertEquals("AP09Z9999", history.get(0).get("regno"));
    }

    @Test
    public void missingPermitAndFitnessAreStoredAsEmptyText() {
        // The last five columns are also null here.
        insert("AP01A0001", "O", null);

        HashMap<String, String> row = helper.getHistory().get(0);
        for (String key : new String[]{"permitnumber", "permittype", "permitissueddate", "permitValidUpto", "fcIssuedDate", "fcValidUpto"})
            assertEquals(key, "", row.get(key));
    }
}
