/*
 * Shows indent rows for the branch stored in the session and opens one on tap. Each row holds an
 * id, date, time, counter, department and approver. onCreateView sets both date fields to today in
 * yyyy-MM-dd, wires each field to a date picker, and at once posts an unfiltered request for the
 * branch. The search button posts another request with the branch and both dates. Both replies
 * fill the same parallel field lists and end in Refine, which binds them through
 * AdpIndendApproval. progressDialog, myCalendar and date are shared between these paths, and
 * onDestroyView releases the queue.
 */
package com.Valsavex.Main.scrm;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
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

public class IndentApproval extends Fragment{

    SharedPreferences sharedPreferences;
    ListView listView;
    RequestQueue rq;
    /**
     * Parallel lists: index n of each list comes from the nth object of the latest reply being
     * parsed.
     */
    ArrayList bomIds,indentDates,indentTimes,requestCounters,departmentNames,approvers,extraItems;
    ProgressDialog progressDialog;
    View view;
    Button btnsearch;
    EditText edtfromdate,edttodate;
    String cdate;
    /**
     * Shared by both date fields; each field's click replaces them before opening its own picker.
     */
    DatePickerDialog.OnDateSetListener date ;
    Calendar myCalendar ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_indent_approval,container,false);
        listView = (ListView)view.findViewById(R.id.lvindend);

        // The "session" preferences supply branchcode for both requests. A missing key sends an
        // empty string.
        sharedPreferences = getContext().getSharedPreferences("session", Context.MODE_PRIVATE);

        // Locale.UK fixes the digits and form of the text, whatever locale the device uses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

        edtfromdate = (EditText) view.findViewById(R.id.edfromDate);
        // Both fields start at today, so a search without picking covers that one day.
        edtfromdate.setText(dateFormat.format(new Date()));

        edttodate = (EditText) view.findViewById(R.id.edttoDate);
        edttodate.setText(dateFormat.format(new Date()));

        edtfromdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Calendar on each click means the picker opens on today, not on the date
                // already in the field.
                myCalendar = Calendar.getInstance();
                date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based like Calendar.MONTH, so the value is
                        // stored unchanged. Choosing March passes 2, which the formatter prints as
                        // 03.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel1();
                    }
                };

                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        edttodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCalendar = Calendar.getInstance();
                date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel2();
                    }
                };

                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // One queue serves the first load and every later search. It is created before the
        // button's listener can run.
        rq = Volley.newRequestQueue(getContext());

        btnsearch = (Button)view.findViewById(R.id.btnIndentsearch);
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fresh lists for each search, so the current adapter keeps showing (and a tap
                // keeps reading) the old rows until Refine swaps in new ones.
                bomIds = new ArrayList();
                indentDates = new ArrayList();
                indentTimes = new ArrayList();
                requestCounters = new ArrayList();
                departmentNames = new ArrayList();
                approvers = new ArrayList();
                // Non-cancelable: only this request's two listeners close it.
                progressDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);


                StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.search_indent_approval, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Same parse as the first load, except that the approver comes from
                            // "Approved By". A missing key throws JSONException after earlier rows
                            // were appended, and Refine is then skipped.
                            JSONObject jobj = new JSONObject(response.toString());
                            JSONArray jarray = jobj.getJSONArray("Summary");
                            for(int i=0;i<jarray.length();i++){
                                JSONObject jsonObject = jarray.getJSONObject(i);
                                bomIds.add(jsonObject.getString("Bom_id"));
                                indentDates.add(jsonObject.getString("Indent Date"));
                                indentTimes.add(jsonObject.getString("Indent Time"));
                                requestCounters.add(jsonObject.getString("Request From Counter"));
                                departmentNames.add(jsonObject.getString("Department Name"));
                                approvers.add(jsonObject.getString("Approved By"));

                            }
                            progressDialog.dismiss();
                            Refine();

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String> params = new HashMap<>();
                        params.put("branchcode", sharedPreferences.getString("branchcode","").toString());
                        params.put("fromdate", edtfromdate.getText().toString());
                        params.put("todate", edttodate.getText().toString());
                        return params;

                    }
                };
                // 20000 ms timeout and no retries, so one slow reply ends in the error listener.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                rq.add(stringRequest);
            }
        });


        // Lists for the first load, created before its request so the listener has lists to append
        // to.
        bomIds = new ArrayList();
        indentDates = new ArrayList();
        indentTimes = new ArrayList();
        requestCounters = new ArrayList();
        departmentNames = new ArrayList();
        approvers = new ArrayList();
        extraItems = new ArrayList();
        // The first load starts as soon as the view is built, with no date range.
        progressDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);

                StringRequest request = new StringRequest(Request.Method.POST, apilink.get_indent_approval, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response.toString());
                            JSONArray jarray = jobj.getJSONArray("Summary");
                            for(int i=0;i<jarray.length();i++){
                                JSONObject jsonObject = jarray.getJSONObject(i);
                                bomIds.add(jsonObject.getString("Bom_id"));
                                indentDates.add(jsonObject.getString("Indent Date"));
                                indentTimes.add(jsonObject.getString("Indent Time"));
                                requestCounters.add(jsonObject.getString("Request From Counter"));
                                departmentNames.add(jsonObject.getString("Department Name"));
                                // The first load reads the approver from "Indent_APP", whereas the
                                // search reads "Approved By".
                                approvers.add(jsonObject.getString("Indent_APP"));

                            }
                            progressDialog.dismiss();
                            Refine();

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String> params = new HashMap<>();
                        // Only the branch is sent for the first load.
                        params.put("branchcode", sharedPreferences.getString("branchcode",""));
                        return params;

                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(20000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                rq.add(request);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getContext(),IndentApprovalList.class);
                // The id comes from the lists the shown adapter was built from, as a search that
                // is loading or failed has already replaced bomIds. It is passed on as "pno".
                intent.putExtra("pno",((AdpIndendApproval) adapterView.getAdapter()).numbers.get(i).toString());
                startActivity(intent);
            }
        });

        return view;
    }

    private void updateLabel1() {
        // updateLabel1 and updateLabel2 read the shared myCalendar. Each is called from its own
        // field's onDateSet right after that Calendar was set.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        edtfromdate.setText(dateFormat.format(myCalendar.getTime()));
    }
    private void updateLabel2() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        edttodate.setText(dateFormat.format(myCalendar.getTime()));
    }

    /**
     * No empty check, so an empty reply shows an empty list with no message. Each call builds a
     * new adapter that replaces the current one.
     */
    public void Refine(){
        AdpIndendApproval adpIndendApproval = new AdpIndendApproval(getActivity(),bomIds,indentDates,indentTimes,requestCounters,departmentNames,approvers);
        listView.setAdapter(adpIndendApproval);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(rq);
    }
}
