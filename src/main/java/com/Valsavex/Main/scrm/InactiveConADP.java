/*
 * Binds six parallel contract lists to list rows. getView builds a new row for each position and
 * fills six TextViews, in order, from customerNames, serviceNames, serviceTypes, contractPeriods,
 * periodFromDates and periodToDates at that index. The lists are kept by reference, exactly as the
 * constructor receives them.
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

import java.util.ArrayList;

/**
 * Adapter that binds one row per index from six parallel lists. getCount follows customerNames, so
 * a shorter list elsewhere throws IndexOutOfBoundsException in getView.
 */
public class InactiveConADP extends BaseAdapter {

    Activity activity;
    ArrayList customerNames = new ArrayList();
    ArrayList serviceNames = new ArrayList();
    ArrayList serviceTypes = new ArrayList();
    ArrayList contractPeriods = new ArrayList();
    ArrayList periodFromDates = new ArrayList();
    ArrayList periodToDates = new ArrayList();
    ArrayList pendingItems = new ArrayList();
    ArrayList archivedItems = new ArrayList();
    Bitmap thumbnailBitmap,placeholderBitmap;

    /**
     * With this constructor every list is empty and activity is null. getCount returns 0, so no
     * row is built.
     */
    public InactiveConADP() {
    }

    public InactiveConADP(Activity activity, ArrayList customerNames, ArrayList serviceNames, ArrayList serviceTypes, ArrayList contractPeriods, ArrayList periodFromDates, ArrayList periodToDates) {
        this.customerNames = customerNames;
        this.serviceNames = serviceNames;
        this.serviceTypes = serviceTypes;
        this.contractPeriods = contractPeriods;
        this.periodFromDates = periodFromDates;
        this.periodToDates = periodToDates;
        this.activity = activity;
    }

    @Override
    public int getCount() {

        return customerNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data can only be read from the lists themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View row = null;
        // Inflates a new layout per call and ignores convertView. A null root means the attach
        // flag is ignored and the returned view is the layout's own root.
        row = inflater.inflate(R.layout.activity_inactive_con_adp, null, true);

        TextView sevicename = (TextView) row.findViewById(R.id.sevicename);
        TextView dos = (TextView) row.findViewById(R.id.dos);
        TextView remark = (TextView) row.findViewById(R.id.remarkss);
        TextView status = (TextView) row.findViewById(R.id.statuss);
        TextView empname = (TextView) row.findViewById(R.id.empname);
        TextView contactname = (TextView) row.findViewById(R.id.textView84);

        // Each cell calls toString on its element, so a null element in any of the six lists
        // throws NullPointerException for that row.
        sevicename.setText(customerNames.get(position).toString());
        dos.setText(serviceNames.get(position).toString());
        remark.setText(serviceTypes.get(position).toString());
        status.setText(contractPeriods.get(position).toString());
        empname.setText(periodFromDates.get(position).toString());
        contactname.setText(periodToDates.get(position).toString());

        return row;
    }
}
