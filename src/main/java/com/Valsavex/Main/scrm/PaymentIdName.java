/*
 * Fetches one customer's payment history from the server and shows the bill date and cash amount
 * for each payment. onCreate reads the customer id and name from the session preferences. If an id
 * is set it posts to the id endpoint, otherwise to the name endpoint, both with the branch code.
 * Each JSON "Summary" row appends to two parallel lists, and Refine then hands them to the list
 * adapter or reports that none came back. onDestroy ends the queue so no answer reaches a finished
 * screen.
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

/**
 * Lists payments of one customer. As in ServiceIdName, a non-empty session "cid" selects the
 * id-based lookup, otherwise "cname" is posted to the name-based one.
 */
public class PaymentIdName extends AppCompatActivity {
    RequestQueue requestQueue;
    ListView lv;
    ProgressDialog progressDialog;
    /**
     * Parallel lists filled together: index i in each holds the i-th payment's bill date and cash
     * amount.
     */
    ArrayList billDates, cashAmounts;
    SharedPreferences sp;
    String customerId, customerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_id_name);
        lv = (ListView) findViewById(R.id.lv);
        requestQueue = Volley.newRequestQueue(this);

        billDates = new ArrayList();
        cashAmounts = new ArrayList();

        sp = getSharedPreferences("session", MODE_PRIVATE);
        // Both default to the empty string. A missing id therefore picks the name lookup, and a
        // missing name is then posted as empty.
        customerId = sp.getString("cid", "");
        customerName = sp.getString("cname", "");

        if (!customerId.equals("")) {
            // load payments by customer id
            progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    apilink.Customer_pay_details_idbasis, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Rows are read one by one. If a row lacks a key, the rows already
                        // appended stay in the lists, but Refine is not called and the exception
                        // text is shown instead.
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject singleObject = jsonArray.getJSONObject(i);
                            billDates.add(singleObject.getString("Bill_Date"));
                            cashAmounts.add(singleObject.getString("Cash_Amt"));
                        }
                        progressDialog.dismiss();
                        Refine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(PaymentIdName.this, e + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(PaymentIdName.this, error + "", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> MyData = new HashMap<>();
                    MyData.put("id", customerId);
                    // getParams runs when Volley builds the POST body, so the branch code is read
                    // at send time.
                    MyData.put("branch_code", sp.getString("branchcode", ""));
                    return MyData;
                }
            };
            // A 20000 ms timeout with zero retries means one attempt only; a server that stays
            // silent reaches the error listener after twenty seconds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            // load payments by customer name
            progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
            // Same parsing and error handling as the id branch; only the endpoint and the posted
            // key differ.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    apilink.Customer_pay_details_namebasis, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject singleObject = jsonArray.getJSONObject(i);
                            billDates.add(singleObject.getString("Bill_Date"));
                            cashAmounts.add(singleObject.getString("Cash_Amt"));
                        }
                        progressDialog.dismiss();
                        Refine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(PaymentIdName.this, e + "", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(PaymentIdName.this, error + "", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> MyData = new HashMap<>();
                    MyData.put("name", customerName);
                    MyData.put("branch_code", sp.getString("branchcode", ""));
                    return MyData;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    private void Refine() {
        // An empty Summary array leaves the list without an adapter and shows a toast.
        if (billDates.size() == 0) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            AdptSpecificpayment adp = new AdptSpecificpayment(this, billDates, cashAmounts);
            lv.setAdapter(adp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
