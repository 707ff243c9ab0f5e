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

/**
 * Row i is built from index i of the five lists given to the constructor.
 */
public class CompNotResADP extends BaseAdapter {

    ArrayList services = new ArrayList();
    ArrayList dates = new ArrayList();
    ArrayList remarks = new ArrayList();
    ArrayList statuses = new ArrayList();
     ArrayList employees = new ArrayList();
    ArrayList tags = new ArrayList();
    ArrayList codes= new ArrayList();
    ArrayList references= new ArrayList();

    Bitmap logoImage, backgroundImage;
    Activity activity;



    public CompNotResADP() {

    }

    public CompNotResADP(Activity cpActivity, ArrayList serviceslist,

                     ArrayList dateslist, ArrayList remarkslist, ArrayList statuseslist, ArrayList employeeslist) {
        // The adapter keeps the caller's list objects rather than copies. The starting empty lists
        // are replaced here.
        super();
        this.services = serviceslist;
        this.dates = dateslist;

        this.remarks = remarkslist;
        this.statuses = statuseslist;
        this.employees = employeeslist;
        this.tags = tags;



        activity = cpActivity;

    }

    @Override
    public int getCount() {
        // Only services sets the count. dates, remarks, statuses and employees must each hold at
        // least as many entries.
        return services.size();
    }

    @Override
    public Object getItem(int arg0) {
        // No item object is exposed, so callers read the lists by position.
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

        TextView  servicves = (TextView) rowWrk.findViewById(R.id.sevicename);
        TextView siteds = (TextView) rowWrk.findViewById(R.id.dos);
        TextView remarkss = (TextView) rowWrk.findViewById(R.id.remarkss);
        TextView statuss = (TextView) rowWrk.findViewById(R.id.statuss);
        TextView empname = (TextView) rowWrk.findViewById(R.id.empname);
          SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

        servicves.setText(services.get(i).toString());
        // The date is shown as the stored text, not reformatted.
        siteds.setText(dates.get(i).toString());
        remarkss.setText(remarks.get(i).toString());
        statuss.setText(statuses.get(i).toString());
        empname.setText(employees.get(i).toString());


        return rowWrk;
    }



}
