/*
 * Adapter for a purchase order list. Parallel lists passed to the constructor supply nine columns
 * per row: number, name, order date, status, start and end dates, remarks, amount and note.
 * getView inflates a new row on each call, reparses the three date columns into a year-month-day
 * form and shows the other columns as stored text.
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

public class AdpPolist extends BaseAdapter {

    /**
     * Each list is indexed by row position. The constructor keeps the caller's lists by reference,
     * and numbers sets the count.
     */
    ArrayList numbers, names, dates, statuses, startDates, endDates, remarks, amounts, notes,codes,types;

    Activity activity;
    /**
     * These five views are fields rather than locals. After each getView call they point at the
     * views of the most recently built row, so they hold nothing that belongs to any other row.
     */
    TextView setStartDttv ;
    TextView setEndDttv ;
    TextView sremarkstxt;
    TextView amounttv;
    TextView nottv ;

    public AdpPolist() {

    }

    public AdpPolist(Activity cpActivity, ArrayList Numbers,
                     ArrayList Names, ArrayList Dates, ArrayList Statuses, ArrayList startDt, ArrayList endDt, ArrayList Remarks, ArrayList Amounts, ArrayList Note) {
        super();
        this.numbers = Numbers;
        this.names = Names;
        this.dates = Dates;
        this.statuses = Statuses;
        this.startDates = startDt;
        this.endDates = endDt;
        this.remarks = Remarks;
        this.amounts = Amounts;
        this.notes = Note;
        activity = cpActivity;
        
    }

    @Override
    public int getCount() {
        // Every list read in getView needs at least as many entries as numbers.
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
        rowWrk = infl.inflate(R.layout.activity_adp_polist, null, true);

        // The day is not zero-padded, so day 3 prints as 3 while month 3 prints as 03.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-d", Locale.UK);

        TextView numbertxt = (TextView) rowWrk.findViewById(R.id.textView2);
        TextView nametxt = (TextView) rowWrk.findViewById(R.id.textView2a);
        TextView datetxt = (TextView) rowWrk.findViewById(R.id.textView3);

        TextView statustxt = (TextView) rowWrk.findViewById(R.id.textView3a);

         setStartDttv = (TextView) rowWrk.findViewById(R.id.textView4a);

          setEndDttv = (TextView) rowWrk.findViewById(R.id.textView5a);

          sremarkstxt = (TextView) rowWrk.findViewById(R.id.textView6a);
          amounttv = (TextView) rowWrk.findViewById(R.id.textView7a);
          nottv = (TextView) rowWrk.findViewById(R.id.textView8a);

        numbertxt.setText(numbers.get(i).toString());
        nametxt.setText(names.get(i).toString());
        // The date, start date and end date are each parsed with java.util.Date's string
        // constructor. Text it cannot parse throws IllegalArgumentException for that row.
        datetxt.setText(df.format(new Date(dates.get(i).toString())));

        statustxt.setText(statuses.get(i).toString());
        setStartDttv.setText(df.format(new Date(startDates.get(i).toString())));

        setEndDttv.setText(df.format(new Date(endDates.get(i).toString())));
        sremarkstxt.setText(remarks.get(i).toString());
        amounttv.setText(amounts.get(i).toString());
        nottv.setText(notes.get(i).toString());


        return rowWrk;
    }
}
