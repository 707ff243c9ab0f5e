/*
 * Lets the user pick a date range, posts it with the stored branch code to a contract-details
 * endpoint through Volley, and shows the returned contracts as a two-part table. Clicking either
 * date field opens a picker that writes into the shared myCalendar and then into that field as
 * yyyy-MM-dd. The search button resets eight parallel lists, sends the request and, on a
 * well-formed answer, fills the lists record by record before Refine turns them into rows. Refine
 * must run only after the lists are filled, since it reads every list at the same index; the queue
 * is released when the view is destroyed.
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

/**
 * Fragment whose fields hold the views found in onCreateView, the Volley queue, and the results of
 * the latest search, which pass from the network callback to Refine.
 */
public class viewcontractdetail extends Fragment {
    EditText fromDateField,toDateField;
    Calendar myCalendar;
    TableRow row;
    /**
     * Parallel lists, one entry per contract in server order: index i of every list belongs to the
     * same record, which is why they are recreated together and appended in one loop pass per
     * record.
     */
    ArrayList contractIds,customerNames,contractDates,addresses,contactNumbers,serviceNames,contractPeriods,ibsValues;
    RequestQueue requestQueue;
    SharedPreferences sharedPreferences;
    Button searchButton;
    ProgressDialog progressDialog;
    DatePickerDialog.OnDateSetListener dateSetListener;
    View rootView;
    private TextView recyclableTextView;
    /**
     * Built once in onCreateView from myFormat; Refine uses it to turn parsed contract dates back
     * into yyyy-MM-dd text.
     */
    SimpleDateFormat dateFormat;
    String myFormat = "yyyy-MM-dd";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_viewcontractdetail, container, false);
        fromDateField = (EditText) rootView.findViewById(R.id.editText19);
        toDateField = (EditText) rootView.findViewById(R.id.editText20);
        // One queue per view; onDestroyView releases it.
        requestQueue = Volley.newRequestQueue(getContext());
        // The "session" preferences supply branchcode for every request.
        sharedPreferences = getContext().getSharedPreferences("session",Context.MODE_PRIVATE);
        dateFormat = new SimpleDateFormat(myFormat, Locale.UK);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.UK);
        // Both fields start at today's date, so a search without picking dates asks for today
        // only.
        fromDateField.setText(sdf.format(new Date()));
        toDateField.setText(sdf.format(new Date()));
        searchButton = (Button) rootView. findViewById(R.id.button10);
        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar on each click makes the picker open on the current date rather
                // than on the field's text; the field changes only when the listener below fires.
                myCalendar = Calendar.getInstance();
                dateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so it is stored as is:
                        // picking the third month gives 2 here and is formatted as 03.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabelt1();
                    }

                };

                new DatePickerDialog(getContext(), dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares myCalendar with the from-date picker; each click replaces it, and
                // updateLabelt2 writes the chosen day into toDateField.
                myCalendar = Calendar.getInstance();
                dateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabelt2();
                    }

                };

                new DatePickerDialog(getContext(), dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New lists per search, so a new search starts from empty lists rather than
                // appending to the previous answer's records.
                contractIds = new ArrayList();
                customerNames = new ArrayList();
                contractDates = new ArrayList();
                addresses = new ArrayList();
                contactNumbers = new ArrayList();
                serviceNames = new ArrayList();
                contractPeriods = new ArrayList();
                ibsValues = new ArrayList();

                // The dialog cannot be cancelled by the user, so each path through the two
                // listeners below dismisses it.
                progressDialog = ProgressDialog.show(getContext(), "","Please wait...",false,false);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.Customer_Contract_Details,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // The body must be an object with a Summary array; a missing array or
                            // a missing key in any record throws JSONException, leaving the lists
                            // partly filled and skipping Refine.
                            JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                contractIds.add(jsonObject1.getString("Contract_id"));
                                customerNames.add(jsonObject1.getString("Customer Name"));
                                contractDates.add(jsonObject1.getString("Contract Date"));
                                addresses.add(jsonObject1.getString("Address"));
                                contactNumbers.add(jsonObject1.getString("Contact No."));
                                serviceNames.add(jsonObject1.getString("Service Name"));
                                contractPeriods.add(jsonObject1.getString("Contract Period"));
                                ibsValues.add(jsonObject1.getString("IBS"));
                            }
                            progressDialog.dismiss();
                            // Reached only after every record has been read, so all eight lists
                            // have the same length when Refine indexes them.
                            Refine();
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            // The exception text is shown to the user as is.
                            Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, error status codes and the 20-second timeout all end
                        // here.
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
                    }
                }
                ){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley calls this when it builds the POST body, so the dates sent are
                        // the field texts at that moment, in the yyyy-MM-dd form the pickers
                        // write.
                        Map<String,String> params = new HashMap<String, String>();
                        params.put("fdate",fromDateField.getText().toString());
                        params.put("tdate",toDateField.getText().toString());
                        params.put("branch_code",sharedPreferences.getString("branchcode",""));
                        return params;
                    }
                };
                // 20 seconds per attempt and zero retries, so the POST is sent once; the backoff
                // multiplier has no effect without retries.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
        });
        return rootView;
    }

    /**
     * Formats myCalendar as yyyy-MM-dd into the from-date field; called from the picker's listener
     * after the three set calls.
     */
    private void updateLabelt1() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.UK);

        fromDateField.setText(sdf.format(myCalendar.getTime()));

    }
    /**
     * Same as updateLabelt1 but writes into the to-date field.
     */
    private void updateLabelt2() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.UK);

        toDateField.setText(sdf.format(myCalendar.getTime()));

    }
    // Builds a transposed table: one row per field, one cell per record
    private void Refine() {
        // One shared layout object for all eight rows: content-sized, with 3, 3, 2 and 10 pixel
        // margins.
        TableRow.LayoutParams lp2 = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(3, 3, 2, 10);

        String[] TableContent2 = new String[]{"Customer ID","Customer Name", "Contract Date", "Address", "Contact No","Service Name","Contract Period","IBS"};

        // t1 is the fixed label column and t2 the scrollable body; each gets two children per
        // field, a label or row plus a 2-pixel spacer, so label k lines up with row k.
        TableLayout t1 = (TableLayout) rootView.findViewById(R.id.fixed_column);
        TableLayout t2 = (TableLayout) rootView.findViewById(R.id.scrollable_part);
        // Each answer replaces the table of the previous one.
        t1.removeAllViews();
        t2.removeAllViews();
        // yx picks the field: 0 contract id, 1 customer name, 2 contract date, 3 address, 4
        // contact number, 5 service name, 6 contract period, 7 IBS, matching TableContent2[yx].
        for (int yx = 0; yx < 8; yx++) {
            TextView tvSpace = new TextView(getContext());
            int someHeight = 2;
            tvSpace.setHeight(someHeight);
            tvSpace.setBackgroundColor(Color.BLACK);
            row = new TableRow(getContext());
            row.setLayoutParams(lp2);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);

            // One cell per record followed by a br separator, so 3 records give a row of 6 views;
            // an empty Summary gives rows with labels but no cells.
            for (int i = 0; i < contractIds.size(); i++) {
                if (yx == 0) {
                    row.addView(makeTableRowWithText(
                            contractIds.get(i).toString(), 30,
                            50));
                    row.addView(br(row.getHeight()));
                }
                if (yx == 1) {
                    row.addView(makeTableRowWithText(
                            customerNames.get(i).toString(), 30,
                            50));
                    row.addView(br(row.getHeight()));
                }
                if (yx == 2) {
                    // Date(String) parses the server's text and dateFormat rewrites it as
                    // yyyy-MM-dd; text it cannot parse throws IllegalArgumentException out of
                    // Refine.
                    row.addView(makeTableRowWithText(
                            dateFormat.format(new Date(contractDates.get(i).toString())), 30,
                            50));
                    row.addView(br(row.getHeight()));
                }
                if (yx == 3) {
                    row.addView(makeTableRowWithText(
                            addresses.get(i).toString(), 30,
                            50));
                    row.addView(br(row.getHeight()));
                }
                if (yx == 4) {
                    row.addView(makeTableRowWithText(
                            contactNumbers.get(i).toString(), 30,
                            50));
                    row.addView(br(row.getHeight()));
                }
                if (yx == 5) {
                    row.addView(makeTableRowWithText(
                            serviceNames.get(i).toString(), 30,
                            50));
                    row.addView(br(row.getHeight()));
                }if (yx == 6) {
                    row.addView(makeTableRowWithText(
                            contractPeriods.get(i).toString(), 30,
                            50));
                    row.addView(br(row.getHeight()));
                }
                if (yx == 7) {
                    row.addView(makeTableRowWithText(
                            ibsValues.get(i).toString(), 30,
                            50));
                    row.addView(br(row.getHeight()));
                }
            }

            // The label for field yx, drawn as white text on a colored background so it stands
            // apart from the black-on-white data cells.
            TextView tv = makeTableRowWithText(TableContent2[yx]
                    .toString(), row.getHeight(), 50);
            tv.setBackgroundColor(Color.rgb(158,157,36));
            tv.setTextColor(Color.WHITE);
            t1.addView(tv);
            // The spacer takes t1's width from its last layout pass.
            tvSpace.setWidth(t1.getWidth());
            t1.addView(tvSpace);

            t2.addView(row);
            // Gray 2-pixel line under each data row, paired with the spacer added to t1 so both
            // tables keep the same child count.
            TextView tvSpace2 = new TextView(getContext());

            tvSpace2.setHeight(someHeight);
            tvSpace2.setBackgroundColor(Color.GRAY);
            tvSpace2.setWidth(t2.getWidth());
            t2.addView(tvSpace2);

        }
    }
    /**
     * Builds a data or label cell: black 15sp text with 5-pixel side padding; recyclableTextView
     * is overwritten on each call and keeps only the latest cell.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidht, int fixedHeightInPixels) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        recyclableTextView = new TextView(getContext());
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setTextSize(15);
        recyclableTextView.setPadding(5, 1, 5, 1);
        return recyclableTextView;
    }
    /**
     * Vertical gray separator between cells, 2 pixels wide; the second setHeight replaces the
     * first, so it ends 30 pixels tall.
     */
    public TextView br(int largeur) {
        TextView tvSpace = new TextView(getContext());
        int someHeight = 2;
        tvSpace.setHeight(someHeight);
        tvSpace.setBackgroundColor(Color.GRAY);
        tvSpace.setWidth(2);
        tvSpace.setHeight(30);
        return tvSpace;
    }


    /**
     * Runs when the fragment's view is torn down, which can happen while the fragment itself
     * stays.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
