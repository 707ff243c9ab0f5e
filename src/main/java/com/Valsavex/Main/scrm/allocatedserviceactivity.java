/*
 * Lists service records for the session's branch between two dates and lets the user update one of
 * them. getdetail posts the two date labels and the branch code, fills fifteen parallel lists from
 * the "Summary" array, and Refine hands thirteen of them to aloctedseradapter. Tapping a row
 * copies its status, remark and identifiers into the form fields. The submit button then passes
 * those, with the branch code, to the didgisign activity. Picking either date rewrites its label
 * and runs getdetail again, so the list follows the dates shown.
 */
package com.Valsavex.Main.scrm;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.roger.catloadinglibrary.CatLoadingView;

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
 * A simple {@link Fragment} subclass.
 */
public class allocatedserviceactivity extends Fragment {
    FragmentManager fm;


    /**
     * Session preferences; only "branchcode" is read, both for the request and for the submit
     * intent.
     */
    SharedPreferences SP;

    CatLoadingView mView ;
    RequestQueue requestQueue;

    ListView smsListView;
    /**
     * Parallel lists indexed by list position. getdetail appends to all of them in one loop, so
     * the click handler can read srNos and contractIds at the tapped position even though the
     * adapter never receives those two lists.
     */
    ArrayList srNos, serviceNames, dates, remarks, statuses, employeeNames, customerNames,totalBillAmounts,balanceAmounts,contractIds,
            digitalSignatures, pictures, times, customerAddresses, phoneNumbers;

    /**
     * Replaced with a new instance on every date click, so each dialog opens at the current date
     * rather than at the last choice.
     */
    Calendar myCalendar;
    EditText remarkEditText;
    TextView fromDateTextView,toDateTextView;
    /**
     * Filled by the row click handler and read by the submit handler; until a row is tapped they
     * stay null.
     */
    String name,srNo,dsign,totalamt,balanceamt,contractid;
    Button submitButton;
    Spinner statusSpinner;
    boolean flag = false;

