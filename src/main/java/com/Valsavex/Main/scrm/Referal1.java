/*
 * Shows branch referral figures from two independent POST requests sent together, each carrying
 * the session branch code. The first writes the branch total into a text view. The second builds
 * "name : total" lines and, through Refine, shows them in a simple list. Each request has its own
 * progress dialog, so either can finish first without closing the other's. onDestroy ends the
 * shared queue.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the branch's total referral count and, below it, each customer's name with the number of
 * referrals.
 */
public class Referal1 extends AppCompatActivity {
    RequestQueue rq;
    /**
     * One dialog per request. Sharing one field would let the first answer to arrive dismiss the
     * dialog still waiting on the other request.
     */
    ProgressDialog progressDialog, progressDialog1;
    SharedPreferences sharedPreferences;
    TextView txttotal;
    ListView lvref;
    /**
     * Display strings, one per customer row, built as name, then " : ", then the total.
     */
    ArrayList referals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal1);
        rq = Volley.newRequestQueue(this);
        sharedPreferences = getSharedPreferences("session", MODE_PRIVATE);
        txttotal = (TextView) findViewById(R.id.txttotal);
        lvref = (ListView) findViewById(R.id.lvref);
        referals = new ArrayList();

        // total part
        progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
        StringRequest sr = new StringRequest(Request.Method.POST, apilink.referal_total_counter, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    // Each row overwrites the text, so with several rows the last one's total is
                    // shown. With none, the text view keeps whatever the layout set.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        txttotal.setText("Total Referals : " + jsonObject1.getString("total"));
                    }
                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Referal1.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Referal1.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("branch_code", sharedPreferences.getString("branchcode", ""));
                return param;
            }
        };
        // One attempt with a 20000 ms timeout and no retries; a silent server reaches the error
        // listener after twenty seconds.
        sr.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(sr);

        // customer wise part
        progressDialog1 = ProgressDialog.show(this, "", "Please wait...", false, false);
        StringRequest sr1 = new StringRequest(Request.Method.POST, apilink.referal_counter_customer_wise, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // For example, a row with name "X" and total "3" becomes the line "X : 3".
                        referals.add(jsonObject1.getString("name") + " : " + jsonObject1.getString("total"));
                    }
                    progressDialog1.dismiss();
                    // Only this request calls Refine; the total has no empty-result message.
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog1.dismiss();
                    Toast.makeText(Referal1.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog1.dismiss();
                Toast.makeText(Referal1.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("branch_code", sharedPreferences.getString("branchcode", ""));
                return param;
            }
        };
        // Same single-attempt, 20000 ms policy as the total request.
        sr1.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(sr1);
    }

    private void Refine() {
        if (referals.size() == 0) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            // simple_list_item_1 shows each string on one text line.
            lvref.setAdapter(new ArrayAdapter(Referal1.this, android.R.layout.simple_list_item_1, referals));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(rq);
    }
}
