/*
 * Builds one list row per contract from four parallel lists: service name, service type, contract
 * start and contract end. getView reads the element at the row's position from each list. The two
 * dates are parsed with the Date(String) constructor and reprinted as yyyy-MM-dd. getCount follows
 * serviceNames alone.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Contractadp extends BaseAdapter {
    ArrayList serviceNames = new ArrayList();
    ArrayList serviceTypes = new ArrayList();
    ArrayList contractFromDates = new ArrayList();
    ArrayList contractToDates = new ArrayList();
    Activity activity;

    public Contractadp() {
    }

    /**
     * Stores the caller's list references without copying them, so entries the caller appends
     * later become visible once the ListView asks for data again.
     */
    public Contractadp(Activity activity, ArrayList serviceNames, ArrayList serviceTypes, ArrayList contractFromDates, ArrayList contractToDates) {
        this.serviceNames = serviceNames;
        this.serviceTypes = serviceTypes;
        this.contractFromDates = contractFromDates;
        this.contractToDates = contractToDates;
        this.activity = activity;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflator = activity.getLayoutInflater();

        // convertView is not reused, so every call inflates a fresh row from the layout.
        View view = inflator.inflate(R.layout.activity_contractadp, null, true);

        TextView serviceNameView = (TextView) view.findViewById(R.id.complno);
        TextView serviceTypeView = (TextView) view.findViewById(R.id.sevicename);
        TextView fromDateView = (TextView) view.findViewById(R.id.complainadd);
        TextView toDateView = (TextView) view.findViewById(R.id.dos);

        serviceNameView.setText(serviceNames.get(position).toString());
        serviceTypeView.setText(serviceTypes.get(position).toString());
        // The pattern yields year-month-day with zero padding, for example 4-digit year, 2-digit
        // month and 2-digit day separated by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        // new Date(String) throws IllegalArgumentException for text it cannot parse, and that
        // exception escapes getView.
        fromDateView.setText(sdf.format(new Date(contractFromDates.get(position).toString())));
        toDateView.setText(sdf.format(new Date(contractToDates.get(position).toString())));

        return view;
    }

    @Override
    public int getCount() {
        // The row count comes only from serviceNames; a shorter list among the other three would
        // throw IndexOutOfBoundsException in getView.
        return serviceNames.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
