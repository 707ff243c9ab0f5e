/*
 * Supplies list rows for payment reminders, one per position in six parallel lists of customer
 * name, address, phone, total amount, due date and status. getCount takes the size of the name
 * list, and getView reads each of the six lists at the same position to fill one row's text views.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class daspayreminder extends BaseAdapter {
    Activity activity;
    /**
     * Indexed by row position; every list must be at least as long as customerNames, or get(i)
     * throws IndexOutOfBoundsException.
     */
    ArrayList<String> customerNames, addresses, phones, totalAmounts, dueDates, statuses, extraValues;

    /**
     * Stores the caller's list references, so changes to those lists appear on the next getView.
     */
    public daspayreminder(Activity activity, ArrayList customerNames, ArrayList addresses, ArrayList phones, ArrayList totalAmounts,
                          ArrayList dueDates, ArrayList statuses) {
        this.activity = activity;
        this.customerNames = customerNames;
        this.addresses = addresses;
        this.phones = phones;
        this.totalAmounts = totalAmounts;
        this.dueDates = dueDates;
        this.statuses = statuses;
    }

    /**
     * Leaves every list null.
     */
    public daspayreminder() {

    }

    @Override
    public int getCount() {
        return customerNames.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null; rows are built from the lists by position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflates a new row on every call and does not reuse convertView; with a null parent the
        // attach flag has no effect.
        View dueDetail = inflater.inflate(R.layout.activity_daspayreminder, null, true);
        TextView customerName = (TextView) dueDetail.findViewById(R.id.textView71);
        TextView address = (TextView) dueDetail.findViewById(R.id.textView74);
        TextView phone = (TextView) dueDetail.findViewById(R.id.textView76);
        TextView total = (TextView) dueDetail.findViewById(R.id.txtTotAmount);
        TextView dueDate = (TextView) dueDetail.findViewById(R.id.textView78);
        TextView status = (TextView) dueDetail.findViewById(R.id.textView80);

        // toString turns each element into the text shown.
        customerName.setText(customerNames.get(i).toString());
        address.setText(addresses.get(i).toString());
        phone.setText(phones.get(i).toString());
        total.setText(totalAmounts.get(i).toString());
        dueDate.setText(dueDates.get(i).toString());
        status.setText(statuses.get(i).toString());
        return dueDetail;
    }
}
