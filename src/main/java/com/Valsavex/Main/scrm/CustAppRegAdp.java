/*
 * Builds one list row per customer from three parallel lists holding name, address and phone
 * number. getView fills each row with the entries at that position. getCount follows customerNames
 * alone, so the other two lists must be at least as long.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustAppRegAdp extends BaseAdapter {
    ArrayList customerNames = new ArrayList();
    ArrayList customerAddresses = new ArrayList();
    ArrayList phoneNumbers = new ArrayList();
    Activity activity;

    public CustAppRegAdp() {
    }

    /**
     * Keeps the caller's list references rather than copies, so changes to them show up on the
     * next refresh.
     */
    public CustAppRegAdp(Activity activity, ArrayList customerNames, ArrayList customerAddresses, ArrayList phoneNumbers) {
        this.customerNames = customerNames;
        this.customerAddresses = customerAddresses;
        this.phoneNumbers = phoneNumbers;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Only customerNames sets the row count; shorter address or phone lists would throw
        // IndexOutOfBoundsException in getView.
        return customerNames.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflator = activity.getLayoutInflater();

        // convertView is ignored, so every row is freshly inflated.
        View vi = inflator.inflate(R.layout.activity_cust_app_reg_adp, null, true);

        TextView customerNameView = (TextView) vi.findViewById(R.id.cusname);
        TextView customerAddressView = (TextView) vi.findViewById(R.id.cusaddress);
        TextView customerNumberView = (TextView) vi.findViewById(R.id.phnno);

        customerNameView.setText(customerNames.get(i).toString());
        customerAddressView.setText(customerAddresses.get(i).toString());
        customerNumberView.setText(phoneNumbers.get(i).toString());

        return vi;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the row id, while getItem returns null, so callers get an
        // id but no item object.
        return i;
    }
}
