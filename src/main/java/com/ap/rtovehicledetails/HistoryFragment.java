/*
 * Shows saved lookups as an expandable list, with one group per registration number and the full
 * record as that group's single child. onCreateView opens a DataHelper and fills the list at once.
 * getVahanMessages reads the history and closes the helper, then either builds the header list and
 * child map for the adapter or shows the empty-history text. The adapter, list view and both
 * collections are static, so they are shared by every instance.
 */
package com.ap.rtovehicledetails;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({"ValidFragment"})
@TargetApi(11)
public class HistoryFragment extends Fragment {
    public static RtoCheckExpandableListAdapter listAdapter;
    static ExpandableListView expListView;
    static List<String> listDataHeader;
    static HashMap<String, List<HashMap<String, String>>> listDataChild;
    DataHelper helper;
    TextView nohistory;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rtohistory, container, false);
        // getVahanMessages closes this helper after its first read, so the history is read once
        // for each view creation.
        this.helper = new DataHelper(getActivity());
        expListView = rootView.findViewById(R.id.lvExp);
        this.nohistory = rootView.findViewById(R.id.nohistory);
        getVahanMessages(getActivity(), 1);
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning false lets the list expand or collapse the group as usual, after the
            // rating prompt and the ad counter have run.
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                ((MainActivity) HistoryFragment.this.getActivity()).giveRating();
                MyApplication.getInstance().showAds();
                return false;
            }
        });
        return rootView;
    }

    // Any exception is caught and dropped, leaving the current display as it was.
    public void getVahanMessages(Context context, int clear) {

        try {
            List<HashMap<String, String>> apphistoryList = this.helper.getHistory();
            this.helper.close();
            if (apphistoryList.size() != 0) {
                this.nohistory.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
                listDataHeader = new ArrayList();
                listDataChild = new HashMap();
                int i;
                listDataChild.clear();
                listDataHeader.clear();
                // Each history row becomes one header and a one-item child list keyed by its
                // regno. Example: rows for two numbers give two groups, each expanding to one
                // record.
                for (i = 0; i < apphistoryList.size(); i++) {
                    listDataHeader.add(apphistoryList.get(i).get("regno"));
                    List<HashMap<String, String>> appList = new ArrayList();
                    appList.add(apphistoryList.get(i));
                    listDataChild.put(listDataHeader.get(i), appList);
                }
                listAdapter = new RtoCheckExpandableListAdapter(context, listDataHeader, listDataChild);
                expListView.setAdapter(listAdapter);
                return;
            }
            // Reached only when the history is empty.
            this.nohistory.setVisibility(View.VISIBLE);
            expListView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
