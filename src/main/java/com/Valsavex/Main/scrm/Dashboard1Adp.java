/*
 * Adapts parallel string lists supplied by Dashboard1 to a ListView, one row per service record.
 * getCount follows the size of customerNames. getView inflates a fresh row view on each call and
 * copies the entry at that position from each list into the row's text views. The date cell
 * combines the DOS and time1 values.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Dashboard1Adp extends BaseAdapter {
    /**
     * Every list starts out empty, so an adapter built with the no-argument constructor reports
     * zero rows.
     */
    ArrayList<String> customerNames=new ArrayList<>(), serviceNames=new ArrayList<>(), dosDates=new ArrayList<>(),times=new ArrayList<>(), phoneNumbers=new ArrayList<>(), addresses=new ArrayList<>(), reserveList=new ArrayList<>(), remarks=new ArrayList<>(), statuses=new ArrayList<>(), employeeNames=new ArrayList<>();
    Activity context;

    public Dashboard1Adp() {
    }

    /**
     * The raw lists are stored as ArrayList<String> without a check. Each list must hold at least
     * as many entries as customerNames, or getView throws IndexOutOfBoundsException.
     */
    public Dashboard1Adp(Activity context, ArrayList customerNames, ArrayList serviceNames, ArrayList dosDates, ArrayList phoneNumbers, ArrayList addresses, ArrayList remarks, ArrayList statuses, ArrayList employeeNames, ArrayList times) {
        this.customerNames = customerNames;
        this.serviceNames = serviceNames;
        this.dosDates = dosDates;
        this.phoneNumbers=phoneNumbers;
        this.addresses = addresses;
        this.remarks = remarks;
        this.statuses = statuses;
        this.employeeNames = employeeNames;
        this.times = times;
        this.context = context;
    }


    @Override
    public int getCount() {
        return customerNames.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The parent passed is null, so LayoutInflater ignores attachToRoot and returns the row's
        // root view unattached.
        View rootview = context.getLayoutInflater().inflate(R.layout.activity_dashboard1_adp, null, true);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

                TextView cs=rootview.findViewById(R.id.textView10);
                TextView se=rootview.findViewById(R.id.textView12);
                TextView dos=rootview.findViewById(R.id.textView14);
                TextView cp=rootview.findViewById(R.id.textView16);
                TextView ca=rootview.findViewById(R.id.textView47);
                TextView rm=rootview.findViewById(R.id.textView50);
                TextView st=rootview.findViewById(R.id.txtstatus);
                TextView en=rootview.findViewById(R.id.txtemptname);
                 cs.setText(customerNames.get(position).toString());
                 se.setText(serviceNames.get(position).toString());
                 // The DOS text is parsed by Date(String), printed as yyyy-MM-dd, then followed by
                 // " -> " and the time1 value. Dashes become slashes, so a yyyy-MM-dd date parses too.
                 dos.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date(dosDates.get(position).toString().replace('-', '/')))+" -> "+times.get(position).toString());
                 cp.setText(phoneNumbers.get(position).toString());
                 ca.setText(addresses.get(position).toString());
                 rm.setText(remarks.get(position).toString());
                 st.setText(statuses.get(position).toString());
                 en.setText(employeeNames.get(position).toString());

        return rootview;
    }


}
