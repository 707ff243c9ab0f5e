/*
 * Lets the user pick a from date and a to date, each shown as yyyy-MM-dd text and preset to today,
 * and opens the stock detail table screen with both strings. Tapping either field opens a date
 * picker that starts on today. The picker's callback writes the chosen day into the shared
 * calendar field and then formats that calendar into the tapped field. The button passes the
 * fields' current text as the fromdate and todate extras, which the table screen sends on
 * unchanged as request parameters.
 */
package com.Valsavex.Main.scrm;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class stockdetail extends Fragment {
    EditText fromDateField,toDateField;
    Calendar myCalendar;
    Button showTableButton;
    DatePickerDialog.OnDateSetListener date;
    SimpleDateFormat dateFormat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_stockdetail,container,false);
        fromDateField = (EditText) v.findViewById(R.id.et1);
        toDateField = (EditText) v.findViewById(R.id.et2);
        showTableButton = (Button) v.findViewById(R.id.button2);
        // Locale.UK keeps digits and separators fixed whatever the device locale, with month and
        // day always zero-padded to two digits, so the text has one fixed form.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        fromDateField.setText(dateFormat.format(new Date()));
        toDateField.setText(dateFormat.format(new Date()));


        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new calendar is taken on each tap, so the picker opens on today rather than on
                // the date already in the field. It is kept in a field because the callback reads
                // it after the dialog closes.
                myCalendar = Calendar.getInstance();
                date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth) {
                        myCalendar.set(myCalendar.YEAR,year);
                        // DatePicker months start at 0 for January, as Calendar.MONTH does, so
                        // monthOfYear is stored unchanged.
                        myCalendar.set(myCalendar.MONTH,monthOfYear);
                        myCalendar.set(myCalendar.DAY_OF_MONTH,dayOfMonth);
                        // Must run after the three set calls, since it formats whatever myCalendar
                        // holds at that moment.
                        updateLabel1();
                    }
                };
                new DatePickerDialog(getContext(),date,myCalendar.get(myCalendar.YEAR),myCalendar.get(myCalendar.MONTH),myCalendar.get(myCalendar.DAY_OF_MONTH)).show();
            }
        });

        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares myCalendar and date with the from-date handler; the callback reads the
                // field at the time it fires, not the value captured when the dialog opened.
                myCalendar = Calendar.getInstance();
                date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth) {
                        myCalendar.set(myCalendar.YEAR,year);
                        myCalendar.set(myCalendar.MONTH,monthOfYear);
                        myCalendar.set(myCalendar.DAY_OF_MONTH,dayOfMonth);
                        updateLabel2();
                    }
                };
                // Calendar.DATE is the same field as DAY_OF_MONTH, so this picker also opens on
                // today.
                new DatePickerDialog(getContext(),date,myCalendar.get(myCalendar.YEAR),myCalendar.get(myCalendar.MONTH),myCalendar.get(myCalendar.DATE)).show();
            }
        });

        showTableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(),stockdetailtable.class);
                // These extra keys must match the ones stockdetailtable reads in getParams; the
                // text is sent exactly as the field holds it.
                i.putExtra("fromdate",fromDateField.getText().toString());
                i.putExtra("todate",toDateField.getText().toString());
                startActivity(i);
            }
        });

        return v;
    }

    /**
     * Uses a new formatter with the same pattern as onCreateView. Both label methods rely on
     * myCalendar having just been set by a picker callback.
     */
    private void updateLabel1() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        fromDateField.setText(dateFormat.format(myCalendar.getTime()));
    }
    private void updateLabel2(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        toDateField.setText(dateFormat.format(myCalendar.getTime()));
    }
}
