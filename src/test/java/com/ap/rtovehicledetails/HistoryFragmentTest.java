/*
 * Drives the history screen through MainActivity. Two lookups are run first, so the history list
 * holds their stored records. The test then checks the group rows and the expanded record rows
 * built by the list adapter, plus the empty-history layout.
 */
package com.ap.rtovehicledetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /**
     * The click only schedules the fragment change, and idling the main looper applies it.
     */
    private static MainActivity openHistory(MainActivity main) {
        main.findViewById(R.id.history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void historyListsLookupsAndExpandsARecord() {
        // Flag 0 opens RTONewFragment, whose lookups are stored in history.
        MainActivity main = Screens.startMain(0);
        Screens.lookup(main, "AP", "09", "TA", "1234", "765432");
        Screens.lookup(main, "AP", "21", "G", "5035", "23456");
        openHistory(main);

        assertEquals(View.GONE, main.findViewById(R.id.nohistory).getVisibility());
        ExpandableListView list = main.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // Finds the group by its title instead of assuming an order.
        int group = "AP21G5035".equals(adapter.getGroup(0)) ? 0 : 1;
        // Expanding a record counts as one rating call, so 4 becomes 5.
        MainActivity.count = 4;
        list.performItemClick(null, group, adapter.getGroupId(group));
        assertTrue(list.isGroupExpanded(group));
        assertEquals(5, MainActivity.count);

        // A null convertView makes the adapter inflate a new row into the throwaway parent.
        View groupView = adapter.getGroupView(group, true, null, new FrameLayout(main));
        assertEquals("AP21G5035", ((TextView) groupView.findViewById(R.id.tv_title_reg)).getText().toString());
        View record = adapter.getChildView(group, 0, true, null, new FrameLayout(main));
        assertEquals("RAVI KUMAR", ((TextView) record.findViewById(R.id.ownername)).getText().toString());
        // This record has no financier, and "No Finance" is shown in its place.
        assertEquals("No Finance", ((TextView) record.findViewById(R.id.financier)).getText().toString());
        // AP21G5035 has no permit, so its permit row is hidden. The other record, AP09TA1234,
        // shows its permit.
        assertEquals(View.GONE, record.findViewById(R.id.permitnumberll).getVisibility());
        View other = adapter.getChildView(1 - group, 0, true, null, new FrameLayout(main));
        assertEquals(View.VISIBLE, other.findViewById(R.id.permitnumberll).getVisibility());
        assertEquals("AP/TP/2019/0456", ((TextView) other.findViewById(R.id.permitnumber)).getText().toString());
    }

    @Test
    public void emptyHistoryShowsTheNoHistoryText() {
        // Nothing was looked up, so the history is empty.
        MainActivity main = openHistory(Screens.startMain(0));

        assertEquals(View.VISIBLE, main.findViewById(R.id.nohistory).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lvExp).getVisibility());
    }
}
