/*
 * Shows a form and a list of one branch's records, both read from and written back to the server.
 * On creation it queues two POST requests, each behind its own loading dialog. One fetches the
 * next id. The other fetches the records starting from the date in orgDateEdit, which starts as
 * today. The records land in five parallel lists that the list adapter reads directly. Tapping a
 * row copies it into the form and swaps the insert button for the update button; reset swaps them
 * back and puts maxid back in the id field. Every request sends the branch_code stored in the
 * "session" preferences.
 */
package com.Valsavex.Main.scrm;

import android.app.DatePickerDialog;
import android.content.Context;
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

public class Main6Activity extends Fragment{

    EditText orgIdEdit,servNameEdit,reminderDateEdit,orgDateEdit,timeEdit;

    ListView recordList;
    RequestQueue requestQueue;
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;
    SharedPreferences SP;

    /**
     * maxid holds the id from the last getnextid answer and is what insert and reset put back into
     * orgIdEdit; it stays empty until that answer arrives.
     */
    String time,maxid="";

    /**
     * Five parallel lists, appended in the same loop once per server row, so index i in each
     * belongs to the same record; the adapter and the row click both index them by list position.
     */
    ArrayList <String>orgIds,orgDates,servNames,remindDates,times;
    Button updateButton,insertButton,resetButton;
    /**
     * Loading dialogs: mView for update, mView2 for the first list load, mView3 for insert and
     * mView4 for getnextid; each is dismissed by its own request's success and error listeners.
     */
    CatLoadingView mView,mView2,mView3,mView4;

    Date currentDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View  view = inflater.inflate(R.layout.activity_main6, container, false);

        orgIdEdit=(EditText)view.findViewById(R.id.editText10);

        requestQueue= Volley.newRequestQueue(getContext());
        timeEdit=(EditText)view.findViewById(R.id.editText33);
        // Queues the next-id request. Volley may call its getParams on its own thread as soon as
        // it is queued, so requestQueue, orgIdEdit and SP must all be assigned first.
        SP=getContext().getSharedPreferences("session", Context.MODE_PRIVATE);
        getnextid();


        orgIds=new ArrayList<String>();
        orgDates=new ArrayList<String>();
        servNames=new ArrayList<String>();
        remindDates=new ArrayList<String>();
        times=new ArrayList<String>();

        updateButton=(Button)view.findViewById(R.id.button12);
        // The form starts in insert mode, and update stays hidden until a list row is tapped.
        updateButton.setVisibility(view.INVISIBLE);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 mView = new CatLoadingView();
                mView.show(getFragmentManager(), "");

