/*
 * List adapter that shows one complaint per row from eight parallel lists supplied by its creator,
 * reading element i of each list for row i. The row count comes from the complaint-number list
 * alone, so the other seven lists must be at least as long. Each call inflates a new row layout
 * and writes one list value as text into each of its eight text views.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class complainIdAdp extends BaseAdapter {

    ArrayList complaintNos = new ArrayList();
    ArrayList complainNames = new ArrayList();
    ArrayList complainAddresses = new ArrayList();
    ArrayList complainNumbers = new ArrayList();
    ArrayList complainMessages = new ArrayList();
    ArrayList complainResponses = new ArrayList();
    ArrayList complainDates = new ArrayList();
    ArrayList complainTimes = new ArrayList();

    Activity context;

    public complainIdAdp() {

    }

    /**
     * Stores the caller's lists directly, so each row shows what the lists hold when it is drawn.
     * The argument order maps straight to the view ids in getView, so reordering the parameters
     * moves text into other fields.
     */
    public complainIdAdp(Activity context, ArrayList complaintNo, ArrayList complainName, ArrayList complainAddress, ArrayList complainNumber, ArrayList complainMessage, ArrayList complainResponse, ArrayList complainDate, ArrayList complainTime) {
        this.complaintNos = complaintNo;
        this.complainNames = complainName;
        this.complainAddresses = complainAddress;
        this.complainNumbers = complainNumber;
        this.complainMessages = complainMessage;
        this.complainResponses = complainResponse;
        this.complainDates = complainDate;
        this.complainTimes = complainTime;
        this.context = context;
    }

    @Override
    public int getCount() {
        return complaintNos.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; only positions carry meaning.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // The view passed in for reuse is ignored, so every row is freshly inflated.
        View childView = context.getLayoutInflater().inflate(R.layout.activity_complain_id_adp, null, true);
        TextView complaintNo = childView.findViewById(R.id.complno);
        TextView complainName = childView.findViewById(R.id.sevicename);
        TextView complainAddress = childView.findViewById(R.id.complainadd);
        // The ids dos, remarkss and statuss also appear in the service adapter's row. Here they
        // receive the number, message and response, so what each view shows follows this mapping,
        // not the id names.
        TextView complainNumber = childView.findViewById(R.id.dos);
        TextView complainMessage = childView.findViewById(R.id.remarkss);
        TextView complainResponse = childView.findViewById(R.id.statuss);
        TextView complainDate = childView.findViewById(R.id.txtcompdate);
        TextView complainTime = childView.findViewById(R.id.textView84);


        // toString on a null element throws NullPointerException, so every slot read for a row
        // must hold a non-null value.
        complaintNo.setText(complaintNos.get(i).toString());
        complainName.setText(complainNames.get(i).toString());
        complainAddress.setText(complainAddresses.get(i).toString());
        complainNumber.setText(complainNumbers.get(i).toString());
        complainMessage.setText(complainMessages.get(i).toString());
        complainResponse.setText(complainResponses.get(i).toString());
        complainDate.setText(complainDates.get(i).toString());
        complainTime.setText(complainTimes.get(i).toString());


        return childView;
    }
}