    /**
     * Holds the listener for whichever date dialog was opened last; each click builds a fresh one
     * bound to its own label.
     */
    DatePickerDialog.OnDateSetListener date;
    public allocatedserviceactivity() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_allocatedserviceactivity,container,false);

        SP = getContext().getSharedPreferences("session", Context.MODE_PRIVATE);
        requestQueue= Volley.newRequestQueue(getContext());

        fromDateTextView = (TextView) rootView.findViewById(R.id.fromdate);

        fromDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCalendar = Calendar.getInstance();


                date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear
                        // goes in unchanged.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Writes the from-date label and reloads the list for the new range.
                        updateLabelt1();
                    }

                };


                // Y,M,D
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();


            }
        });

        toDateTextView = (TextView) rootView.findViewById(R.id.todate);
        toDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCalendar = Calendar.getInstance();

                date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Writes the to-date label and reloads the list for the new range.
                        updateLabelt2();

                    }

                };
                // Y,M,D
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        remarkEditText = (EditText)rootView.findViewById(R.id.remark);
        statusSpinner = (Spinner) rootView.findViewById(R.id.status);
        // The row click handler's setSelection indices rely on this order: 0 is Pending, 1 is
        // Closed and 2 is In Progress.
        String[] items = new String[]{"Pending", "Closed", "In Progress"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_expandable_list_item_1, items);
        statusSpinner.setAdapter(adapter);


        // The date fields are read inside getParams, which Volley may call on its own thread as
        // soon as the request is queued, so updateLabel fills both with today's date first.
        updateLabel();
        getdetail();
        submitButton = (Button)rootView. findViewById(R.id.button18);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark blocks the launch with a toast, and nothing is sent.
                if(remarkEditText.getText().toString().equals("")){
                    Toast.makeText(getContext(),"Please enter remarks",Toast.LENGTH_SHORT).show();
                }
                else {

                    Intent intent = new Intent(getContext(), didgisign.class);
                    intent.putExtra("srno", "" + srNo);
                    intent.putExtra("emp", name);
                    intent.putExtra("rem", remarkEditText.getText().toString());
                    intent.putExtra("status1", statusSpinner.getSelectedItem().toString());
                    intent.putExtra("branchcode", SP.getString("branchcode", ""));
                    intent.putExtra("Totalamt", totalamt);
                    intent.putExtra("Balanceamt", balanceamt);
                    intent.putExtra("contractid",contractid);

                    // The form is reset before launching, so it comes back blank with the spinner
                    // on Pending.
                    remarkEditText.setText("");
                    statusSpinner.setSelection(0);
                    startActivity(intent);
                }
                flag = true;
            }
        });


        smsListView = (ListView) rootView.findViewById(R.id.listsms);


        smsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Matching ignores case, so a status of "IN Progress" or "In Progress" both select
                // index 2. A status outside the three leaves the spinner where it was.
                if(statuses.get(position).toString().equalsIgnoreCase("Pending")){
                    statusSpinner.setSelection(0);
                }
                if(statuses.get(position).toString().equalsIgnoreCase("Closed")){
                    statusSpinner.setSelection(1);
                }
                if(statuses.get(position).toString().equalsIgnoreCase("IN Progress")){
                    statusSpinner.setSelection(2);
                }
                // Copies the tapped row's remark into the form. It also keeps the row's serial
                // number, employee, amounts and contract id for the submit intent.
                remarkEditText.setText(remarks.get(position).toString());
                srNo = srNos.get(position).toString();
                submitButton.setEnabled(true);
                name = employeeNames.get(position).toString();
                totalamt = totalBillAmounts.get(position).toString();
                balanceamt = balanceAmounts.get(position).toString();
                contractid =contractIds.get(position).toString();
            }
        });


        return rootView;
    }

    /**
     * Starts one fetch for the dates currently in the labels. It shows the loading view, queues
     * the request and leaves drawing to Refine in the response callback.
     */
    public void getdetail() {
        // Fresh lists on every fetch, so list positions refer only to this answer's rows.
        srNos = new ArrayList();
        serviceNames = new ArrayList();
        dates = new ArrayList();
        remarks = new ArrayList();
        statuses = new ArrayList();
        employeeNames = new ArrayList();
        customerNames = new ArrayList();
        digitalSignatures = new ArrayList();
        pictures = new ArrayList();
        times = new ArrayList();
        customerAddresses = new ArrayList();
        phoneNumbers = new ArrayList();
        totalBillAmounts = new ArrayList();
        balanceAmounts = new ArrayList();
        contractIds = new ArrayList();

        mView = new CatLoadingView();
        // Stays on screen until the response or error listener dismisses it.
        mView.show(getFragmentManager(), "");
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, apilink.Get_SCH_DETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject= new JSONObject(response.toString());
                    JSONArray jsonArray=jsonObject.getJSONArray("Summary");
                    // Every object must carry all fifteen keys. A missing key makes getString
                    // throw, which leaves the lists partly filled and skips Refine.
                    for(int i = 0; i<jsonArray.length(); i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        srNos.add(jsonObject1.getString("Srno"));
                        serviceNames.add(jsonObject1.getString("Service Name"));
                        dates.add(jsonObject1.getString("DOS"));
                        remarks.add(jsonObject1.getString("Remark"));
                        statuses.add(jsonObject1.getString("status"));
                        employeeNames.add(jsonObject1.getString("emp_name"));
                        customerNames.add(jsonObject1.getString("Customer Name"));
                        digitalSignatures.add(jsonObject1.getString("digital_sig"));
                        pictures.add(jsonObject1.getString("pic"));
                        times.add(jsonObject1.getString("time1"));
                        customerAddresses.add(jsonObject1.getString("cust_add"));
                        phoneNumbers.add(jsonObject1.getString("phone_no"));
                        totalBillAmounts.add(jsonObject1.getString("Total Bill Amount"));
                        balanceAmounts.add(jsonObject1.getString("balance_amt"));
                        contractIds.add(jsonObject1.getString("contract_id"));

                    }
                    mView.dismiss();
                    // Runs after the loading view is closed, so an empty answer still clears it
                    // before the No Record Found toast.
                    Refine();



                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.dismiss();
                    Toast.makeText(getContext(),""+e,Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.dismiss();
                Toast.makeText(getContext(),""+error,Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                // Both dates are sent as the yyyy-MM-dd text shown in the labels, so changing the
                // label format changes what is posted.
                param.put("FromDate",fromDateTextView.getText().toString());
                param.put("Todate",toDateTextView.getText().toString());
                param.put("branch_code",SP.getString("branchcode",""));
                return param;
            }
        };
        // A 20-second timeout and no retries, so a slow answer ends in the error listener after a
        // single try.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Sets both labels to today, so the first fetch covers a single day.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        // The pattern gives a four-digit year, then a two-digit month and day, joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);

        fromDateTextView.setText(sdf.format(new Date()));
        toDateTextView.setText(sdf.format(new Date()));
    }

    private void updateLabelt1() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
        fromDateTextView.setText(sdf.format(myCalendar.getTime()));
        getdetail();
    }

    private void updateLabelt2() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
        toDateTextView.setText(sdf.format(myCalendar.getTime()));
        getdetail();
    }

    private void Refine() {
        // An empty result shows a toast and an empty list.
        if (srNos.size() == 0){
            Toast.makeText(getContext(),"No Record Found",Toast.LENGTH_SHORT).show();
            // Clearing the adapter removes the rows left from a previous range.
            smsListView.setAdapter(null);
        }
        else {
            // srNos and contractIds are left out here; the click handler reads them from the
            // fragment's own lists by position.
            aloctedseradapter adp = new aloctedseradapter(getActivity(),serviceNames,dates,remarks,statuses,employeeNames,customerNames,digitalSignatures,pictures,times,customerAddresses,phoneNumbers,totalBillAmounts,balanceAmounts);
            smsListView.setAdapter(adp);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
