/*
 * A list adapter that shows a name, a title and an address for each position, reading the three
 * lists at the same index. Its count is the size of names, so titles and addresses need at least
 * that many entries or getView throws for the missing positions.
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

public class locationadapter extends BaseAdapter {
    ArrayList names,ids,titles,addresses;
    Activity activity;
    public locationadapter(Activity activity,ArrayList names,ArrayList ids, ArrayList titles, ArrayList addresses) {
        this.activity=activity;
        this.names=names;
        this.ids=ids;
        this.titles=titles;
        this.addresses=addresses;
    }
    public  locationadapter(){}
    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public @NonNull
    View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater=activity.getLayoutInflater();
        // A new row is inflated on every call; the recycled view argument is not used.
        View row=inflater.inflate(R.layout.activity_locationadapter,null,true);
        TextView name=(TextView)row.findViewById(R.id.name);
        TextView title=(TextView)row.findViewById(R.id.tt);
        TextView address=(TextView) row.findViewById(R.id.txtaddress);

        // Each value is shown through toString, so the lists may hold any non-null objects.
        name.setText(""+names.get(i).toString());
        title.setText(""+titles.get(i).toString());
        address.setText(""+addresses.get(i).toString());
        return row;
    }
}
