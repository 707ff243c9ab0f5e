/*
 * Turns six parallel string lists into list rows, one row per index, with each list supplying one
 * text field of the row. The row count comes from the service-type list alone.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Enquiry2Adp extends BaseAdapter {

    ArrayList serviceTypes = new ArrayList();
    ArrayList enquiryNumbers = new ArrayList();
    ArrayList callRemarks = new ArrayList();
    ArrayList callStatuses = new ArrayList();
    ArrayList entryDates = new ArrayList();
    ArrayList assignedNames = new ArrayList();
    ArrayList spareList1 = new ArrayList();
    ArrayList spareList2 = new ArrayList();

    Activity activity;
    Bitmap spareBitmap1,spareBitmap2;

    public Enquiry2Adp(){}

    /**
     * Keeps references to the caller's lists; the no-argument constructor leaves empty lists, so
     * getCount returns 0.
     */
    public Enquiry2Adp(Activity activity1, ArrayList serviceTypes1, ArrayList enquiryNumbers1, ArrayList callRemarks1, ArrayList callStatuses1, ArrayList entryDates1,ArrayList assignedNames1){
        serviceTypes = serviceTypes1;
        enquiryNumbers = enquiryNumbers1;
        callRemarks = callRemarks1;
        callStatuses = callStatuses1;
        entryDates = entryDates1;
        assignedNames = assignedNames1;
        activity = activity1;
    }

    @Override
    public int getCount() {
        // The other five lists must be at least this long, or get(i) in getView throws
        // IndexOutOfBoundsException.
        return serviceTypes.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position; rows are read by index from the lists.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on every call and ignores the recycled view passed in; a null
        // parent means the row's root layout parameters come from the ListView.
        final View myView = activity.getLayoutInflater().inflate(R.layout.activity_enquiry2_adp, null,true);


        TextView typesofServices = (TextView) myView.findViewById(R.id.sevicename);
        TextView enquiryNumber = (TextView) myView.findViewById(R.id.dos);
        TextView callRemark = (TextView) myView.findViewById(R.id.remarkss);
        TextView callStatus = (TextView) myView.findViewById(R.id.statuss);
        TextView entryDate = (TextView) myView.findViewById(R.id.empname);
       TextView assignedName = (TextView) myView.findViewById(R.id.textView84);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);




        // Each entry is shown through toString, and the entry date appears exactly as the server
        // sent it.
        typesofServices.setText(serviceTypes.get(i).toString());
        enquiryNumber.setText(enquiryNumbers.get(i).toString());
        callRemark.setText(callRemarks.get(i).toString());
        callStatus.setText(callStatuses.get(i).toString());
        entryDate.setText(entryDates.get(i).toString());
        assignedName.setText(assignedNames.get(i).toString());

        return myView;
    }
}
