/*
 * Builds a form for entering a customer contract and posting it. On creation it wires the inputs
 * and sends three POST requests on one Volley queue: one for the service spinner's entries, one
 * for the next contract id and one for the branch's customers, each with its own progress dialog.
 * Picking a customer fills address and phone from three index-aligned lists. Leaving the
 * measurement field sets the treatment charge, and leaving the tax field sets the total. A service
 * choice refills the period spinner, whose choice refills the interval spinner. Save checks the
 * required fields and posts the form; after success it clears the form and fetches the contract id
 * and customers again.
 */
package com.Valsavex.Main.scrm;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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
 * Fragment whose state lives in fields set by onCreateView, so contractid, customerdetail, Refine
 * and Refine3 depend on requestQueue, preferences and the views being assigned there first.
 */
public class customercontractactivity extends Fragment {
    View rootView;
    RequestQueue requestQueue;
    /**
     * Each dialog belongs to one request kind (service list, save, contract id, customers), so
     * each request's listeners dismiss only their own dialog even when answers overlap.
     */
    ProgressDialog progressDialog, saveDialog, contractIdDialog, customerDialog;
    Spinner serviceSpinner, resTypeSpinner, typeServiceSpinner, intervalSpinner, unusedSpinner;
    ArrayAdapter cityNameAdapter = null;
    ArrayAdapter resTypeAdapter;
    /**
     * customerNames, customerAddresses and customerPhones are index-aligned: entry j of each
     * describes the same customer. cityNames and cityIds are filled pairwise from one answer.
     */
    ArrayList cityIds, cityNames, customerNames, customerAddresses, customerPhones;
    String[] resTypes = {"Residential", "Commercial", "Industrial"};
    TextView contractIdText;
    /**
     * contractId and contractCode both hold the latest contract_id from contractid(); contractId
     * is also shown in contractIdText and sent as both Cust_id and Contract_code.
     */
    String contractCode, contractId, address;
    String phone;
    AutoCompleteTextView customerNameInput;
    EditText phoneInput, addressInput;
    EditText otherAreaInput, measurementInput;
    /**
     * Set once per view creation and sent as "date" with every save, so a form left open past
     * midnight still sends the day the view was created.
     */
    String currentDate;
    /**
     * calendar and dateSetListener are shared by the three date fields; each click replaces both,
     * and the new listener writes into the calendar created for that click.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    EditText startDateInput, fromDateInput, toDateInput, treatmentChargeInput, taxInput, totalInput;
    EditText promissesTypeInput, floorInput, roomInput;
    Calendar calendar;
    Button saveButton, cancelButton;
    SharedPreferences preferences;
    String employeeId;

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_customercontractactivity, container, false);

        contractIdText = (TextView) rootView.findViewById(R.id.textView87);

        cityIds = new ArrayList();
        cityNames = new ArrayList();
        customerNames = new ArrayList();
        customerAddresses = new ArrayList();
        customerPhones = new ArrayList();

        // The yyyy-MM-dd pattern pads month and day to two digits, the same format updateLabel1 to
        // updateLabel3 write into the date fields.
        currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
        // The "session" preferences supply empid here and branchcode for every request; a missing
        // key yields "", which is sent as is.
        preferences = this.getContext().getSharedPreferences("session", Context.MODE_PRIVATE);
        employeeId = preferences.getString("empid", "");
        resTypeAdapter = new ArrayAdapter(this.getContext(), android.R.layout.simple_list_item_1, resTypes);
        customerNameInput = (AutoCompleteTextView) rootView.findViewById(R.id.editText21);
        addressInput = (EditText) rootView.findViewById(R.id.editText22);
        phoneInput = (EditText) rootView.findViewById(R.id.editText23);
        startDateInput = (EditText) rootView.findViewById(R.id.editText24);
        startDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar on each click makes the picker open on today rather than on the
                // date already in the field.
                calendar = Calendar.getInstance();
                dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        // DatePicker's monthOfYear is zero-based like Calendar.MONTH, so it is
                        // stored without adjustment.
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DATE, dayOfMonth);
                        // Must follow the three set calls, because updateLabel1 formats the shared
                        // calendar.
                        updateLabel1();
                    }
                };
                new DatePickerDialog(getContext(),dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        fromDateInput = (EditText) rootView.findViewById(R.id.editText25);
        fromDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DATE, dayOfMonth);
                        updateLabel2();
                    }
                };
                new DatePickerDialog(getContext(),dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        toDateInput = (EditText) rootView.findViewById(R.id.editText26);
        toDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar = Calendar.getInstance();
                dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DATE, dayOfMonth);
                        updateLabel3();
                    }
                };
                new DatePickerDialog(getContext(),dateSetListener,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        treatmentChargeInput = (EditText) rootView.findViewById(R.id.editText27);
        taxInput = (EditText) rootView.findViewById(R.id.editText28);
        // Total = treatment charge minus tax, computed when the tax field loses focus
        taxInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String treatmentCharge, tax;
                treatmentCharge = treatmentChargeInput.getText().toString();
                tax = taxInput.getText().toString();
                // If either field is empty, both become "0", so one filled field alone still gives
                // a total of 0; for example, charge 500 with an empty tax yields 0, not 500.
                if(treatmentCharge.equals("") || tax.equals("")) {
                    treatmentCharge = "0";
                    tax = "0";
                }
                // The total is computed only on focus loss; for example, charge 1000 and tax 180
                // give 820. Text that is not a whole number makes parseInt throw
                // NumberFormatException, and nothing here catches it.
                if(!hasFocus) {
                    int  totTreatmentCharge = Integer.parseInt(treatmentCharge);
                    int  totTax = Integer.parseInt(tax);
                    totalInput.setText("" + (totTreatmentCharge - totTax));
                }
            }
        });
        // Assigned after the tax listener is registered; that listener reads totalInput only when
        // focus changes, which happens after this line has run.
        totalInput = (EditText) rootView.findViewById(R.id.editText29);

        promissesTypeInput = (EditText) rootView.findViewById(R.id.editText24a);
        floorInput = (EditText) rootView.findViewById(R.id.editText24b);
        otherAreaInput = (EditText) rootView.findViewById(R.id.editText24c);
        measurementInput = (EditText) rootView.findViewById(R.id.editText24d);
        // Treatment charge = floors * other area * measurement
        measurementInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The charge is computed only when all three fields hold a number.
                if(!hasFocus && !floorInput.getText().toString().equals("") && !otherAreaInput.getText().toString().equals("")
                        && !measurementInput.getText().toString().equals("")) {
                    // For example, 2 floors, other area 10 and measurement 50 give 2 * 10 * 50 =
                    // 1000. The arithmetic is int, so products beyond 2147483647 wrap around.
                    int floor, other, measurement, total;
                    floor = Integer.parseInt(floorInput.getText().toString());
                    other = Integer.parseInt(otherAreaInput.getText().toString());
                    measurement = Integer.parseInt(measurementInput.getText().toString());
                    total = floor * other * measurement;
                    // This overwrites any typed charge; the total is refreshed only when the tax
                    // field next loses focus.
                    treatmentChargeInput.setText("" + total);

                }
            }
        });

        resTypeSpinner = (Spinner) rootView.findViewById(R.id.spinner6a);
        resTypeSpinner.setAdapter(resTypeAdapter);
        serviceSpinner = (Spinner) rootView.findViewById(R.id.spinner6);
        typeServiceSpinner = (Spinner) rootView.findViewById(R.id.spinner7);
        intervalSpinner = (Spinner) rootView.findViewById(R.id.spinner8);
        saveButton = (Button) rootView.findViewById(R.id.button13);
        cancelButton = (Button) rootView.findViewById(R.id.button14);
        // One queue per view carries all four request kinds and is released in onDestroyView.
        requestQueue = Volley.newRequestQueue(getContext());
        // These two requests and the service-list request below run concurrently, and their
        // answers may arrive in any order.
        contractid();
        customerdetail();
        // Not cancelable, so it stays on screen until the service-list request succeeds, fails or
        // returns unparsable text.
        progressDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.GET_CONTRACT_SERVICE_TYPE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // A missing "Summary" key throws JSONException; the catch then
                            // dismisses the dialog and leaves the service spinner without entries.
                            JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                            // Each entry adds its city_name and city_id at the same index of
                            // cityNames and cityIds.
                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String cityName = object.getString("city_name");
                                cityNames.add(cityName);
                                String cityId = object.getString("city_id");
                                cityIds.add(cityId);
                            }
                            progressDialog.dismiss();
                            // Runs only after the whole array is read, so the spinner receives the
                            // complete list in one adapter.
                            Refine();
                        } catch(JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        // 20-second timeout and zero retries; the backoff multiplier of 1 has no effect without
        // retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        requestQueue.add(stringRequest);

        // The chosen text is matched against customerNames. The loop does not stop at a match, so
        // with duplicate names the last one's address and phone win; with no match the fields keep
        // their text.
        customerNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String customerName = customerNameInput.getText().toString();
                for(int j = 0; j < customerNames.size(); j++) {
                    if (customerNames.get(j).toString().equals(customerName)) {
                        addressInput.setText(customerAddresses.get(j).toString());
                        // CELL values may be numbers or strings; toString gives their text in both
                        // cases.
                        phoneInput.setText(customerPhones.get(j).toString());
                    }
                }
            }
        });
        // Each selection builds a new adapter with the same ten periods and registers the period
        // listener again, so the period spinner returns to its first entry after every service
        // change.
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String[] typeServices = {"5 Year Contract", "3 Year Contract", "2 Year Contract",
                        "18 Months", "1 Year", "6 Months", "2 Months", "8 Years", "1 Month", "3 Months"};
                ArrayAdapter typeServiceAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_expandable_list_item_1
                        , typeServices);
                typeServiceSpinner.setAdapter(typeServiceAdapter);
                typeServiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        String[] intervals;
                        // Index 0, the first period, offers three intervals; every other period
                        // offers the ten-entry list. Setting the adapter also moves the interval
                        // selection back to its first entry.
                        if(i == 0) {
                            intervals = new String[]{"Single Visit", "Life Time", "Daily"};
                        } else {
                            intervals = new String[]{"Single Visit", "Weekly", "Fortnightly",
                                    "Monthly", "Quarterly", "Bi Monthly", "Forth Monthly", "Yearly", "Half Yearly", "Daily"};
                        }
                        ArrayAdapter intervalAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_expandable_list_item_1,
                                intervals);
                        intervalSpinner.setAdapter(intervalAdapter);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before validation, so the else branch must dismiss it as well; on the
                // request path, the response or error listener dismisses it.
                saveDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);
                // Only address, phone, the three dates and a service (absent when the service list
                // failed to load) are required; the customer name, charges and area fields may be
                // empty.
                if (!addressInput.getText().toString().equals("") && !phoneInput.getText().toString().equals("") &&
                        !startDateInput.getText().toString().equals("") && !fromDateInput.getText().toString().equals("")
                        && !toDateInput.getText().toString().equals("") && serviceSpinner.getSelectedItem() != null) {
                    // getParams is overridden, so the field values are read when Volley builds the
                    // request body, not at the moment Save is pressed.
                    StringRequest stringRequest1 = new StringRequest(Request.Method.POST, apilink.Get_Insert_Contract,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    saveDialog.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    // Any successful response counts as success; its body is not
                                    // inspected.
                                    builder.setTitle("Contract Made Successfully");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Clears these twelve fields but leaves the customer
                                            // name and the spinner selections as they were.
                                            addressInput.setText("");
                                            phoneInput.setText("");
                                            startDateInput.setText("");
                                            fromDateInput.setText("");
                                            toDateInput.setText("");
                                            treatmentChargeInput.setText("");
                                            taxInput.setText("");
                                            totalInput.setText("");
                                            promissesTypeInput.setText("");
                                            floorInput.setText("");
                                            otherAreaInput.setText("");
                                            measurementInput.setText("");
                                            // A new contract id is fetched for the next contract,
                                            // and customerdetail replaces the three customer
                                            // lists.
                                            contractid();
                                            customerdetail();

                                        }

                                    });
                                    builder.show();
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            saveDialog.dismiss();
                            Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            // contractId comes from the last contractid answer; until one has been
                            // parsed it is still null.
                            params.put("Cust_id", contractId);
                            params.put("Contract_code", contractId);
                            params.put("Cust_name", customerNameInput.getText().toString());
                            params.put("cellno", phoneInput.getText().toString());
                            params.put("Author_id", employeeId);
                            params.put("address", addressInput.getText().toString());
                            params.put("date", currentDate);
                            params.put("name_service", serviceSpinner.getSelectedItem().toString());
                            params.put("Type_Service", typeServiceSpinner.getSelectedItem().toString());
                            params.put("interval_service", intervalSpinner.getSelectedItem().toString());
                            // Type_Service and period_contract both carry the period spinner's
                            // choice.
                            params.put("period_contract", typeServiceSpinner.getSelectedItem().toString());
                            params.put("from", fromDateInput.getText().toString());
                            params.put("to", toDateInput.getText().toString());
                            params.put("treatment_charge", treatmentChargeInput.getText().toString());
                            params.put("tax", taxInput.getText().toString());
                            params.put("total", totalInput.getText().toString());
                            params.put("start_date", startDateInput.getText().toString());
                            params.put("promisses_type", promissesTypeInput.getText().toString());
                            params.put("no_of_floor", floorInput.getText().toString());
                            params.put("other_area", otherAreaInput.getText().toString());
                            params.put("measurment", measurementInput.getText().toString());
                            // Always sent as an empty string.
                            params.put("no_of_room", "");
                            // The same session branch code that contractid and customerdetail
                            // send.
                            params.put("branch_code", preferences.getString("branchcode", ""));
                            return params;
                        }
                    };
                    stringRequest1.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
                    requestQueue.add(stringRequest1);
                } else {
                    // The required-fields alert's OK only closes it, and the entered values remain
                    // for correction.
                    saveDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Enter Required Field");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    });
                    builder.show();
                }
            }
        });
        return rootView;
    }
    /**
     * Builds a new adapter over cityNames; once the spinner selects its first entry, the service
     * listener fills the period spinner.
     */
    public void Refine() {
        cityNameAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, cityNames);
        serviceSpinner.setAdapter(cityNameAdapter);
    }
    /**
     * Posts the session branch code and stores the returned contract_id in contractId and
     * contractCode, then shows it in contractIdText. It is called at view creation and after each
     * successful save.
     */
    public void contractid() {
        contractIdDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);
        StringRequest stringRequest2 = new StringRequest(Request.Method.POST, apilink.MAX_Contract_Id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Each entry overwrites the previous one, so with several entries
                                // the last wins; an empty array leaves the previous value in
                                // place.
                                contractId = object.getString("contract_id");
                                contractCode = contractId;
                            }
                            contractIdDialog.dismiss();
                            contractIdText.setText(contractId);
                        } catch(JSONException e) {
                            contractIdDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                contractIdDialog.dismiss();
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("branch_code", preferences.getString("branchcode", ""));
                return params;
            }
        };
        stringRequest2.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        requestQueue.add(stringRequest2);
    }
    /**
     * Fetches the branch's customers into the three index-aligned lists, replacing what they held.
     */
    public void customerdetail() {
        // Not cancelable; the success, parse-failure and error paths each dismiss it.
        customerDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);
        StringRequest stringRequest3 = new StringRequest(Request.Method.POST, apilink.GET_CUSTOMER_CONTRACT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                            // Each answer replaces the customers of the previous one.
                            customerNames.clear();
                            customerAddresses.clear();
                            customerPhones.clear();
                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String customerName = object.getString("NAME");
                                customerNames.add(customerName);
                                String address = object.getString("Address");
                                customerAddresses.add(address);
                                // get keeps CELL in its JSON type, number or string, so
                                // customerPhones holds mixed objects that are turned to text only
                                // when a customer is picked.
                                Object phone = object.get("CELL");
                                customerPhones.add(phone);
                            }
                            customerDialog.dismiss();
                            // Runs only after all three lists are rebuilt, so the suggestions
                            // match the address and phone indices.
                            Refine3();
                        } catch(JSONException e) {
                            customerDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                customerDialog.dismiss();
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("branch_code", preferences.getString("branchcode", ""));
                return params;
            }
        };
        stringRequest3.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        requestQueue.add(stringRequest3);
    }
    public void Refine3() {
        // A new adapter is built over the refreshed customerNames on every answer.
        ArrayAdapter customerNameAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, customerNames);
        customerNameInput.setAdapter(customerNameAdapter);
        // Suggestions appear after one typed character instead of the default two.
        customerNameInput.setThreshold(1);
    }

    /**
     * updateLabel1, updateLabel2 and updateLabel3 differ only in their target field (start, from,
     * to); each formats the shared calendar, so month index 2 and day 5 become "03" and "05".
     */
    private void updateLabel1() {
        String formatDate ="yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatDate, Locale.UK);
        startDateInput.setText(dateFormat.format(calendar.getTime()));
    }
    private void updateLabel2() {
        String formatDate ="yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatDate, Locale.UK);
        fromDateInput.setText(dateFormat.format(calendar.getTime()));
    }
    private void updateLabel3() {
        String formatDate ="yyyy-MM-dd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatDate, Locale.UK);
        toDateInput.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
