/*
 * Shows one customer's complaint records in a list. onCreate reads the "session" preferences. When
 * a customer id is stored, it posts that id to the id-based complaint endpoint; otherwise it posts
 * the stored customer name to the name-based endpoint. Both requests also send the branch code. On
 * success, each entry of the response's "Summary" array is appended across eight parallel lists,
 * the progress dialog is dismissed, and Refine hands the lists to complainIdAdp. The request queue
 * created in onCreate is released in onDestroy.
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

public class Complainid extends AppCompatActivity {
    RequestQueue requestQueue;
    ListView lvcomp;
    ProgressDialog progressDialog1;
    String customerId, customerName;
    /**
     * Eight parallel lists: index i in every list belongs to the same complaint, because each
     * response entry appends to all eight in one pass. Any change must keep them the same length,
     * since the adapter receives all eight but Refine checks only complaintSlNos.
     */
    ArrayList complaintSlNos, complaintNames, complaintAddresses, complaintNumbers, complaintMessages, complaintResponses, complaintDates, complaintTimes;
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complainid);

        requestQueue = Volley.newRequestQueue(Complainid.this);

        complaintSlNos = new ArrayList();
        complaintNames = new ArrayList();
        complaintAddresses = new ArrayList();
        complaintNumbers = new ArrayList();
        complaintMessages = new ArrayList();
        complaintResponses = new ArrayList();
        complaintDates = new ArrayList();
        complaintTimes = new ArrayList();

        lvcomp = (ListView) findViewById(R.id.lv);

        // The "session" preferences supply cid, cname and branchcode, and a missing key reads as
        // an empty string.
        sp = getSharedPreferences("session", MODE_PRIVATE);
        customerId = sp.getString("cid", "");
        customerName = sp.getString("cname", "");

        // A non-empty cid always wins, even when cname is also stored. With cid empty, the name
        // request goes out with whatever cname holds, which may itself be empty.
        if (!customerId.equals("")) {
            // load complaints by customer id
            progressDialog1 = ProgressDialog.show(Complainid.this, "", "Please wait...", false, false);
            StringRequest stringRequest1 = new StringRequest(Request.Method.POST,
                    apilink.complain_select_id_basis, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A missing "Summary" key or any missing field in an entry throws
                        // JSONException. Entries appended before the failing one stay in the
                        // lists, but Refine is not reached, so the ListView gets no adapter and
                        // only the exception text is toasted.
                        JSONObject jsonObj = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObj.getJSONArray("Summary");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject singleObj = jsonArray.getJSONObject(i);
                            complaintSlNos.add(singleObj.getString("sl_no"));
                            complaintNames.add(singleObj.getString("name"));
                            complaintAddresses.add(singleObj.getString("address"));
                            complaintNumbers.add(singleObj.getString("num"));
                            complaintMessages.add(singleObj.getString("message"));
                            complaintResponses.add(singleObj.getString("response"));
                            complaintDates.add(singleObj.getString("date"));
                            complaintTimes.add(singleObj.getString("time"));
                        }
                        // Dismissing before Refine removes the dialog whether the list is then
                        // filled or the "No Record Found" toast is shown.
                        progressDialog1.dismiss();
                        Refine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog1.dismiss();
                        Toast.makeText(Complainid.this, e + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog1.dismiss();
                    Toast.makeText(Complainid.this, error + "", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put("id", customerId);
                    MyData.put("branch_code", sp.getString("branchcode", ""));

                    return MyData;
                }
            };

            // A 20000 ms timeout with 0 retries means a slow or failed request reaches
            // onErrorResponse once, after at most about 20 seconds, and is never resent.
            stringRequest1.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest1);

        } else {

            // load complaints by customer name
            progressDialog1 = ProgressDialog.show(Complainid.this, "", "Please wait...", false, false);
            // This branch mirrors the id branch except for the endpoint and the "name" parameter,
            // so any change to response parsing has to be made in both listeners.
            StringRequest stringRequest1 = new StringRequest(Request.Method.POST,
                    apilink.complain_select_name_basis, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObj = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObj.getJSONArray("Summary");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject singleObj = jsonArray.getJSONObject(i);
                            complaintSlNos.add(singleObj.getString("sl_no"));
                            complaintNames.add(singleObj.getString("name"));
                            complaintAddresses.add(singleObj.getString("address"));
                            complaintNumbers.add(singleObj.getString("num"));
                            complaintMessages.add(singleObj.getString("message"));
                            complaintResponses.add(singleObj.getString("response"));
                            complaintDates.add(singleObj.getString("date"));
                            complaintTimes.add(singleObj.getString("time"));
                        }
                        progressDialog1.dismiss();
                        Refine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog1.dismiss();
                        Toast.makeText(Complainid.this, e + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog1.dismiss();
                    Toast.makeText(Complainid.this, error + "", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put("name", customerName);
                    MyData.put("branch_code", sp.getString("branchcode", ""));

                    return MyData;
                }
            };
            stringRequest1.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest1);
        }
    }

    /**
     * Runs only after a successful parse. With zero entries it shows a toast and leaves the
     * ListView without an adapter. Otherwise it passes all eight lists, in this argument order, to
     * complainIdAdp.
     */
    private void Refine() {
        if (complaintSlNos.size() == 0) {
            Toast.makeText(Complainid.this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            complainIdAdp adp = new complainIdAdp(this, complaintSlNos, complaintNames, complaintAddresses, complaintNumbers, complaintMessages, complaintResponses, complaintDates, complaintTimes);
            lvcomp.setAdapter(adp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
