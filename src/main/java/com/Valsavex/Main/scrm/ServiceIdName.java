/*
 * Looks up a customer's service history on a server and lists it. onCreate reads "cid" and "cname"
 * from the "session" preferences. If "cid" is non-empty it posts the id to the id-basis endpoint;
 * otherwise it posts the name to the name-basis endpoint, and each request also carries the stored
 * branch code. Either response's "Summary" array is unpacked into eight parallel lists, one entry
 * per record in each list. Refine then either closes the screen or hands those same lists to
 * ServiceidNmAdp. onDestroy passes the queue to RequestQueues.release.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceIdName extends AppCompatActivity {

    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    ListView listView;
    String url = apilink.Get_Summary;
    /**
     * Parallel lists: index i in every list belongs to the same record, because each loop pass
     * appends to all eight in a fixed order. The adapter reads them by the same index.
     */
    ArrayList<String> serviceNames,serviceDates,remarks,statuses,employeeNames,customerNames,digitalSignatures,pictures;
    SharedPreferences sharedPreferences;
    /**
     * Both are read once in onCreate and captured by the request's getParams below.
     */
    String customerId, customerName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_id_name);

        requestQueue = Volley.newRequestQueue(this);
        listView = findViewById(R.id.lv);

        serviceNames = new ArrayList<>();
        serviceDates = new ArrayList<>();
        remarks = new ArrayList<>();
        statuses = new ArrayList<>();
        employeeNames = new ArrayList<>();
        customerNames = new ArrayList<>();
        digitalSignatures = new ArrayList<>();
        pictures = new ArrayList<>();

        sharedPreferences = getSharedPreferences("session", MODE_PRIVATE);
        // A missing key yields "", and that selects the name-basis branch below.
        customerId = sharedPreferences.getString("cid",""); // ID Basis
        customerName = sharedPreferences.getString("cname","");  //Name Basis
        // CHECK FROM WHERE USER LANDED HERE
        if(!customerId.equals("")){
            // FROM ID BASIS CALL THIS
            progressDialog = ProgressDialog.show(this,"","Please wait...", false,false);
            // The listener runs on the main thread once the POST completes, so it can touch the
            // dialog, lists and views directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.Get_idbasis_service_DETAIL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A missing "Summary" key or missing field throws JSONException, which
                        // skips the rest of the loop and Refine.
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobject = jsonArray.getJSONObject(i);
                            serviceNames.add(jobject.getString("Service Name"));
                            serviceDates.add(jobject.getString("DOS"));
                            remarks.add(jobject.getString("Remark"));
                            statuses.add(jobject.getString("status"));
                            employeeNames.add(jobject.getString("emp_name"));
                            customerNames.add(jobject.getString("Customer Name"));
                            digitalSignatures.add(jobject.getString("digital_sig"));
                            pictures.add(jobject.getString("pic"));
                        }
                        // The dialog is dismissed before Refine because Refine may call finish().
                        progressDialog.dismiss();
                        Refine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On malformed data the screen closes instead of showing a partial list.
                        Toast.makeText(ServiceIdName.this, "Data Not Foumd", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or server error the dialog goes away but the screen stays open
                    // with an empty list.
                    progressDialog.dismiss();
                    Toast.makeText(ServiceIdName.this, ""+error, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends this map as the form-encoded POST body. It is built when the
                    // request runs, so it uses the stored branch code at that time.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", customerId);
                    params.put("branch_code", sharedPreferences.getString("branchcode",""));
                    return params;
                }
            };

            // The timeout is 20000 ms with 0 retries, so a slow reply goes straight to the error
            // listener instead of being resent.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }else{
            // This branch runs whenever "cid" is empty, and it parses the reply the same way as
            // the id branch.
            progressDialog = ProgressDialog.show(this,"","Please wait...", false,false);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.Get_namebasis_service_DETAIL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobject = jsonArray.getJSONObject(i);
                            serviceNames.add(jobject.getString("Service Name"));
                            serviceDates.add(jobject.getString("DOS"));
                            remarks.add(jobject.getString("Remark"));
                            statuses.add(jobject.getString("status"));
                            employeeNames.add(jobject.getString("emp_name"));
                            customerNames.add(jobject.getString("Customer Name"));
                            digitalSignatures.add(jobject.getString("digital_sig"));
                            pictures.add(jobject.getString("pic"));
                        }
                        progressDialog.dismiss();
                        Refine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ServiceIdName.this, "Data Not Foumd", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(ServiceIdName.this, ""+error, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // This key is "name" rather than "id", which tells the two requests apart.
                    params.put("name", customerName);
                    params.put("branch_code", sharedPreferences.getString("branchcode",""));
                    return params;
                }
            };

            // Same timeout and no-retry policy as the id request.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    /**
     * An empty result shows a toast and closes the screen. Otherwise the list gets an adapter that
     * holds the same list objects, not copies.
     */
    private void Refine() {
        if (serviceNames.size()==0){
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            ServiceidNmAdp adp = new ServiceidNmAdp(ServiceIdName.this, serviceNames,serviceDates,remarks,statuses,employeeNames,customerNames,digitalSignatures,pictures);
            listView.setAdapter(adp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
