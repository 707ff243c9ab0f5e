/*
 * Feeds a list view from six parallel lists. getCount takes the first list's size, and getView
 * reads the same position from each list into six text fields of a freshly inflated row. Every
 * list must therefore be at least as long as the first one, or getView throws at the extra
 * positions.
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

public class adpindentaprovalproduct extends BaseAdapter {

    /**
     * Supplies the layout inflater used by getView.
     */
    Activity activity;
    ArrayList xcol1,xcol2,xcol3,xcol4,xcol5,xcol6;

    public adpindentaprovalproduct(Activity orderinquiry, ArrayList indentno, ArrayList store_code, ArrayList date, ArrayList time, ArrayList totalamt,ArrayList code) {
        this.xcol1=indentno;
        this.xcol2=store_code;
        this.xcol3=date;
        this.xcol4=time;
        this.xcol5=totalamt;
        this.xcol6=code;

        this.activity=orderinquiry;
    }

    public adpindentaprovalproduct() {
    }

    @Override
    public int getCount() {
        return xcol1.size();
    }

    /**
     * Returns null; row data comes only from the lists passed to the constructor.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater lf=activity.getLayoutInflater();
        View view=lf.inflate(R.layout.activity_adpindentaprovalproduct,null,true);

        TextView tv1=view.findViewById(R.id.textView2) ;
        TextView tv2=view.findViewById(R.id.textView2a) ;
        TextView tv3=view.findViewById(R.id.textView3);
        TextView tv4=view.findViewById(R.id.textView3a) ;
        TextView tv5=view.findViewById(R.id.textView4a) ;
        TextView tv6=view.findViewById(R.id.textView5a) ;

        // xcol1 to xcol6 go, in order, to textView2, textView2a, textView3, textView3a, textView4a
        // and textView5a.
        tv1.setText(xcol1.get(position).toString());
        tv2.setText(xcol2.get(position).toString());
        tv3.setText(xcol3.get(position).toString());
        tv4.setText(xcol4.get(position).toString());
        tv5.setText(xcol5.get(position).toString());
        tv6.setText(xcol6.get(position).toString());

        return view;
    }
}