                // Posts the form to the update endpoint with the same six fields as insert; on
                // success only a toast is shown, and the form and the list are left as they are.
                StringRequest request = new StringRequest(Request.Method.POST, apilink.Get_Update, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mView.dismiss();
                        Toast.makeText(getContext(), "Record updated", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mView.dismiss();
                        // The toast shows the VolleyError's toString, which names the error class,
                        // for example a timeout after the 20 seconds set below.
                        Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map=new HashMap<>();
                        map.put("orgid",orgIdEdit.getText().toString());
                        map.put("orgdate",orgDateEdit.getText().toString());
                        map.put("time1",timeEdit.getText().toString());
                        map.put("servname",servNameEdit.getText().toString());
                        map.put("reminddate",reminderDateEdit.getText().toString());
                        map.put("branch_code",SP.getString("branchcode","").toString());
                        return map;
                    }
                };
                // 20 second timeout and 0 retries, so a slow update is reported once through the
                // error listener rather than posted again.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);

            }
        });


        servNameEdit=(EditText)view.findViewById(R.id.remarks);

        reminderDateEdit=(EditText)view.findViewById(R.id.napdate);
        reminderDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh calendar set to now on every click, so the dialog opens on today rather
                // than on the date already in the field.
                myCalendar = Calendar.getInstance();
                // Replaces the shared listener field; the dialog built below takes this listener,
                // so the picked values go into the calendar just created.
                date=new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel();
                    }
                };
                // DatePicker months are zero-based both here and in onDateSet, so passing
                // Calendar.MONTH straight through needs no adjustment.
                new DatePickerDialog(getContext(),date,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        orgDateEdit=(EditText)view.findViewById(R.id.orgd);

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

        // Prefills today in yyyy-MM-dd; the records request below reads this field as FromDate, so
        // it must be set before that request is queued.
        orgDateEdit.setText(simpleDateFormat.format(new Date()));

        orgDateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myCalendar = Calendar.getInstance();
                date=new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, month);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel1();
                    }
                };
                new DatePickerDialog(getContext(),date,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        insertButton=(Button)view.findViewById(R.id.button11);

         // Loads the record list as soon as the view is built; this dialog and mView4 from
         // getnextid can be on screen at the same time.
         mView2 = new CatLoadingView();
        mView2.show(getFragmentManager(), "");
        StringRequest studentsrequest=new StringRequest(Request.Method.POST, apilink.Get_ESC_DETAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects an object whose "Summary" array holds one object per record. A
                    // missing key throws JSONException, which leaves any rows added so far in the
                    // lists without building the adapter.
                    JSONObject jsonObject=new JSONObject(response.toString());
                    JSONArray array=jsonObject.getJSONArray("Summary");
                    for(int i=0;i<array.length();i++) {
                        JSONObject object=array.getJSONObject(i);
                        orgIds.add(object.getString("org_id") );
                        orgDates.add(object.getString("org_date"));
                        servNames.add(object.getString("Serv_Name"));
                        remindDates.add(object.getString("Remind_Date"));
                        times.add(object.getString("time1"));
                    }
                    // Refine runs once, after every row is appended, so the adapter is built on
                    // the complete lists.
                    Refine();
                    mView2.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView2.dismiss();
                    Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                mView2.dismiss();
                Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> parms=new HashMap<String, String>();
                parms.put("FromDate",orgDateEdit.getText().toString());
                parms.put("branch_code",SP.getString("branchcode","").toString());
                 return parms;
            }
        };
        studentsrequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(studentsrequest);

        insertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView3 = new CatLoadingView();
                mView3.show(getFragmentManager(), "");

                StringRequest request = new StringRequest(Request.Method.POST, apilink.Get_Insert, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // getnextid only queues a request; its answer later puts the new id in
                        // orgIdEdit, while the next line shows maxid as it stands now.
                        getnextid();
                        orgIdEdit.setText(maxid);
                        // The form is emptied after a successful insert, but the lists are not
                        // reloaded here, so the new record is not added to the list by this
                        // response.
                        orgDateEdit.setText("");
                        reminderDateEdit.setText("");
                        servNameEdit.setText("");
                        timeEdit.setText("");
                        mView3.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mView3.dismiss();
                        Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
                    }
                }){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map=new HashMap<>();
                        map.put("orgid",orgIdEdit.getText().toString());
                        map.put("orgdate",orgDateEdit.getText().toString());
                        map.put("time1",timeEdit.getText().toString());
                        map.put("servname",servNameEdit.getText().toString());
                        map.put("reminddate",reminderDateEdit.getText().toString());
                        map.put("branch_code",SP.getString("branchcode","").toString());
                        return map;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
        });

        resetButton=(Button)view.findViewById(R.id.button9);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here view is the clicked button; VISIBLE and INVISIBLE are View constants, so
                // which view they are read through makes no difference.
                updateButton.setVisibility(view.INVISIBLE);
                insertButton.setVisibility(view.VISIBLE);
                // Back to insert mode with the id from the last getnextid answer, or empty if none
                // has arrived yet.
                orgIdEdit.setText(maxid);
                orgDateEdit.setText("");
                reminderDateEdit.setText("");
                servNameEdit.setText("");
                timeEdit.setText("");
            }
        });


        recordList=(ListView)view.findViewById(R.id.list5);

        recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches to update mode; orgid comes from the tapped row, so a following update
                // posts against that record's id.
                updateButton.setVisibility(view.VISIBLE);
                insertButton.setVisibility(view.INVISIBLE);

                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

                orgIdEdit.setText(orgIds.get(position).toString());
                // new Date(String) parses the server text and throws IllegalArgumentException if
                // it can't; dashes become slashes, so a yyyy-MM-dd date parses too. The result is
                // reshown as yyyy-MM-dd.
                orgDateEdit.setText(simpleDateFormat.format(new Date(orgDates.get(position).toString().replace('-', '/'))));
                // The reminder date goes through the same parse, while the service name and time
                // are copied unchanged.
                reminderDateEdit.setText(simpleDateFormat.format(new Date(remindDates.get(position).toString().replace('-', '/'))));
                servNameEdit.setText(servNames.get(position).toString());
                timeEdit.setText(times.get(position).toString());

            }
        });


        return view;
    }

    private void Refine() {
        // With no rows only a toast is shown and no adapter is set, so the ListView keeps whatever
        // it showed before.
        if(orgIds.size()==0){
            Toast.makeText(getContext(), "No Record Found", Toast.LENGTH_SHORT).show();
        }else{
            // The adapter gets the lists themselves, so it and the row click read the same entries
            // by position.
            Main6Adapter productAdapter=new Main6Adapter(getActivity(),orgIds,orgDates,servNames,remindDates,times);
            recordList.setAdapter(productAdapter);
        }
    }

    /**
     * Formats the picked date for the reminder field. myCalendar keeps the time of day from its
     * creation, but the pattern prints only the date; for example, month index 0 prints as 01.
     */
    private void updateLabel() {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        reminderDateEdit.setText(simpleDateFormat.format(myCalendar.getTime()));
    }

    /**
     * Same as updateLabel, but it writes the org date field.
     */
    private void updateLabel1() {
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        orgDateEdit.setText(simpleDateFormat.format(myCalendar.getTime()));
    }

    /**
     * Asks the server for the id the next insert should use and stores it in maxid and orgIdEdit;
     * unlike the other requests, it keeps Volley's default retry policy.
     */
    public void getnextid() {
          mView4 = new CatLoadingView();
        mView4.show(getFragmentManager(), "");
        StringRequest studentsrequest=new StringRequest(Request.Method.POST, apilink.Get_Max_Id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response.toString());
                    JSONArray array=jsonObject.getJSONArray("Summary");
                    // Each row overwrites maxid, so with several rows the last one wins and with
                    // none maxid keeps its previous value; get() accepts a number or a string, for
                    // example 42 becomes "42".
                    for(int i=0;i<array.length();i++) {
                        JSONObject object=array.getJSONObject(i);
                        maxid=object.get("ORG_ID").toString();
                        orgIdEdit.setText(maxid);
                    }
                    mView4.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView4.dismiss();
                    Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                     }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView4.dismiss();
                Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> parms=new HashMap<String, String>();
                parms.put("branch_code",SP.getString("branchcode","").toString());
                 return parms;
            }
        };
        requestQueue.add(studentsrequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
