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

/**
 * Row i is built from index i of all eight lists.
 */
public class Complain1Adp extends BaseAdapter {

    ArrayList complaintNumbers = new ArrayList();
    ArrayList services = new ArrayList();
    ArrayList addresses = new ArrayList();
    ArrayList dates = new ArrayList();
    ArrayList remarks = new ArrayList();
    ArrayList statuses = new ArrayList();
    ArrayList complaintDates = new ArrayList();
    ArrayList responses = new ArrayList();
    Activity activity;

    public Complain1Adp() {

    }

    /**
     * In the parameter order, responses comes before complaint dates. Both are raw ArrayLists, so
     * swapping them at a call site swaps the two columns without any error.
     */
    public Complain1Adp(Activity cpActivity, ArrayList complaintNumberslist,

                        ArrayList serviceslist, ArrayList addresseslist, ArrayList dateslist, ArrayList remarkslist, ArrayList statuseslist, ArrayList responseslist, ArrayList complaintDateslist) {
        super();
        this.complaintNumbers = complaintNumberslist;
        this.services = serviceslist;
        this.addresses = addresseslist;
        this.dates = dateslist;
        this.remarks = remarkslist;
        this.statuses = statuseslist;
        this.complaintDates = complaintDateslist;
        this.responses = responseslist;



        activity = cpActivity;

    }

    @Override
    public int getCount() {
        // Only complaintNumbers sets the count, so every other list needs at least this many
        // entries.
        return complaintNumbers.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so ids change whenever the lists are reordered.
        return arg0;
    }

    @NonNull
    @Override
    public View getView(final int i, View arg1, ViewGroup arg2) {

        View rowWrk;
        LayoutInflater inflater = activity.getLayoutInflater();
        rowWrk = inflater.inflate(R.layout.activity_complain1_adp, null, true);
        TextView  com_no = (TextView) rowWrk.findViewById(R.id.complno);
        TextView  servicves = (TextView) rowWrk.findViewById(R.id.sevicename);
          TextView compAddress = (TextView) rowWrk.findViewById(R.id.complainadd);
        TextView siteds = (TextView) rowWrk.findViewById(R.id.dos);
        TextView remarkss = (TextView) rowWrk.findViewById(R.id.remarkss);
        TextView statuss = (TextView) rowWrk.findViewById(R.id.statuss);
          TextView compDate = (TextView) rowWrk.findViewById(R.id.txtcompdate);
          TextView compresponse = (TextView) rowWrk.findViewById(R.id.textView84);

          SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);


        com_no.setText(complaintNumbers.get(i).toString());
        servicves.setText(services.get(i).toString());
        compAddress.setText(addresses.get(i).toString());
        // Both date columns show the stored text as is, with no parsing or formatting.
        siteds.setText(dates.get(i).toString());
        remarkss.setText(remarks.get(i).toString());
        statuss.setText(statuses.get(i).toString());
        compDate.setText(complaintDates.get(i).toString());
        compresponse.setText(responses.get(i).toString());


        return rowWrk;
    }



}
