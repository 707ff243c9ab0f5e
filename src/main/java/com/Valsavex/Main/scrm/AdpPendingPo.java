/*
 * Adapter for pending purchase orders. Eight parallel lists arrive at construction, and each
 * getView call inflates a new row and fills seven text views from position i: number, name, three
 * dates, status and remarks. The three dates are parsed from their stored text and printed with a
 * year-month-day pattern.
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

public class AdpPendingPo extends BaseAdapter {

    /**
     * Parallel lists with one entry per row position, kept by reference from the constructor.
     * Every list that getView reads needs at least numbers.size() entries.
     */
    ArrayList numbers, names, orderDates, deliveryDates, expiryDates, statuses, remarks, extras;

    Activity activity;

    public AdpPendingPo() {

    }

    public AdpPendingPo(Activity cpActivity, ArrayList Numbers,
                        ArrayList Names, ArrayList OrderDates, ArrayList DeliveryDates, ArrayList ExpiryDates, ArrayList Statuses, ArrayList Remarks, ArrayList Extras) {
        super();
        this.numbers = Numbers;
        this.names = Names;
        this.orderDates = OrderDates;
        this.deliveryDates = DeliveryDates;
        this.expiryDates = ExpiryDates;
        this.statuses = Statuses;
        this.remarks = Remarks;
        this.extras = Extras;
        activity = cpActivity;
        
    }

    @Override
    public int getCount() {
        // Only numbers sets the row count.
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
        rowWrk = infl.inflate(R.layout.activity_adp_pending_po, null, true);

        // The month is zero-padded but the day is not, so day 5 prints as 5 and day 15 as 15. All
        // three date columns share this format.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-d", Locale.UK);

        TextView numbertxt = (TextView) rowWrk.findViewById(R.id.textView2);
        TextView nametxt = (TextView) rowWrk.findViewById(R.id.textView2a);
        TextView orderdatetxt = (TextView) rowWrk.findViewById(R.id.textView3);

        TextView deliverydatetxt = (TextView) rowWrk.findViewById(R.id.textView3a);

        TextView validdatetxt = (TextView) rowWrk.findViewById(R.id.textView4a);

        TextView statustxt = (TextView) rowWrk.findViewById(R.id.textView5a);

        TextView remarkstxt = (TextView) rowWrk.findViewById(R.id.textView6a);

        numbertxt.setText(numbers.get(i).toString());
        nametxt.setText(names.get(i).toString());
        // Each date string goes through java.util.Date's string constructor. An unparsable value
        // throws IllegalArgumentException and stops the row from being built.
        orderdatetxt.setText(df.format(new Date(orderDates.get(i).toString())));

        deliverydatetxt.setText(df.format(new Date(deliveryDates.get(i).toString())));
        validdatetxt.setText(df.format(new Date(expiryDates.get(i).toString())));
        statustxt.setText(statuses.get(i).toString());
        remarkstxt.setText(remarks.get(i).toString());


        return rowWrk;
    }
}
