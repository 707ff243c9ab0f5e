/*
 * Shows one ListView row per entry of six parallel lists: number, date, time, counter, department
 * and approver. getView inflates a new row on each call through the activity's inflater and reads
 * position i from every list. The date column is reparsed and printed as year-month-day, and the
 * other columns show their stored text.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AdpIndendApproval extends BaseAdapter {

    /**
     * These are parallel lists indexed by row position, and numbers fixes the count. The no-arg
     * constructor leaves them null, so an adapter must be built with the full constructor before a
     * list view uses it.
     */
    ArrayList numbers,dates,times,counters,departments,approvers;

    Activity activity;

    public AdpIndendApproval() {

    }

    public AdpIndendApproval(Activity cpActivity, ArrayList Numbers,
                             ArrayList Dates,ArrayList Times, ArrayList Counters,ArrayList Departments, ArrayList Approvers) {
        super();

        this.numbers = Numbers;
        this.dates = Dates;
        this.times = Times;
        this.counters = Counters;
        this.departments = Departments;
        this.approvers = Approvers;
        activity = cpActivity;

    }

    @Override
    public int getCount() {
        return numbers.size();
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

        LayoutInflater infl = activity.getLayoutInflater();
        rowWrk = infl.inflate(R.layout.activity_adp_indend_approval, null, true);

        TextView numbrtv = (TextView) rowWrk.findViewById(R.id.textView9);
        TextView dtetv = (TextView) rowWrk.findViewById(R.id.textView11);
        TextView timetv = (TextView) rowWrk.findViewById(R.id.textView13);
        TextView countertv = (TextView) rowWrk.findViewById(R.id.textView15);
        TextView departmenttv = (TextView) rowWrk.findViewById(R.id.textView17);
        TextView approvertv = (TextView) rowWrk.findViewById(R.id.textView19);

        // Locale.UK keeps the printed date the same whatever the device locale is. With this
        // pattern a day of 7 prints as 07.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);


        numbrtv.setText(numbers.get(i).toString());
        // The stored date text is parsed by java.util.Date's string constructor. Text it cannot
        // parse throws IllegalArgumentException, and this row is not built.
        dtetv.setText(sdf.format(new Date(dates.get(i).toString())));
        timetv.setText(times.get(i).toString());
        countertv.setText(counters.get(i).toString());
        departmenttv.setText(departments.get(i).toString());
        approvertv.setText(approvers.get(i).toString());


        return rowWrk;
    }
}
