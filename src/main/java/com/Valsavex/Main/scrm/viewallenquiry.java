/*
 * Shows a branch's customer enquiries for a date range and an optional status as a two-part table.
 * The From and To fields start at today and are changed through date pickers that write yyyy-MM-dd
 * text. The search button posts the two fields, the chosen status and the session's stored branch
 * code with Volley. The JSON answer's Summary array is split into sixteen parallel lists, one
 * entry per enquiry at the same index. Refine then lays them out transposed: each field becomes
 * one horizontal row of cells in the scrollable table, with its title beside it in the fixed
 * column.
 */
package com.Valsavex.Main.scrm;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class viewallenquiry extends Fragment {
    /**
     * Holds the last view built by makeTableRowWithText; each call replaces it, so callers rely on
     * the returned view rather than this field.
     */
    private TextView recyclableTextView;
    EditText fromDateField, toDateField;
    Button searchButton;
    SimpleDateFormat displayFormat;
    Spinner statusSpinner;
    /**
     * Status sent with a search, set on each click; it is empty while the spinner shows its prompt
     * entry.
     */
    String status;
    /**
     * Shared by both date pickers: each click on a date field replaces it and the listener, and
     * the matching update method reads the picked date back from it.
     */
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener dateSetListener;
    View rootView;
    SharedPreferences SP;
    /**
     * One pattern for the default text, the picked dates and the dates reformatted in the table,
     * so all of them read alike.
     */
    String myFormat = "yyyy-MM-dd";
    /**
     * Index 0 is a prompt, not a status; searching with it selected sends an empty STATUS.
     */
    String[] statusOptions = {"Select Status", "Open", "Closed", "Not Interested", "In Progress"};
    /**
     * Parallel lists filled from one search answer: index i in every list belongs to the same
     * enquiry, and Refine takes enquiryNos.size() as the count for all of them.
     */
    ArrayList enquiryNos, enquiryDates, nextAppDates, callStatuses, customerNames, siteAddresses, residenceAddresses, officeAddresses, telNos, serviceTypes, enquiryDatesSecond, enquiryHistories, callAssignedNames, callHistoryRemarks, callLogDates, appointmentTimes;

    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    /**
     * Row being built by Refine, reassigned for each of the sixteen fields.
     */
    TableRow row;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_viewallenquiry, container, false);


        fromDateField = (EditText) rootView.findViewById(R.id.editText19);
        toDateField = (EditText) rootView.findViewById(R.id.editText20);

        // One queue for the life of this view; onDestroyView releases it.
        requestQueue = Volley.newRequestQueue(getContext());



        // The branchcode entry of this private session store goes with each search; if it is
        // absent, an empty string is sent.
        SP = getContext().getSharedPreferences("session", Context.MODE_PRIVATE);

        statusSpinner = (Spinner) rootView.findViewById(R.id.spinner5);
        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, statusOptions);
        statusSpinner.setAdapter(adapter);

        //date picker
        displayFormat = new SimpleDateFormat(myFormat, Locale.UK);
        SimpleDateFormat defaultformat = new SimpleDateFormat(myFormat, Locale.UK);
        // Both fields start at today in the same pattern the pickers write, so a search works
        // without opening a picker.
        fromDateField.setText(defaultformat.format(new Date()));
        toDateField.setText(defaultformat.format(new Date()));
        searchButton = (Button) rootView.findViewById(R.id.button10);

        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar at the current moment, so the dialog opens on today rather than
                // on the date already in the field.
                myCalendar = Calendar.getInstance();
                dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, as is Calendar.MONTH, so a picked value of 2
                        // (March) is stored unchanged.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateFromDateLabel();
                    }
                };

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();

            }
        });
        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the From field, except that the listener writes to the To field.
                myCalendar = Calendar.getInstance();
                dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateToDateLabel();
                    }
                };

                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New lists on each search, so entries from an earlier answer never mix with the
                // next one.
                enquiryNos = new ArrayList();
                enquiryDates = new ArrayList();
                nextAppDates = new ArrayList();
                callStatuses = new ArrayList();
                customerNames = new ArrayList();
                siteAddresses = new ArrayList();
                residenceAddresses = new ArrayList();
                officeAddresses = new ArrayList();
                telNos = new ArrayList();
                serviceTypes = new ArrayList();
                enquiryDatesSecond = new ArrayList();
                enquiryHistories = new ArrayList();
                callAssignedNames = new ArrayList();
                callHistoryRemarks = new ArrayList();
                callLogDates = new ArrayList();
                appointmentTimes = new ArrayList();

                // The prompt entry is turned into an empty status; any other entry is sent as its
                // visible text.
                status = statusSpinner.getSelectedItem().toString();
                if (statusSpinner.getSelectedItem().toString().equals("Select Status")) {
                    status = "";
                }
                // The dialog can't be cancelled, so no second search starts while this one runs;
                // the success path and both failure paths below each dismiss it.
                progressDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);

                StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.Customer_eNQUIRY_Details,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    // The body must be a JSON object holding a Summary array; a
                                    // missing key, here or in any enquiry, throws JSONException
                                    // and ends in the catch below.
                                    JSONObject object = new JSONObject(response.toString());
                                    JSONArray jsonArray = object.getJSONArray("Summary");


                                    // Each iteration adds to all sixteen lists, so they keep equal
                                    // length as long as the whole array parses.
                                    for (int x = 0; x < jsonArray.length(); x++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(x);

                                        enquiryNos.add(jsonObject.getString("Enquiry No"));
                                        enquiryDates.add(jsonObject.getString("Enquiry Date"));
                                        nextAppDates.add(jsonObject.getString("Next App Date"));
                                        callStatuses.add(jsonObject.getString("call_status"));
                                        customerNames.add(jsonObject.getString("Customer Name"));
                                        siteAddresses.add(jsonObject.getString("Site Address"));
                                        residenceAddresses.add(jsonObject.getString("Residence Address"));
                                        officeAddresses.add(jsonObject.getString("Office Address"));
                                        telNos.add(jsonObject.getString("Tel. No"));
                                        serviceTypes.add(jsonObject.getString("Service Type"));
                                        enquiryDatesSecond.add(jsonObject.getString("Enquiry Date1"));
                                        enquiryHistories.add(jsonObject.getString("Enquiry History"));
                                        callAssignedNames.add(jsonObject.getString("Call Assigned Name"));
                                        callHistoryRemarks.add(jsonObject.getString("Call History Remarks"));
                                        callLogDates.add(jsonObject.getString("Call Log Date"));
                                        appointmentTimes.add(jsonObject.getString("time1"));
                                    }

                                    progressDialog.dismiss();
                                    // Refine runs only after the whole array has parsed; a
                                    // JSONException partway through skips it, so the table from
                                    // the previous search stays on screen.
                                    Refine();

                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    e.printStackTrace();
                                    // Shows the exception's text as the message.
                                    Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Timeouts and HTTP errors land here; since the policy below
                                // allows no retries, one failure ends the search.
                                progressDialog.dismiss();
                                Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("fdate", fromDateField.getText().toString());
                        params.put("tdate", toDateField.getText().toString());
                        params.put("STATUS", status);
                        params.put("branch_code", SP.getString("branchcode",""));
                        return params;
                    }
                };
                // A 20000 ms timeout with zero retries: the request is sent once.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }

        });
        return rootView;
    }

    /**
     * Writes the picked date into the From field in the same yyyy-MM-dd pattern as the default
     * text.
     */
    private void updateFromDateLabel() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

        fromDateField.setText(sdf.format(myCalendar.getTime())
        );
    }

    /**
     * Same as updateFromDateLabel, for the To field.
     */
    private void updateToDateLabel() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);


        toDateField.setText(sdf.format(myCalendar.getTime())
        );
    }

    /**
     * Rebuilds both tables from the parallel lists. It walks the sixteen titles in order, builds
     * each field's row of cells across all enquiries, and appends the title to the fixed column in
     * the same step, so row k on each side always describes the same field.
     */
    private void Refine() {
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        // Left 3, top 3, right 2, bottom 10, shared by every field row.
        layoutParams.setMargins(3, 3, 2, 10);
        // The title index v selects the list below; index 3 shows the time1 values, and index 11
        // shows Enquiry Date1.
        String[] ColumnTitles = {"Enquiry No", "Enquiry Date", "Next App Date", "Appointment Time", "Call Status", "Customer Name", "Site Address", "Residence Address", "Office Address", "Telephone No.", "Service Type", "Enquiry Date", "Enquiry History", "Call Asigned Name", "Call History Remark", "Call Log Date"};

        TableLayout FixedColumnAdmin = (TableLayout) rootView.findViewById(R.id.fixed_column);
        TableLayout ScrollableAdmin = (TableLayout) rootView.findViewById(R.id.scrollable_part);
        // Each answer replaces the table of the previous one.
        FixedColumnAdmin.removeAllViews();
        ScrollableAdmin.removeAllViews();


        for (int v = 0; v < ColumnTitles.length; v++) {

            // Black 2 px line placed under the title in the fixed column.
            TextView E = new TextView(getContext());
            E.setHeight(2);
            E.setBackgroundColor(Color.BLACK);
            row = new TableRow(getContext());
            row.setLayoutParams(layoutParams);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);
            int cal_len;

            cal_len = 30;
            // One cell per enquiry, each followed by a gray separator; with an empty Summary the
            // row has no cells and only its title appears.
            for (int i = 0; i < enquiryNos.size(); i++) {

                if (v == 0) {
                    row.addView(makeTableRowWithText(enquiryNos.get(i).toString(), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 1) {
                    // The server's date text is parsed with the Date(String) constructor and shown
                    // again in yyyy-MM-dd form.
                    row.addView(makeTableRowWithText(displayFormat.format(new Date(enquiryDates.get(i).toString())), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 2) {
                    row.addView(makeTableRowWithText(displayFormat.format(new Date(nextAppDates.get(i).toString())), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 3) {
                    row.addView(makeTableRowWithText(appointmentTimes.get(i).toString(), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 4) {
                    row.addView(makeTableRowWithText(callStatuses.get(i).toString(), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 5) {
                    row.addView(makeTableRowWithText(customerNames.get(i).toString(), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 6) {
                    row.addView(makeTableRowWithText(siteAddresses.get(i).toString(), cal_len, 50));
                    // Address rows get a 78 px minimum height for longer text; the title cell for
                    // these rows gets the same height below so both tables line up.
                    row.setMinimumHeight(78);
                    row.addView(br(row.getHeight()));
                }
                if (v == 7) {
                    row.addView(makeTableRowWithText(residenceAddresses.get(i).toString(), cal_len, 50));
                    row.setMinimumHeight(78);
                    row.addView(br(row.getHeight()));
                }
                if (v == 8) {
                    row.addView(makeTableRowWithText(officeAddresses.get(i).toString(), cal_len, 50));
                    row.setMinimumHeight(78);
                    row.addView(br(row.getHeight()));
                }
                if (v == 9) {
                    row.addView(makeTableRowWithText(telNos.get(i).toString(), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 10) {
                    row.addView(makeTableRowWithText(serviceTypes.get(i).toString(), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 11) {
                    row.addView(makeTableRowWithText(displayFormat.format(new Date(enquiryDatesSecond.get(i).toString())), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 12) {
                    row.addView(makeTableRowWithText(enquiryHistories.get(i).toString(), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 13) {
                    row.addView(makeTableRowWithText(callAssignedNames.get(i).toString(), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 14) {
                    row.addView(makeTableRowWithText(callHistoryRemarks.get(i).toString(), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
                if (v == 15) {
                    row.addView(makeTableRowWithText(displayFormat.format(new Date(callLogDates.get(i).toString())), cal_len, 50));
                    row.addView(br(row.getHeight()));
                }
            }
            // Title cell for the fixed column, built with the same text style as the data cells.
            TextView tvs = makeTableRowWithText(ColumnTitles[v], row.getHeight(), 50);
            tvs.setBackgroundColor(Color.rgb(158, 157, 36));
            // Matches the 78 px minimum given to the three address rows.
            if (v == 6 || v == 7 || v == 8) {
                tvs.setHeight(78);
            }
            tvs.setTextColor(Color.WHITE);
            FixedColumnAdmin.addView(tvs);

            // Takes the fixed table's width as it is when this runs.
            E.setWidth(FixedColumnAdmin.getWidth());

            FixedColumnAdmin.addView(E);

            // The row goes in followed by a gray line, mirroring the title and black line on the
            // fixed side, so both tables grow by two views per field.
            ScrollableAdmin.addView(row);
            TextView Q = new TextView(getContext());
            Q.setHeight(2);
            Q.setBackgroundColor(Color.GRAY);
            Q.setWidth(ScrollableAdmin.getWidth());
            ScrollableAdmin.addView(Q);
        }
    }

    /**
     * Builds one data or title cell: black 15 sp text with 5 px side padding and 1 px top and
     * bottom padding.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidth, int height) {
        int screenwidth = getResources().getDisplayMetrics().widthPixels;
        recyclableTextView = new TextView(getContext());
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setTextSize(15);
        recyclableTextView.setPadding(5, 1, 5, 1);
        return recyclableTextView;
    }

    /**
     * Vertical separator between cells: 2 px wide, and the later setHeight(30) leaves it 30 px
     * tall.
     */
    public TextView br(int height) {
        TextView br = new TextView(getContext());
        br.setHeight(2);
        br.setBackgroundColor(Color.GRAY);
        br.setWidth(2);
        br.setHeight(30);
        return br;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
