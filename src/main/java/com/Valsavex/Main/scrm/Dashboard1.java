/*
 * Shows an operator dashboard: the operator's name from the "session" preferences, today's date,
 * service counts, and today's service list. onCreateView sends two independent POST requests on
 * one Volley queue, each with its own CatLoadingView. The counter request fills the Total, Done
 * and Pending labels. The detail request fills parallel lists that Refine hands to Dashboard1Adp
 * for the ListView. Responses may arrive in either order, and each one dismisses only its own
 * loader. The queue is released in onDestroyView.
 */
package com.Valsavex.Main.scrm;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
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

public class Dashboard1 extends Fragment {
    /**
     * Parallel raw lists: index i in each belongs to the same service record. customerNames
     * decides how many rows are shown.
     */
    ArrayList customerNames, serviceNames, dosDates, phoneNumbers, addresses, reserveList, remarks, statuses, employeeNames,times;
    ListView listView;
    TextView tvname, tvtotservices, tvpenservices, tvservicesdon, etdate;
    View rootView;
    /**
     * The counts are kept as the strings the server sends and are shown without being parsed.
     */
    String totalCount, doneCount, pendingCount;
    RequestQueue requestQueue;
    SharedPreferences preferences;
    SimpleDateFormat dateFormat;
    Button btnenq,btnpayment,btnrefrel,btncomplain;
    CatLoadingView mView,mView2;
    ProgressDialog progressDialog,progressDialog1;
    DatePickerDialog.OnDateSetListener  date;

    Calendar myCalendar;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_dashboard1, container, false);
        requestQueue = Volley.newRequestQueue(getContext());
        tvname= rootView.findViewById(R.id.txtname);
        etdate= rootView.findViewById(R.id.edtDate);
        listView =rootView.findViewById(R.id.lv);
        tvtotservices= rootView.findViewById(R.id.txtTotservice);
        tvpenservices= rootView.findViewById(R.id.txtserpending);
        tvservicesdon= rootView.findViewById(R.id.txtserdone);

        // With a fixed UK locale, the date shown in etdate and the sDate parameter share one
        // yyyy-MM-dd format.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        etdate.setText(dateFormat.format(new Date()));
        // Reads the "session" preferences. When "name" is absent, the empty string is both shown
        // and sent as the name parameter.
        preferences = getContext().getSharedPreferences("session", Context.MODE_PRIVATE);
        tvname.setText(preferences.getString("name", ""));
        preferences.edit();

        customerNames = new ArrayList();
        serviceNames = new ArrayList();
        dosDates = new ArrayList();
        phoneNumbers = new ArrayList();
        addresses = new ArrayList();
        reserveList = new ArrayList();
        remarks = new ArrayList();
        statuses = new ArrayList();
        employeeNames = new ArrayList();
        times = new ArrayList();


        mView = new CatLoadingView();

        mView.show(getFragmentManager(),"");



        StringRequest SR2 = new StringRequest(Request.Method.POST, apilink.operator_counter, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response.toString());
                    JSONArray summary = jsonObject1.getJSONArray("Summary");
                    // Each pass overwrites the three counts, so only the last Summary element is
                    // shown. With an empty array they keep their earlier values, which are null on
                    // first load, and concatenation prints those as "null".
                    for (int i = 0; i < summary.length(); i++) {
                        JSONObject jj = summary.getJSONObject(i);
                        pendingCount =jj.getString("active");
                        doneCount=jj.getString("inactive");
                        totalCount=jj.getString("total");
                    }
                    mView.dismiss();
                    // The "\n" puts each label and its count on two lines.
                    tvtotservices.setText("Total \n"+totalCount);
                    tvservicesdon.setText("Done \n"+doneCount);
                    tvpenservices.setText("Pending \n"+pendingCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.dismiss();
                    // The toast shows the exception text itself, unlike the detail request's fixed
                    // message.
                    Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.dismiss();
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", preferences.getString("name", ""));
                return params;
            }
        };
        // Uses a 20000 ms timeout and 0 retries, so each request is sent once. The same policy is
        // set on SR below.
        SR2.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(SR2);


        mView2 = new CatLoadingView();

        // The second loader is shown while the first may still be on screen. The two loaders are
        // dismissed independently.
        mView2.show(getFragmentManager(),"");

        StringRequest SR = new StringRequest(Request.Method.POST, apilink.operator_wise_servicedetail, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response.toString());
                    JSONArray summary = jsonObject1.getJSONArray("Summary");
                    for (int i = 0; i < summary.length(); i++) {
                        JSONObject jj = summary.getJSONObject(i);

                        // The keys include spaces and mixed case, and they must match the server
                        // exactly. Any missing key throws JSONException, so the "Data Not Foumd"
                        // toast appears and no adapter is set.
                        customerNames.add(jj.getString("Customer Name"));
                        serviceNames.add(jj.getString("Service Name"));
                        dosDates.add(jj.getString("DOS"));
                        phoneNumbers.add(jj.getString("phone_no"));
                        addresses.add(jj.getString("cust_add"));
                        remarks.add(jj.getString("Remark"));
                        statuses.add(jj.getString("status"));
                        employeeNames.add(jj.getString("emp_name"));
                        times.add(jj.getString("time1"));
                    }

                    mView2.dismiss();
                    // Refine runs only after every element has been added, so the lists are of
                    // equal length when the adapter receives them.
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Data Not Foumd", Toast.LENGTH_SHORT).show();
                    mView2.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                mView2.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // sDate is taken from the clock when Volley builds the body, not read from the
                // etdate field.
                params.put("sDate", dateFormat.format(new Date()));
                params.put("name", preferences.getString("name", ""));
                return params;
            }
        };
        SR.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(SR);
        return rootView;
    }

    private void Refine() {

        // With no records, only a toast appears and the ListView keeps whatever adapter it had,
        // none on first load.
        if (customerNames.size() == 0) {
            Toast.makeText(getContext(), "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            // The lists are passed as references, so the adapter reads the same ArrayList objects
            // this fragment filled.
            Dashboard1Adp adp=new Dashboard1Adp(getActivity(),customerNames,serviceNames,dosDates,phoneNumbers,addresses,remarks,statuses,employeeNames,times);
            listView.setAdapter(adp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
