/*
 * Fetches enquiries with one POST to the non-customer enquiry endpoint and keeps only those whose
 * call status is exactly "In Progress". Kept rows go into six parallel lists, which Refine hands
 * to Enquiry2Adp. If no row matched, a toast says so. The request sends no form fields, and the
 * queue is released in onDestroy.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the enquiries still in progress: the same request as Enquiry2, keeping only the rows whose
 * call_status is "In Progress", the ones Dashboard2's blinking count counts.
 */
public class pendingenqdetail extends AppCompatActivity {

    /**
     * Because of the filter, callStatuses only ever holds "In Progress".
     */
    ArrayList serviceTypes, enquiryNumbers, callRemarks, callStatuses, entryDates, assignedNames;
    ListView lvenq;
    RequestQueue rq;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendingenqdetail);
        rq = Volley.newRequestQueue(this);

        // Parallel lists, appended together for each kept enquiry.
        serviceTypes = new ArrayList();
        enquiryNumbers = new ArrayList();
        callRemarks = new ArrayList();
        callStatuses = new ArrayList();
        entryDates = new ArrayList();
        assignedNames = new ArrayList();
        lvenq = (ListView) findViewById(R.id.lvenq);

        progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
        // There is no getParams override, so the POST carries no form fields.
        StringRequest sr = new StringRequest(Request.Method.POST, apilink.noncustomer_enquiry_select, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // equals is exact, so a status differing in case or spacing is skipped.
                        // The status is read before the other keys, so a skipped row missing those
                        // other keys causes no error.
                        if (jsonObject1.getString("call_status").equals("In Progress")) {
                            serviceTypes.add(jsonObject1.getString("TypeofSer"));
                            enquiryNumbers.add(jsonObject1.getString("Enquiryno"));
                            callRemarks.add(jsonObject1.getString("Call_his_rem"));
                            callStatuses.add(jsonObject1.getString("call_status"));
                            entryDates.add(jsonObject1.getString("Entry_date"));
                            assignedNames.add(jsonObject1.getString("call_assign_name"));
                        }
                    }
                    // Reached once every row has been checked; any row that threw leaves earlier
                    // kept rows unshown.
                    progressDialog.dismiss();
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(pendingenqdetail.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(pendingenqdetail.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        // One attempt with a 20000 ms timeout and no retries.
        sr.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(sr);
    }

    private void Refine() {
        // Zero can mean the server sent rows but none were in progress; the toast is the same
        // either way.
        if (serviceTypes.size() == 0) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            Enquiry2Adp enquiry2Adp = new Enquiry2Adp(this, serviceTypes, enquiryNumbers, callRemarks, callStatuses, entryDates, assignedNames);
            lvenq.setAdapter(enquiry2Adp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(rq);
    }
}
