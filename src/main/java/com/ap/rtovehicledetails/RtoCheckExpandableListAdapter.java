/*
 * Feeds an expandable list with one group per header title and, under each, rows of vehicle record
 * fields held as string maps. The header list fixes group order and positions, and each title is
 * the key into the child map, so getChild, getChildrenCount and getChildView all find a group's
 * rows by looking up its title there. Group rows show the title with an up or down arrow that
 * matches expansion. Child rows copy each map value into a fixed set of TextViews and hide the
 * permit and fitness lines whose values are null or empty. Both row kinds reuse a recycled view
 * when the list passes one in.
 */
package com.ap.rtovehicledetails;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class RtoCheckExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used only to obtain the LayoutInflater when a row view has to be created.
     */
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child rows (field name to value) keyed by header title
    private HashMap<String, List<HashMap<String, String>>> _listDataChild;

    /**
     * Keeps the caller's list and map themselves, not copies, so every header title must already
     * have an entry in the map before the list asks for that group's children.
     */
    public RtoCheckExpandableListAdapter(Context context, List<String> listDataHeader,
                                         HashMap<String, List<HashMap<String, String>>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The header's list must hold an element at childPosition, or List.get throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    /**
     * Ids are just the child position, so the same id repeats in every group; hasStableIds
     * returning false keeps the list from relying on them.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // The cast holds because each child list element is a HashMap of field name to value.
        HashMap<String, String> childText = (HashMap<String, String>) getChild(groupPosition, childPosition);
        // A view is inflated only when no recycled one is given; a recycled view still shows the
        // previous row's data, which is why every setText and every visibility branch below runs
        // on each call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.rtocheck_list_item, null);
        }

        TextView ownername = convertView.findViewById(R.id.ownername);
        TextView regno = convertView.findViewById(R.id.regno);
        TextView fueltype = convertView.findViewById(R.id.fueltype);
        TextView vehicleclass = convertView.findViewById(R.id.vehicleclass);
        TextView makersclass = convertView.findViewById(R.id.makersclass);
        TextView makersname = convertView.findViewById(R.id.makername);
        TextView vehiclecolor = convertView.findViewById(R.id.vehiclecolor);
        TextView mfgyear = convertView.findViewById(R.id.mfgyear);
        TextView engineno = convertView.findViewById(R.id.engineno);
        TextView chasisno = convertView.findViewById(R.id.chasisno);
        TextView doreg = convertView.findViewById(R.id.doreg);
        TextView financier = convertView.findViewById(R.id.financier);
        TextView prevregno = convertView.findViewById(R.id.prevregno);
        TextView regauth = convertView.findViewById(R.id.regauth);
        TextView status = convertView.findViewById(R.id.status);
        TextView aadharno = convertView.findViewById(R.id.aadhar);
        TextView regValidUpto = convertView.findViewById(R.id.registrationValidUpto);
        TextView taxAmount = convertView.findViewById(R.id.taxamount);
        TextView taxPaidDate = convertView.findViewById(R.id.taxpaiddate);
        TextView taxValidUpto = convertView.findViewById(R.id.taxvalidupto);
        TextView bodytype = convertView.findViewById(R.id.bodytype);
        TextView insvalidfrom = convertView.findViewById(R.id.insvalidfrom);
        TextView insvalidto = convertView.findViewById(R.id.insvalidto);
        TextView permitnumber = convertView.findViewById(R.id.permitnumber);
        TextView permittype = convertView.findViewById(R.id.permittype);
        TextView permitissueddate = convertView.findViewById(R.id.permitissueddate);
        TextView permitvalidupto = convertView.findViewById(R.id.permitValidUpto);
        TextView fcissueddate = convertView.findViewById(R.id.fcIssuedDate);
        TextView fcvalidupto = convertView.findViewById(R.id.fcValidUpto);

        LinearLayout permit_numberll = convertView.findViewById(R.id.permitnumberll);
        LinearLayout permittypell = convertView.findViewById(R.id.permittypell);
        LinearLayout permitissuell = convertView.findViewById(R.id.permitissueddatell);
        LinearLayout permitvalid = convertView.findViewById(R.id.permitvalidupto_ll);
        LinearLayout fcissuell = convertView.findViewById(R.id.fcIssueddate_ll);
        LinearLayout fcvalidll = convertView.findViewById(R.id.fcValidUptoll);




        // Keys must match exactly and are case-sensitive ("regAuth", not "regauth"); a missing key
        // yields null, and setText(null) shows empty text, so an absent field leaves a blank value
        // rather than failing.
        ownername.setText(childText.get("ownername"));
        regno.setText(childText.get("regno"));
        fueltype.setText(childText.get("fueltype"));
        vehicleclass.setText(childText.get("vehicleclass"));
        makersclass.setText(childText.get("makersclass"));
        makersname.setText(childText.get("makersname"));
        vehiclecolor.setText(childText.get("vehiclecolor"));
        mfgyear.setText(childText.get("mfgyear"));
        engineno.setText(childText.get("engineno"));
        chasisno.setText(childText.get("chasisno"));
        doreg.setText(childText.get("doreg"));
        financier.setText(childText.get("financier"));
        prevregno.setText(childText.get("prevregno"));
        regauth.setText(childText.get("regAuth"));
        status.setText(childText.get("status"));
        aadharno.setText(childText.get("aadhar"));
        regValidUpto.setText(childText.get("registrationValidUpto"));
        taxAmount.setText(childText.get("taxamount"));
        taxPaidDate.setText(childText.get("taxpaiddate"));
        taxValidUpto.setText(childText.get("taxvalidupto"));
        bodytype.setText(childText.get("bodytype"));
        insvalidfrom.setText(childText.get("insvalidfrom"));
        insvalidto.setText(childText.get("insvalidto"));


        // Each optional line is shown only when its value is non-null and not empty, and
        // equalsIgnoreCase("") is simply the emptiness test. Both branches set visibility because
        // of recycling: a row with a permit number followed by a row without one would otherwise
        // keep the line visible with the old number.
        if (childText.get("permitnumber") != null && !childText.get("permitnumber").equalsIgnoreCase("")) {
            permit_numberll.setVisibility(LinearLayout.VISIBLE);

            permitnumber.setText(childText.get("permitnumber"));
        } else {
            permit_numberll.setVisibility(LinearLayout.GONE);

        }

        // Same show-or-hide rule as the permit number, applied to the permit type.
        if (childText.get("permittype") != null && !childText.get("permittype").equalsIgnoreCase("")) {
            permittypell.setVisibility(LinearLayout.VISIBLE);
            permittype.setText(childText.get("permittype"));
        } else {
            permittypell.setVisibility(LinearLayout.GONE);
        }


        // Same rule for the permit issue date.
        if (childText.get("permitissueddate") != null && !childText.get("permitissueddate").equalsIgnoreCase("")) {
            permitissuell.setVisibility(LinearLayout.VISIBLE);
            permitissueddate.setText(childText.get("permitissueddate"));
        } else {
            permitissuell.setVisibility(LinearLayout.GONE);

        }


        // The key here is "permitValidUpto" with mixed case, unlike the lowercase keys of the
        // other permit fields.
        if (childText.get("permitValidUpto") != null && !childText.get("permitValidUpto").equalsIgnoreCase("")) {
            permitvalid.setVisibility(LinearLayout.VISIBLE);
            permitvalidupto.setText(childText.get("permitValidUpto"));
        } else {
            permitvalid.setVisibility(LinearLayout.GONE);

        }

        // The two fitness lines follow the same rule, keyed "fcIssuedDate" and "fcValidUpto".
        if (childText.get("fcIssuedDate") != null && !childText.get("fcIssuedDate").equalsIgnoreCase("")) {
            fcissuell.setVisibility(LinearLayout.VISIBLE);
            fcissueddate.setText(childText.get("fcIssuedDate"));
        } else {
            fcissuell.setVisibility(LinearLayout.GONE);

        }

        if (childText.get("fcValidUpto") != null && !childText.get("fcValidUpto").equalsIgnoreCase("")) {
            fcvalidll.setVisibility(LinearLayout.VISIBLE);
            fcvalidupto.setText(childText.get("fcValidUpto"));
        } else {
            fcvalidll.setVisibility(LinearLayout.GONE);

        }



        return convertView;
    }

    /**
     * Uses the same title lookup as getChild, so the child count is that title's list size; for
     * example a title mapped to a list of one map gives one expandable row.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the header title string itself, which getGroupView casts back to
        // String.
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they change if headers are reordered; hasStableIds says so.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.rtocheck_list_group, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.tv_title_reg);
        // The arrow is set on every call, not only at inflation, since a recycled header may come
        // from a group in the other expansion state.
        if (isExpanded) {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_up_arrow, 0);

        } else {
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.circle_down_arrow, 0);
        }

        lblListHeader.setText(headerTitle);
        return convertView;

    }

    /**
     * Only forwards to the base class, so observers are registered exactly as the default adapter
     * does.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so item click listeners on child rows receive clicks.
        return true;
    }
}
