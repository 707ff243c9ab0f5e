/*
 * Adapter for a complaint list with eight columns per row: customer id, name, address, number,
 * message, response, time and date. All eight come from parallel lists given to the constructor.
 * getView inflates a new row on each call and writes the entry at position i of each list into its
 * text view.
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
import java.util.Locale;

public class Complain1Adp extends BaseAdapter {

    /**
     * Field initialisers give the no-arg constructor empty lists, so such an adapter shows no
     * rows.
     */
    ArrayList customerIds = new ArrayList();
    ArrayList names = new ArrayList();
    ArrayList addresses = new ArrayList();
    ArrayList numbers = new ArrayList();
    ArrayList messages = new ArrayList();
    ArrayList responses = new ArrayList();
    ArrayList times = new ArrayList();
    ArrayList dates = new ArrayList();
    Activity activity;

    public Complain1Adp() {

    }

    /**
     * In the parameter order, dates comes before times. Both are raw ArrayLists, so
     * swapping them at a call site swaps the two columns without any error.
     */
    public Complain1Adp(Activity cpActivity, ArrayList customerIdslist,

                        ArrayList nameslist, ArrayList addresseslist, ArrayList numberslist, ArrayList messageslist, ArrayList responseslist, ArrayList dateslist, ArrayList timeslist) {
        super();
        this.customerIds = customerIdslist;
        this.names = nameslist;
        this.addresses = addresseslist;
        this.numbers = numberslist;
        this.messages = messageslist;
        this.responses = responseslist;
        // Fields are set by name, so the order of these two assignments makes no difference. Each
        // list still lands in its own field.
        this.times = timeslist;
        this.dates = dateslist;



        activity = cpActivity;

    }

    @Override
    public int getCount() {
        // Only customerIds sets the count, so every other list needs at least this many
        // entries.
        return customerIds.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * The result is never null, because a row is inflated on every call.
     */
    @NonNull
    @Override
    public View getView(final int i, View arg1, ViewGroup arg2) {

        View rowWrk;
        LayoutInflater inflater = activity.getLayoutInflater();
        rowWrk = inflater.inflate(R.layout.activity_complain1_adp, null, true);
        // The complno view shows the customer id. Further down, dos shows numbers, remarkss shows
        // messages and statuss shows responses.
        TextView  com_no = (TextView) rowWrk.findViewById(R.id.complno);
        TextView  custName = (TextView) rowWrk.findViewById(R.id.sevicename);
          TextView compAddress = (TextView) rowWrk.findViewById(R.id.complainadd);
        TextView number = (TextView) rowWrk.findViewById(R.id.dos);
        TextView remarkss = (TextView) rowWrk.findViewById(R.id.remarkss);
        TextView statuss = (TextView) rowWrk.findViewById(R.id.statuss);
          TextView compTime = (TextView) rowWrk.findViewById(R.id.txtcompdate);
          TextView compDate = (TextView) rowWrk.findViewById(R.id.textView84);

          SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);


        com_no.setText(customerIds.get(i).toString());
        custName.setText(names.get(i).toString());
        compAddress.setText(addresses.get(i).toString());
        // The date and time columns show the stored text as is, with no parsing or formatting.
        number.setText(numbers.get(i).toString());
        remarkss.setText(messages.get(i).toString());
        statuss.setText(responses.get(i).toString());
        // Despite its id, txtcompdate receives the time list, and textView84 receives the date
        // list.
        compTime.setText(times.get(i).toString());
        compDate.setText(dates.get(i).toString());


        return rowWrk;
    }



}
