/*
 * Draws one list row per record from the five parallel lists Main6Activity fills, showing id, org
 * date, service name, reminder date and time. The constructor keeps the list references rather
 * than copies, so the count and the rows follow whatever the activity has appended.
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

public class Main6Adapter extends BaseAdapter {


    Activity activity;
    ArrayList<String> orgIds,orgDates,servNames,remindDates,times;
    public Main6Adapter(Activity activity,ArrayList<String> orgIds,ArrayList<String>orgDates,ArrayList<String>servNames,ArrayList<String>remindDates,ArrayList<String>times) {
        this.activity=activity;
        this.orgIds=orgIds;
        this.orgDates=orgDates;
        this.servNames=servNames;
        this.remindDates=remindDates;
        this.times=times;
    }

    public Main6Adapter() {
    }

    @Override
    public int getCount() {
        // The row count comes from orgIds alone; the other lists are read at the same position, so
        // they must be at least as long.
        return orgIds.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=activity.getLayoutInflater();
        // A new row view on every call, with convertView left unused; with a null parent, the
        // layout's own root layout parameters are not applied.
        View view=inflater.inflate(R.layout.activity_main6_adapter,null,true);
        TextView textID=(TextView)view.findViewById(R.id.textView54);
        TextView textName=(TextView)view.findViewById(R.id.textView56);
        TextView textREmar=(TextView)view.findViewById(R.id.textView58);
        TextView textRemindDate=(TextView)view.findViewById(R.id.textView60);
        TextView textTime=(TextView)view.findViewById(R.id.textView108);

        // Rows show dates as dd-MM-yyyy, while the form in Main6Activity shows yyyy-MM-dd.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

        textID.setText(orgIds.get(position).toString());
        // Date(String) throws IllegalArgumentException on text it can't parse, which fails this
        // row's drawing. Dashes become slashes, so a yyyy-MM-dd date parses too.
        textName.setText(simpleDateFormat.format(new Date(orgDates.get(position).toString().replace('-', '/'))));
        textREmar.setText(servNames.get(position).toString());
        textRemindDate.setText(simpleDateFormat.format(new Date(remindDates.get(position).toString().replace('-', '/'))));
        textTime.setText(times.get(position).toString());

        return view;
    }
}
