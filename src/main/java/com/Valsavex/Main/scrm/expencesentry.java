/*
 * An Android fragment for entering expense vouchers. It fills a form, posts it through one Volley
 * queue, and keeps the server's answers in nine parallel lists that an expenseinsertadapter shows
 * in the ListView. On creation it asks for a receipt number for the current date, and falls back
 * to an increment endpoint when that yields none. Saving appends the rows the server returns.
 * Tapping a row loads it into the form and swaps save for update; update or delete then act on
 * that row through its serial number, slno. Save, update and delete each end in refine, which
 * rebuilds the adapter over the same lists.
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
import com.android.volley.RetryPolicy;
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
import org.json.JSONObject;

/**
 * Session values come from the SharedPreferences file named session, under the keys empid,
 * branchcode and finyear.
 */
public class expencesentry extends Fragment {
    View rootView;
    RequestQueue rq;
    SharedPreferences sp;
    /**
     * slno is the serial that update and delete send. authorid starts as the session's empid and
     * is replaced by the author of any row tapped.
     */
    String recptno,time,slno,authorid;
    String[] x = {"Employee Payment","Vendor Payment","Stationary Expenses","Miscellaneous","Seles Person","Company Maintainence"};
    /**
     * Nine parallel lists, one per column, where index i in each list belongs to the same expense.
     * Every add and remove in this class touches all nine, which keeps their lengths equal so the
     * adapter and the item click can index any of them by position.
     */
    ArrayList serialNos , receiptNos , employeeNames ,
            voucherTypes , narrations , amounts , authorIds ,
            receiptDates , times;
    /**
     * One field holds every request's dialog, and each listener dismisses whatever dialog the
     * field holds when its answer arrives.
     */
    ProgressDialog progressDialog;
    EditText vtype,ename,receiptNoField,dateField,narrationField,amountField;
    Button saveButton,updateButton,deleteButton;
    ListView listView;
    public expencesentry() {
        // Starting empty matters, because recptdate treats an empty recptno after its loop as no
        // number found.
        recptno="";
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_expencesentry, container, false);
        // One queue for the fragment's life. Every request below is added to it, and it is
        // released in onDestroyView.
        rq= Volley.newRequestQueue(getContext());
        Date d=new Date();
        // Save and update each replace this with the time of their click, as "09 : 05".
        time=d.getHours()+" : "+d.getMinutes();
        receiptNoField = (EditText) rootView.findViewById(R.id.recptno);
        dateField = (EditText) rootView.findViewById(R.id.subdate);
        listView =(ListView)rootView.findViewById(R.id.list);
        narrationField = (EditText) rootView.findViewById(R.id.narration);
        amountField = (EditText) rootView.findViewById(R.id.amount);
        vtype=(EditText)rootView.findViewById(R.id.vtype);
        ename=(EditText)rootView.findViewById(R.id.ename);
        saveButton = (Button) rootView.findViewById(R.id.button15);
        updateButton=(Button)rootView.findViewById(R.id.button17);
        deleteButton=(Button)rootView.findViewById(R.id.button19);
        // Tapping the date field opens a picker, and a chosen date is written back through
        // updateLabel.
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateField.setEnabled(true);
                // A fresh calendar on each tap, so the picker opens on the current date, not on
                // the date already in the field.
                myCalendar = Calendar.getInstance();
                date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        updateLabel();
                    }

                };
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        employee= new ArrayList<>();
        vendor=new ArrayList<>();

        // The lists start empty, so only rows returned by saves and updates made in this view are
        // listed.
        serialNos=new ArrayList<>();
        receiptNos=new ArrayList<>();
        employeeNames=new ArrayList<>();
        voucherTypes=new ArrayList<>();
        narrations=new ArrayList<>();
        amounts=new ArrayList<>();
        authorIds=new ArrayList<>();
        receiptDates=new ArrayList<>();
        times=new ArrayList<>();

        // Today's date in yyyy-MM-dd, the same form that updateLabel and row selection write. It
        // must be in the field before recptdate runs, because that request sends it as date1.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        dateField.setText(sdf.format(new Date()));
        // recptdate reads sp inside getParams, which Volley may call on its own thread as soon as
        // the request is queued, so sp is assigned first.
        sp=getContext().getSharedPreferences("session",Context.MODE_PRIVATE);
        recptdate();
        // Default author sent by save; tapping a row overwrites it.
        authorid=sp.getString("empid","");

        // Save posts the form to the insert endpoint. On success it appends each element of the
        // Summary array, clears every form field except the date, and redraws the list.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time=new SimpleDateFormat("HH : mm", Locale.UK).format(new Date());
                // The last argument makes the dialog impossible for the user to cancel, so one of
                // the two listeners has to dismiss it.
                progressDialog = ProgressDialog.show(getContext(),"" , "Please wait...",false,false);
                StringRequest strReq = new StringRequest(Request.Method.POST, apilink.Get_Expense_insert, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any JSON error, such as a missing Summary key or row field, goes to
                            // the catch, which dismisses the dialog and shows the exception text;
                            // the form is not cleared then.
                            JSONObject object=new JSONObject(response.toString());
                            JSONArray jsonArray = object.getJSONArray("Summary");
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                serialNos.add(jsonObject.getString("srno"));
                                receiptNos.add(jsonObject.getString("recp_no"));
                                employeeNames.add(jsonObject.getString("emp_name"));
                                voucherTypes.add(jsonObject.getString("vou_type"));
                                narrations.add(jsonObject.getString("narration"));
                                amounts.add(jsonObject.getString("Amount"));
                                authorIds.add(jsonObject.getString("Author_id"));
                                receiptDates.add(jsonObject.getString("recp_date"));
                                times.add(jsonObject.getString("time1"));
                            }
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "Data Inserted", Toast.LENGTH_SHORT).show();
                            receiptNoField.setText("");
                            narrationField.setText("");
                            amountField.setText("");
                            vtype.setText("");
                            ename.setText("");
                            refine();

                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley reads these when it builds the body, so the form's contents at
                        // send time are what gets posted. branch_code and finyear are sent empty
                        // when the session lacks them.
                        Map<String, String> parameters = new HashMap<String, String>();
                        parameters.put("recpt_no", receiptNoField.getText().toString());
                        parameters.put("recpt_date",dateField.getText().toString());
                        parameters.put("author_id",authorid);
                        parameters.put("employee_name",ename.getText().toString());
                        parameters.put("vaucher_type",vtype.getText().toString());
                        parameters.put("narration_type", narrationField.getText().toString());
                        parameters.put("amount",amountField.getText().toString());
                        parameters.put("time",time);
                        parameters.put("branch_code",sp.getString("branchcode",""));
                        parameters.put("finyear",sp.getString("finyear",""));
                        return parameters;
                    }
                };
                // A 20-second socket timeout with zero retries means each POST is sent once, and
                // the backoff multiplier never comes into play.
                int socketTimeout = 20000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                strReq.setRetryPolicy(policy);
                rq.add(strReq);
            }
        });

        // Position i matches the list index because refine builds the adapter from these same
        // lists.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting a row hides save and shows update. A finished update or delete shows
                // save again.
                saveButton.setVisibility(View.INVISIBLE);
                updateButton.setVisibility(View.VISIBLE);
                deleteButton.setEnabled(true);

                String receiptno = receiptNos.get(i).toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                String voucherType = voucherTypes.get(i).toString();
                String narration = narrations.get(i).toString();
                String recdate = receiptDates.get(i).toString();

                receiptNoField.setText(receiptno);
                // Date(String) throws IllegalArgumentException if it cannot parse the server's
                // recp_date text; that is not caught here. Dashes become slashes, so the
                // yyyy-MM-dd form this screen saves parses too.
                dateField.setText(sdf.format(new Date(recdate.replace('-', '/'))));
                vtype.setText(voucherTypes.get(i).toString());
                ename.setText(employeeNames.get(i).toString());
                narrationField.setText(narrations.get(i).toString());
                amountField.setText(amounts.get(i).toString());
                // Kept for update and delete, which both pick the row by this serial.
                slno=serialNos.get(i).toString();
                // Later saves also send this author instead of the session's empid.
                authorid=authorIds.get(i).toString();

            }
        });

        // Update posts the form plus slno. On success it removes the selected row, appends the
        // whole Summary array, clears the form and returns the buttons to save mode.
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                time=new SimpleDateFormat("HH : mm", Locale.UK).format(new Date());
                progressDialog = ProgressDialog.show(getContext(),"" , "Please wait...",false,false);
                StringRequest strReq = new StringRequest(Request.Method.POST, apilink.Get_Expense_update, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object=new JSONObject(response.toString());
                            JSONArray jsonArray = object.getJSONArray("Summary");
                            // The updated row the server answers with replaces the selected one.
                            removeRow(slno);
                            // With serials [5, 6, 7] and row 6 selected, a reply holding srno 6
                            // leaves [5, 7, 6], so the updated row moves to the end. If slno is
                            // not in the lists, removeRow throws and the catch reports it before
                            // any row is added.
                            for(int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                serialNos.add(jsonObject.getString("srno"));
                                receiptNos.add(jsonObject.getString("recp_no"));
                                employeeNames.add(jsonObject.getString("emp_name"));
                                voucherTypes.add(jsonObject.getString("vou_type"));
                                narrations.add(jsonObject.getString("narration"));
                                amounts.add(jsonObject.getString("Amount"));
                                authorIds.add(jsonObject.getString("Author_id"));
                                receiptDates.add(jsonObject.getString("recp_date"));
                                times.add(jsonObject.getString("time1"));
                            }
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "Data Updated", Toast.LENGTH_SHORT).show();
                            receiptNoField.setText("");
                            narrationField.setText("");
                            amountField.setText("");
                            vtype.setText("");
                            ename.setText("");
                            refine();
                            saveButton.setVisibility(View.VISIBLE);
                            updateButton.setVisibility(View.INVISIBLE);
                            deleteButton.setEnabled(false);

                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parameters = new HashMap<String, String>();
                        // srno picks the row to change; every other field is sent as it stands in
                        // the form.
                        parameters.put("srno",slno);
                        parameters.put("recpt_no", receiptNoField.getText().toString());
                        parameters.put("recpt_date", dateField.getText().toString());
                        parameters.put("author_id", authorid);
                        parameters.put("employee_name", ename.getText().toString());
                        parameters.put("vaucher_type", vtype.getText().toString());
                        parameters.put("narration_type", narrationField.getText().toString());
                        parameters.put("amount", amountField.getText().toString());
                        parameters.put("time", time);
                        parameters.put("branch_code",sp.getString("branchcode",""));
                        parameters.put("finyear",sp.getString("finyear",""));
                        return parameters;
                    }
                };
                int socketTimeout = 20000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                strReq.setRetryPolicy(policy);
                rq.add(strReq);
            }
        });

        // Delete sends only serial_no and branch_code; the form's contents are not posted.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog = ProgressDialog.show(getContext(),"" , "Please wait...",false,false);
                // Any successful response counts as a delete; the body is not read. The row then
                // leaves the lists and the list view.
                StringRequest strReq = new StringRequest(Request.Method.POST, apilink.Get_delete_Expense_deatails, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Toast.makeText(getContext(), "Data Deleted", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            receiptNoField.setText("");
                            narrationField.setText("");
                            amountField.setText("");
                            vtype.setText("");
                            ename.setText("");
                            // This runs after the fields are cleared. An unknown serial throws
                            // here and the catch shows it as a toast.
                            removeRow(slno);
                            refine();
                            saveButton.setVisibility(View.VISIBLE);
                            updateButton.setVisibility(View.INVISIBLE);
                            deleteButton.setEnabled(false);

                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> parameters = new HashMap<String, String>();
                        parameters.put("serial_no",slno);
                        parameters.put("branch_code",sp.getString("branchcode",""));
                        return parameters;
                    }
                };
                int socketTimeout = 20000;
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                strReq.setRetryPolicy(policy);
                rq.add(strReq);
            }
        });

        return rootView;
    }

    /**
     * Builds a new adapter over the same nine list objects, which the adapter keeps by reference,
     * so the ListView redraws from their current contents. Call it after each change to the lists.
     */
    public  void refine()
    {
        expenseinsertadapter adapter = new expenseinsertadapter(getActivity(),serialNos,receiptNos,employeeNames,
                voucherTypes,narrations,amounts,authorIds,receiptDates,times);
        listView.setAdapter(adapter);
    }
    /**
     * Takes the row whose serial number is serial out of all nine lists.
     */
    private void removeRow(String serial) {
        // indexOf compares with equals, so the first row with a matching serial string is removed.
        // With no match it returns -1, and the first remove throws IndexOutOfBoundsException,
        // leaving all nine lists unchanged.
        int i = serialNos.indexOf(serial);
        serialNos.remove(i);
        receiptNos.remove(i);
        employeeNames.remove(i);
        voucherTypes.remove(i);
        narrations.remove(i);
        amounts.remove(i);
        authorIds.remove(i);
        receiptDates.remove(i);
        times.remove(i);
    }
    /**
     * Asks the receipt endpoint for a number for the date in dateField and shows it. When that
     * yields nothing, fails to parse or fails on the network, recptno() asks the increment
     * endpoint instead.
     */
    public void recptdate()
    {
        progressDialog = ProgressDialog.show(getContext(),"" , "Please wait...",false,false);
        StringRequest strReq = new StringRequest(Request.Method.POST, apilink.Get_EXPENSES_recept, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response.toString());
                    JSONArray jsonArray = object.getJSONArray("Summary");
                    // Only the last element's rece_no survives the loop. An empty array leaves
                    // recptno at its previous value, which is empty on the first call and so
                    // triggers the fallback.
                    for(int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        recptno = jsonObject.getString("rece_no");
                    }
                    progressDialog.dismiss();
                    if(recptno.equals("")){
                        recptno();
                    }

                    // This runs even after the fallback has been queued, so the field shows empty
                    // text until recptno()'s answer arrives.
                    receiptNoField.setText(recptno);

                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
                    // A body without Summary or rece_no also falls back here.
                    recptno();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
                recptno();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("date1",dateField.getText().toString());
                parameters.put("branch_code",sp.getString("branchcode",""));
                return parameters;
            }
        };
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        rq.add(strReq);
    }
    /**
     * Asks for a number by branch alone, with no date, and puts the last rece_no of the reply in
     * the field. Its failures only show a toast and start no further request.
     */
    public void recptno(){

        progressDialog = ProgressDialog.show(getContext(),"" , "Please wait...",false,false);
        StringRequest strReq = new StringRequest(Request.Method.POST, apilink.Get_EXPENSES_INCREMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object=new JSONObject(response.toString());
                    JSONArray jsonArray = object.getJSONArray("Summary");
                    for(int i=0;i<jsonArray.length();i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        recptno = jsonObject.getString("rece_no");
                    }
                    progressDialog.dismiss();
                    // An empty Summary array leaves recptno unchanged, so an empty value stays
                    // empty in the field.
                    receiptNoField.setText(recptno);

                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "" + e, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("branch_code",sp.getString("branchcode",""));
                return parameters;
            }
        };
        int socketTimeout = 20000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        rq.add(strReq);
    }
    /**
     * Both are rebuilt on every tap of the date field, and updateLabel reads myCalendar only after
     * onDateSet has filled it.
     */
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar;
    /**
     * Writes the picked date as yyyy-MM-dd, the form that save and update send as recpt_date.
     */
    private void updateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.UK);
        dateField.setText(sdf.format(myCalendar.getTime()));
    }
    ArrayList vendor,employee;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(rq);
    }
}
