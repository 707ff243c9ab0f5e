/*
 * Lists payments as rows of a date and an amount taken from two parallel lists. Both columns show
 * the stored text unchanged, and a new row is inflated for every getView call.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdptSpecificpayment extends BaseAdapter {

    ArrayList dates;
    ArrayList amounts;


    Activity activity;

    public AdptSpecificpayment() {

    }

    public AdptSpecificpayment(Activity cpActivity, ArrayList dts,
                               ArrayList amts) {
        super();
        this.dates=dts;
        this.amounts=amts;


        activity = cpActivity;

    }

    @Override
    public int getCount() {
        // Only dates sets the row count, so amounts must hold at least as many entries.
        return dates.size();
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
        rowWrk = inflater.inflate(R.layout.activity_adpt_specificpayment, null, true);

        TextView date = (TextView) rowWrk.findViewById(R.id.txtDate);
        TextView amount = (TextView) rowWrk.findViewById(R.id.txtAmount);




        date.setText(dates.get(i).toString());
        amount.setText(amounts.get(i).toString());


        return rowWrk;
    }
}
