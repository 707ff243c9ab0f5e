/*
 * Row adapter for complaints still waiting for a reply, filled by ComplainNotRespond. Five
 * parallel lists (name, address, number, date and message) feed the five text views of each row.
 * Every getView call inflates a new row and copies the stored strings across without conversion.
 * The lists are held by reference, not copied.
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

public class CompNotResADP extends BaseAdapter {

    /**
     * Field initialisers give the no-arg constructor empty lists, so such an adapter reports zero
     * rows.
     */
    ArrayList names = new ArrayList();
    ArrayList addresses = new ArrayList();
    ArrayList numbers = new ArrayList();
    ArrayList dates = new ArrayList();
     ArrayList messages = new ArrayList();
    ArrayList tags = new ArrayList();
    ArrayList codes= new ArrayList();
    ArrayList references= new ArrayList();

    Bitmap logoImage, backgroundImage;
    Activity activity;



    public CompNotResADP() {

    }

    /**
     * ComplainNotRespond passes its own lists here. The row order therefore matches the order its
     * click handler uses to look up the tapped complaint.
     */
    public CompNotResADP(Activity cpActivity, ArrayList nameslist,

                     ArrayList addresseslist, ArrayList numberslist, ArrayList dateslist, ArrayList messageslist) {
        super();
        this.names = nameslist;
        this.addresses = addresseslist;

        this.numbers = numberslist;
        this.dates = dateslist;
        this.messages = messageslist;
        this.tags = tags;



        activity = cpActivity;

    }

    @Override
    public int getCount() {
        // Only names sets the count. addresses, numbers, dates and messages must each hold at
        // least as many entries.
        return names.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @NonNull
    @Override
    public View getView(final int i, View arg1, ViewGroup arg2) {

        View rowWrk;
        LayoutInflater inflater = activity.getLayoutInflater();
        rowWrk = inflater.inflate(R.layout.activity_comp_not_res_adp, null, true);

        TextView  custName = (TextView) rowWrk.findViewById(R.id.sevicename);
        TextView address = (TextView) rowWrk.findViewById(R.id.dos);
        TextView remarkss = (TextView) rowWrk.findViewById(R.id.remarkss);
        TextView statuss = (TextView) rowWrk.findViewById(R.id.statuss);
        TextView empname = (TextView) rowWrk.findViewById(R.id.empname);
          SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

        custName.setText(names.get(i).toString());
        // Each column shows the stored text; the date is not reformatted.
        address.setText(addresses.get(i).toString());
        // The layout ids do not describe their contents. numbers goes into remarkss, dates into
        // statuss and messages into empname.
        remarkss.setText(numbers.get(i).toString());
        statuss.setText(dates.get(i).toString());
        empname.setText(messages.get(i).toString());


        return rowWrk;
    }



}
