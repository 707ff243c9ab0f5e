/*
 * Turns the parallel service-record lists into list rows. getCount uses the size of serviceNames,
 * so every other list must have at least that many entries. Each getView call inflates a fresh row
 * and ignores convertView. It fills five text fields and rewrites the date from dd-MM-yyyy to
 * yyyy-MM-dd. It decodes the signature and picture from Base64 into the two shared bitmap fields
 * before setting them on the row's image views.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ServiceidNmAdp extends BaseAdapter {

    Activity activity;
    /**
     * These empty defaults remain only with the no-argument constructor, which makes getCount
     * return 0. The other constructor replaces them.
     */
    ArrayList serviceNames = new ArrayList();
    ArrayList serviceDates = new ArrayList();
    ArrayList remarks = new ArrayList();
    ArrayList statuses = new ArrayList();
    ArrayList employeeNames = new ArrayList();
    ArrayList customerNames = new ArrayList();
    ArrayList digitalSignatures = new ArrayList();
    ArrayList pictures = new ArrayList();
    Bitmap signatureBitmap, pictureBitmap;

    public ServiceidNmAdp() {
    }

    /**
     * Stores the caller's list references, so later changes to those lists show up in the rows.
     */
    public ServiceidNmAdp(Activity activity, ArrayList serviceNames, ArrayList serviceDates, ArrayList remarks,ArrayList statuses,ArrayList employeeNames,ArrayList customerNames,ArrayList digitalSignatures,ArrayList pictures) {
        this.serviceNames = serviceNames;
        this.serviceDates = serviceDates;
        this.remarks = remarks;
        this.statuses = statuses;
        this.employeeNames = employeeNames;
        this.customerNames = customerNames;
        this.digitalSignatures = digitalSignatures;
        this.pictures = pictures;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return serviceNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items, so getItemAtPosition on the ListView yields null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater =  activity.getLayoutInflater();
        // With a null parent the attach flag has no effect, and the layout root's own layout
        // params are not applied.
        View vista = layoutInflater.inflate(R.layout.activity_serviceid_nm_adp, null, true);

        TextView sname = (TextView) vista.findViewById(R.id.sevicename);
        TextView dt = (TextView) vista.findViewById(R.id.dos);
        TextView rm = (TextView) vista.findViewById(R.id.remarkss);
        TextView stat = (TextView) vista.findViewById(R.id.statuss);
        TextView ename = (TextView) vista.findViewById(R.id.empname);
        TextView csname = (TextView) vista.findViewById(R.id.textView84);
        ImageView dgsig = (ImageView) vista.findViewById(R.id.imageView3);
        ImageView pic = (ImageView) vista.findViewById(R.id.imageView4);
        // SimpleDateFormat is lenient by default, so "32-01-2019" rolls over to February 1 and
        // prints as "2019-02-01".
        SimpleDateFormat readFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

        sname.setText(serviceNames.get(position).toString());
        SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        // A dd-MM-yyyy date is read with readFormat; other text goes to Date(String), which uses
        // Date.parse, e.g. "12/25/2019" is shown as "2019-12-25".
        Date serviceDate;
        try {
            serviceDate = readFormat.parse(serviceDates.get(position).toString());
        } catch (ParseException e) {
            serviceDate = new Date(serviceDates.get(position).toString());
        }
        // For example, "25-12-2019" is parsed by readFormat and shown as "2019-12-25".
        dt.setText(writeFormat.format(serviceDate));
        rm.setText(remarks.get(position).toString());
        stat.setText(statuses.get(position).toString());
        ename.setText(employeeNames.get(position).toString());
        csname.setText(customerNames.get(position).toString());

        // The bitmaps are fields, not locals, so they are cleared first: if decoding throws, this
        // row shows no image rather than the previously built row's. Undecodable but valid Base64
        // yields null too.
        signatureBitmap = null;
        pictureBitmap = null;
        try {
            // The signature is decoded first. If it throws, the picture is not attempted, and both
            // images stay empty.
            byte[] b1 = Base64.decode(digitalSignatures.get(position).toString(), Base64.DEFAULT);
            signatureBitmap = BitmapFactory.decodeByteArray(b1, 0, b1.length);
            byte[] b2 = Base64.decode(pictures.get(position).toString(), Base64.DEFAULT);
            pictureBitmap = BitmapFactory.decodeByteArray(b2, 0, b2.length);
        } catch (Exception e) {
            // The exception is only read, not logged or shown, so a bad image leaves its view
            // blank.
            e.getMessage();
        }

        // Passing a null bitmap clears the ImageView.
        dgsig.setImageBitmap(signatureBitmap);
        pic.setImageBitmap(pictureBitmap);

        return vista;
    }
}
