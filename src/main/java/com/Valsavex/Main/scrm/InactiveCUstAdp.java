/*
 * Turns the six customer lists from the caller into rows. getCount gives the number of rows.
 * getView inflates a new row layout for each position and copies the element at that index of each
 * list into one of six TextViews. The lists are kept by reference as given, not copied.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * List adapter that shows one row per index across six parallel lists from the caller. Row count
 * follows customerNames, so every other list must be at least as long, or getView throws
 * IndexOutOfBoundsException.
 */
public class InactiveCUstAdp extends BaseAdapter {

    Activity activity;
    ArrayList customerNames = new ArrayList();
    ArrayList addresses = new ArrayList();
    ArrayList entryDates = new ArrayList();
    ArrayList cellNumbers = new ArrayList();
    ArrayList areaCodes = new ArrayList();
    ArrayList branchCodes = new ArrayList();
    ArrayList pendingItems = new ArrayList();
    ArrayList archivedItems = new ArrayList();
    Bitmap thumbnailBitmap,placeholderBitmap;

    /**
     * Leaves every list empty and activity null. getCount is then 0, so the list asks for no row
     * and the null activity is never reached.
     */
    public InactiveCUstAdp() {
    }

    public InactiveCUstAdp(Activity activity, ArrayList customerNames, ArrayList addresses, ArrayList entryDates, ArrayList cellNumbers, ArrayList areaCodes, ArrayList branchCodes) {
        this.customerNames = customerNames;
        this.addresses = addresses;
        this.entryDates = entryDates;
        this.cellNumbers = cellNumbers;
        this.areaCodes = areaCodes;
        this.branchCodes = branchCodes;
        this.activity = activity;
    }

    @Override
    public int getCount() {

        return customerNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so anything that needs a row's data must read the lists by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View row = null;
        // A new row is inflated on every call and convertView is not reused. With a null root, the
        // attach flag has no effect and the layout's params are not resolved against parent.
        row = inflater.inflate(R.layout.activity_inactive_cust_adp, null, true);

        TextView sevicename = (TextView) row.findViewById(R.id.sevicename);
        TextView dos = (TextView) row.findViewById(R.id.dos);
        TextView remark = (TextView) row.findViewById(R.id.remarkss);
        TextView status = (TextView) row.findViewById(R.id.statuss);
        TextView empname = (TextView) row.findViewById(R.id.empname);
        TextView contactname = (TextView) row.findViewById(R.id.textView84);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);


        // Each element goes through toString, so a null entry in any list throws
        // NullPointerException. Elements of other types show their toString text.
        sevicename.setText(customerNames.get(position).toString());
        dos.setText(addresses.get(position).toString());
        remark.setText(entryDates.get(position).toString());
        status.setText(cellNumbers.get(position).toString());
        empname.setText(areaCodes.get(position).toString());
        contactname.setText(branchCodes.get(position).toString());

        return row;
    }
}
