/*
 * Supplies a ListView with two-column rows, a name and a phone number, from two parallel lists
 * given at construction. Position i in each list becomes row i, and getView inflates the row
 * layout and fills its two text views from that position.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdpCustUidPass extends BaseAdapter {

    /**
     * These start empty, so an adapter made with the no-arg constructor reports zero rows. The
     * other constructor swaps in the caller's own lists by reference, not copies.
     */
    ArrayList names = new ArrayList();
    ArrayList phoneNumbers = new ArrayList();

    Activity activity;

    public AdpCustUidPass() {

    }

    public AdpCustUidPass(Activity cpActivity, ArrayList empNamesList,
                          ArrayList empNumbersList) {
        super();
        this.names = empNamesList;
        this.phoneNumbers = empNumbersList;
        activity = cpActivity;
        
    }

    @Override
    public int getCount() {
        // Only names sets the row count, so phoneNumbers needs at least as many entries or getView
        // throws IndexOutOfBoundsException.
        return names.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int i, View arg1, ViewGroup arg2) {

        View rowWrk;
        LayoutInflater inflater = activity.getLayoutInflater();
        rowWrk = inflater.inflate(R.layout.activity_adp_cust_uid_pass, null, true);

        TextView cnamevw=(TextView)rowWrk.findViewById(R.id.cname);
        TextView cellnovw=(TextView)rowWrk.findViewById(R.id.cellno);

        cnamevw.setText(names.get(i).toString());
        cellnovw.setText(phoneNumbers.get(i).toString());


        return rowWrk;
    }
}
