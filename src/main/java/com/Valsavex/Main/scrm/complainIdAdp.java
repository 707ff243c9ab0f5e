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
    ArrayList complainServiceNames = new ArrayList();
    ArrayList complainAddresses = new ArrayList();
    ArrayList complainDates = new ArrayList();
    ArrayList complainRemarks = new ArrayList();
    ArrayList complainStatuses = new ArrayList();
    ArrayList complainTimes = new ArrayList();
    ArrayList complainDetails = new ArrayList();

    Activity context;

    public complainIdAdp() {

    }

    public complainIdAdp(Activity context, ArrayList complaintNo, ArrayList complainServiceName, ArrayList complainAddress, ArrayList complainDate, ArrayList complainRemark, ArrayList complainStatus, ArrayList complainTime, ArrayList complainDetail) {
        this.complaintNos = complaintNo;
        this.complainServiceNames = complainServiceName;
        this.complainAddresses = complainAddress;
        this.complainDates = complainDate;
        this.complainRemarks = complainRemark;
        this.complainStatuses = complainStatus;
        this.complainTimes = complainTime;
        this.complainDetails = complainDetail;
        this.context = context;
    }

    @Override
    public int getCount() {
        return complaintNos.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @NonNull
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View childView = context.getLayoutInflater().inflate(R.layout.activity_complain_id_adp, null, true);
        TextView complaintNo = childView.findViewById(R.id.complno);
        TextView complainServiceName = childView.findViewById(R.id.sevicename);
        TextView complainAddress = childView.findViewById(R.id.complainadd);
        TextView complainDate = childView.findViewById(R.id.dos);
        TextView complainRemark = childView.findViewById(R.id.remarkss);
        TextView complainStatus = childView.findViewById(R.id.statuss);
        TextView complainTime = childView.findViewById(R.id.txtcompdate);
        TextView complainDetail = childView.findViewById(R.id.textView84);


        complaintNo.setText(complaintNos.get(i).toString());
        complainServiceName.setText(complainServiceNames.get(i).toString());
        complainAddress.setText(complainAddresses.get(i).toString());
        complainDate.setText(complainDates.get(i).toString());
        complainRemark.setText(complainRemarks.get(i).toString());
        complainStatus.setText(complainStatuses.get(i).toString());
        complainTime.setText(complainTimes.get(i).toString());
        complainDetail.setText(complainDetails.get(i).toString());


        return childView;
    }
}
