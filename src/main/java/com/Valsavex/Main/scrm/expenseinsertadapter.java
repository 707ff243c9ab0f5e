/*
 * A list adapter that shows one expense per position from nine parallel lists passed in by
 * reference, so later changes to those lists appear once the ListView redraws. The row count comes
 * from the serial list, so every other list needs an entry at each of those positions. Each row
 * fills eight text views, with the date and time joined into one.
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

public class expenseinsertadapter extends BaseAdapter {
    ArrayList serialNos, receiptNos, employeeNames, voucherTypes, narrations, amounts, authorIds, receiptDates, times;
    Activity context;
    public expenseinsertadapter(Activity context, ArrayList serialNos, ArrayList receiptNos, ArrayList employeeNames, ArrayList voucherTypes, ArrayList narrations, ArrayList amounts, ArrayList authorIds, ArrayList receiptDates, ArrayList times) {
        super();
        this.context=context;
        this.serialNos=serialNos;
        this.receiptNos = receiptNos;
        this.employeeNames = employeeNames;
        this.voucherTypes = voucherTypes;
        this.narrations = narrations;
        this.amounts = amounts;
        this.authorIds = authorIds;
        this.receiptDates = receiptDates;
        this.times = times;
    }

    public  expenseinsertadapter(){}

    @Override
    public int getCount() {
        return serialNos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public
    @NonNull
    View getView(int i, View view, ViewGroup viewGroup)
    {
        // A new row is inflated on every call; the recycled view argument is not used.
        LayoutInflater inflater=context.getLayoutInflater();
        View row = inflater.inflate(R.layout.activity_expenseinsertadapter,null,true);

        TextView slNo = (TextView)row.findViewById(R.id.textView91);
        TextView receiptNo = (TextView)row.findViewById(R.id.textView93);
        TextView employeeName = (TextView)row.findViewById(R.id.textView95);
        TextView voucherType = (TextView)row.findViewById(R.id.textView97);
        TextView narration = (TextView)row.findViewById(R.id.textView99);
        TextView amount = (TextView)row.findViewById(R.id.textView101);
        TextView authorId = (TextView)row.findViewById(R.id.textView103);
        TextView date = (TextView)row.findViewById(R.id.textView105);

        // This is the display form, unlike the yyyy-MM-dd form the fragment keeps and sends.
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

        // Values are shown through toString, so the lists may hold any objects; the fragment fills
        // them with strings from JSON.
        slNo.setText(serialNos.get(i).toString());
        receiptNo.setText(receiptNos.get(i).toString());
        employeeName.setText(employeeNames.get(i).toString());
        voucherType.setText(voucherTypes.get(i).toString());
        narration.setText(narrations.get(i).toString());
        amount.setText(amounts.get(i).toString());
        authorId.setText(authorIds.get(i).toString());
        // Date(String) parses the server text (dashes become slashes, so yyyy-MM-dd parses too),
        // then it is shown as dd-MM-yyyy followed by the stored time.
        date.setText(sdf.format(new Date(receiptDates.get(i).toString().replace('-', '/'))) + " " + times.get(i).toString());
        return row;
    }
}
