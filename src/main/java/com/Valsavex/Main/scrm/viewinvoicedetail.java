/*
 * Shows a date-range report of invoices: two date fields open pickers, the submit button posts the
 * range and the session's branch code, and the answer fills the table. The JSON "Summary" array is
 * split into nine parallel lists, one per field, where the same index always means the same
 * invoice. Refine then reads those lists and draws a transposed grid, with one title per field in
 * a fixed column and that field's values for every invoice across a scrollable row. The lists are
 * rebuilt on each submit, so Refine must only run after the response has filled them.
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

public class viewinvoicedetail extends Fragment {
    View rootView;
    EditText fromDateField, toDateField;
    Button submitButton, spareButton;
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar;
    String myFormat = "dd-MM-yyyy";
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    /**
     * Parallel lists indexed by invoice. They are filled in the order of the response array, and
     * Refine assumes every list has at least as many entries as invoiceNos.
     */
    ArrayList invoiceNos, invoiceDates, customerNames, phoneNos, contractDates, serviceNames, amounts, quantities, netAmounts;
    /**
     * Field rather than local, reused as the inner loop counter in Refine.
     */
    int invoiceIndex;
    SimpleDateFormat dateFormat;
    TableRow row;

    /**
     * Holds the last TextView made by makeTableRowWithText. It is overwritten on every call and is
     * not reused.
     */
    private TextView recyclableTextView;
    String[] columnTitles;
    /**
     * The "session" preferences. Only "branchcode" is read from here, and it is sent with each
     * request.
     */
    SharedPreferences SP;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_viewinvoicedetail, container, false);
        fromDateField = (EditText) rootView.findViewById(R.id.editText19);
        toDateField = (EditText) rootView.findViewById(R.id.editText20);
        requestQueue = Volley.newRequestQueue(getContext());
        dateFormat = new SimpleDateFormat(myFormat, Locale.UK);
        SP = getContext().getSharedPreferences("session", Context.MODE_PRIVATE);
        // This local shadows the dd-MM-yyyy dateFormat field, so both fields start as today in
        // yyyy-MM-dd. That is the same pattern updateLabelt1 and updateLabelt2 write after a pick.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        fromDateField.setText(dateFormat.format(new Date()));
        toDateField.setText(dateFormat.format(new Date()));
        submitButton = (Button) rootView.findViewById(R.id.button10);
        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar is reset to now on every click, so the picker opens on today rather
                // than on the date already in the field. Both fields' listeners share this
                // myCalendar and the date listener field, and each click replaces them.
                myCalendar = Calendar.getInstance();
                date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based, as Calendar.MONTH expects, so the
                        // value is stored without adjustment.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabelt1();
                    }
                };
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        toDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCalendar = Calendar.getInstance();
                date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabelt2();
                    }
                };
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lists are recreated before each request, so a new answer never appends to
                // the previous one. If the request fails, they stay empty.
                invoiceNos = new ArrayList();
                invoiceDates = new ArrayList();
                customerNames = new ArrayList();
                phoneNos = new ArrayList();
                contractDates = new ArrayList();
                serviceNames = new ArrayList();
                amounts = new ArrayList();
                quantities = new ArrayList();
                netAmounts = new ArrayList();
                // The last argument makes the dialog non-cancelable. It closes only through one of
                // the dismiss calls in the listeners below.
                progressDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);
                final StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.Customer_Invoice_Details, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response.toString());
                            JSONArray jsonArray = obj.getJSONArray("Summary");
                            // Same as i < length(). An empty Summary array adds nothing, and
                            // Refine then draws the nine titles with empty rows.
                            for (int i = 0; i <= jsonArray.length() - 1; i++) {
                                JSONObject subObject = jsonArray.getJSONObject(i);
                                // getString throws JSONException if a key is absent. The catch
                                // then shows the error, Refine is skipped, and the lists keep the
                                // entries already added from earlier elements.
                                invoiceNos.add(subObject.getString("Invoice No"));
                                invoiceDates.add(subObject.getString("Invoice Date"));
                                customerNames.add(subObject.getString("Customer Name"));
                                phoneNos.add(subObject.getString("Phone No"));
                                contractDates.add(subObject.getString("Contract_Date"));
                                serviceNames.add(subObject.getString("Service Name"));
                                amounts.add(subObject.getString("Amt"));
                                quantities.add(subObject.getString("Qty"));
                                netAmounts.add(subObject.getString("Net_Amt"));
                            }

                            progressDialog.dismiss();
                            // The dialog is dismissed before the table is built, so an exception
                            // inside Refine is reported by its own toast, not by this catch.
                            Refine();
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), e + "", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurs
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), error + "", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        //creating parameters for the post request
                        Map<String, String> parms = new HashMap<String, String>();
                        // Volley calls getParams when it builds the body, so the texts are read at
                        // send time, not when the listener was set up. A missing branch code is
                        // sent as an empty string.
                        parms.put("fdate", fromDateField.getText().toString());
                        parms.put("tdate", toDateField.getText().toString());
                        parms.put("branch_code", SP.getString("branchcode", ""));
                        return parms;
                    }
                };

                // A 20000 ms timeout with 0 retries means the POST is sent only once. Without an
                // answer in 20 seconds, the error listener fires.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
        });
        return rootView;
    }

    /**
     * Writes the date picked for the from field as yyyy-MM-dd, the form sent as fdate.
     */
    private void updateLabelt1() {
        SimpleDateFormat dn = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        fromDateField.setText(dn.format(myCalendar.getTime()));
    }

    /**
     * Same as updateLabelt1 but for the to field, whose text is sent as tdate.
     */
    private void updateLabelt2() {
        SimpleDateFormat dn = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        toDateField.setText(dn.format(myCalendar.getTime()));
    }

    // Builds the transposed table: one title per field in the fixed column, one row of values per field.
    private void Refine() {
        try {
            // Shared by all nine value rows. The margins are in pixels.
            TableRow.LayoutParams rowP = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            rowP.setMargins(3, 3, 2, 10);
            String[] columnTitles = new String[]{"Invoice No.", "Invoice Date", "Customer Name", "Phone No.", "Contact Date", "Service Name", "Amount", "Quantity", "Net Amount"};
            final TableLayout left_column = (TableLayout) rootView.findViewById(R.id.fixed_column);
            final TableLayout scrollable_part = (TableLayout) rootView.findViewById(R.id.scrollable_part);
            // Each answer replaces the table of the previous one.
            left_column.removeAllViews();
            scrollable_part.removeAllViews();
            for (int i = 0; i < columnTitles.length; i++) {
                TextView view = new TextView(getContext());
                // A 2 px black line drawn under each title in the fixed column.
                view.setHeight(2);
                view.setBackgroundColor(Color.BLACK);
                TextView temp_tv = makeTableRowWithText(columnTitles[i], 20, 50);
                temp_tv.setBackgroundColor(Color.rgb(158, 157, 36));
                temp_tv.setTextColor(Color.WHITE);
                left_column.addView(temp_tv);
                // getWidth returns the size from the last layout pass, so the divider takes the
                // column's width as it stands before this rebuild.
                view.setWidth(left_column.getWidth());
                left_column.addView(view);
                // A new row for each field, replacing the row field. The titles and the rows are
                // added in the same order, so title i lines up with value row i.
                row = new TableRow(getContext());
                row.setLayoutParams(rowP);
                row.setGravity(Gravity.CENTER);
                row.setBackgroundColor(Color.WHITE);
                // For each invoice, the i checks pick the list matching title i and add its value
                // followed by a separator bar. With 3 invoices, each row gets 6 children, and the
                // whole table gets 18 views in the fixed column and 18 in the scrollable part,
                // counting the dividers.
                for (invoiceIndex = 0; invoiceIndex < invoiceNos.size(); invoiceIndex++) {
                    if (i == 0) {
                        row.addView(makeTableRowWithText(invoiceNos.get(invoiceIndex).toString(), 30, 50));
                        row.addView(br(row.getHeight()));
                    }
                    if (i == 1) {
                        row.addView(makeTableRowWithText(invoiceDates.get(invoiceIndex).toString(), 30, 50));
                        row.addView(br(row.getHeight()));
                    }
                    if (i == 2) {
                        row.addView(makeTableRowWithText(customerNames.get(invoiceIndex).toString(), 30, 50));
                        row.addView(br(row.getHeight()));
                    }
                    if (i == 3) {
                        row.addView(makeTableRowWithText(phoneNos.get(invoiceIndex).toString(), 30, 50));
                        row.addView(br(row.getHeight()));
                    }
                    if (i == 4) {
                        row.addView(makeTableRowWithText(contractDates.get(invoiceIndex).toString(), 30, 50));
                        row.addView(br(row.getHeight()));
                    }
                    if (i == 5) {
                        row.addView(makeTableRowWithText(serviceNames.get(invoiceIndex).toString(), 30, 50));
                        row.addView(br(row.getHeight()));
                    }
                    if (i == 6) {
                        row.addView(makeTableRowWithText(amounts.get(invoiceIndex).toString(), 30, 50));
                        row.addView(br(row.getHeight()));
                    }
                    if (i == 7) {
                        row.addView(makeTableRowWithText(quantities.get(invoiceIndex).toString(), 30, 50));
                        row.addView(br(row.getHeight()));
                    }
                    if (i == 8) {
                        row.addView(makeTableRowWithText(netAmounts.get(invoiceIndex).toString(), 30, 50));
                        row.addView(br(row.getHeight()));
                    }
                }
                scrollable_part.addView(row);
                // A gray line under each value row, matching the black line under each title.
                TextView view1 = new TextView(getContext());
                view1.setHeight(2);
                view1.setBackgroundColor(Color.GRAY);
                view1.setWidth(scrollable_part.getWidth());
                scrollable_part.addView(view1);
            }
        } catch (Exception ex) {
            // Any failure stops the build part way. The views added so far stay on screen until
            // the next answer clears them.
            Toast.makeText(getContext(), ex + "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes a new black 15 sp TextView with small padding. The caller sets any title colouring
     * after it returns.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidth, int fixedHeightInPixels) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        recyclableTextView = new TextView(getContext());
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setTextSize(15);
        recyclableTextView.setPadding(5, 1, 5, 1);
        return recyclableTextView;
    }

    /**
     * A gray bar used as a vertical separator between cells. The later setHeight call wins, so the
     * bar ends up 2 px wide and 30 px tall.
     */
    public TextView br(int fixedHeightInPixels) {
        TextView temp_tv = new TextView(getContext());
        temp_tv.setHeight(2);
        temp_tv.setBackgroundColor(Color.GRAY);
        temp_tv.setWidth(2);
        temp_tv.setHeight(30);
        return temp_tv;
    }

    /**
     * Pairs with onCreateView, which makes a new queue each time the view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
