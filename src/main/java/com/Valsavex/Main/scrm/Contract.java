/*
 * Shows a customer's service contracts in a list, with active, inactive and total contract counts
 * above it. The three counts are copied straight from "session" preferences into TextViews. The
 * contract rows come from a POST keyed by customer id when one is stored, or by customer name
 * otherwise, always with the branch code. Each "Summary" entry appends to four parallel lists,
 * which Refine passes to Contractadp. A parse failure or an empty result closes the activity,
 * while a network error only shows a toast.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class Contract extends AppCompatActivity {
    RequestQueue requestQueue;
    ListView lv;
    /**
     * Parallel lists: index i in each list is the same contract, because every response entry
     * appends to all four in one pass. Contractadp counts rows from serviceNames, so the other
     * three must be at least as long.
     */
    ArrayList<String> serviceNames, serviceTypes, contractFromDates, contractToDates;
    SharedPreferences sp;
    String customerId, customerName;
    ProgressDialog progressDialog;
    /**
     * These views display counts stored in preferences, not values derived from the response, so
     * they can disagree with the number of rows shown.
     */
    TextView txtconttot, txtcontactive, txtcontinactive;

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract);
        lv = (ListView) findViewById(R.id.lv);
        requestQueue = Volley.newRequestQueue(this);
        txtconttot = (TextView) findViewById(R.id.txttotcount);
        txtcontactive = (TextView) findViewById(R.id.txtactivecont);
        txtcontinactive = (TextView) findViewById(R.id.textView119);

        sharedPreferences = getSharedPreferences("session", MODE_PRIVATE);
        // The counts are shown exactly as stored, and as an empty string when a key is missing.
        String contActive = sharedPreferences.getString("contcntActive", "");
        txtcontactive.setText(contActive);
        // customerId and customerName briefly carry the inactive and total counts here. Both are
        // overwritten from cid and cname below, before any request reads them.
        customerId = sharedPreferences.getString("contcntInactive", "");
        txtcontinactive.setText(customerId);
        customerName = sharedPreferences.getString("contcnttotal", "");
        txtconttot.setText(customerName);

        serviceNames = new ArrayList();
        serviceTypes = new ArrayList();
        contractFromDates = new ArrayList();
        contractToDates = new ArrayList();

        // sp opens the same "session" file as sharedPreferences, so either handle sees the same
        // keys.
        sp = getSharedPreferences("session", MODE_PRIVATE);
        customerId = sp.getString("cid", "");
        customerName = sp.getString("cname", "");

        // A non-empty cid selects the id endpoint; otherwise the name endpoint is used, even if
        // cname is empty.
        if (!customerId.equals("")) {
            // load contracts by customer id
            progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    apilink.customer_contract_detail_idbasis, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        // A missing "Summary" key or field throws JSONException. That path toasts,
                        // dismisses the dialog and finishes the activity, unlike onErrorResponse,
                        // which leaves the screen open and empty.
                        JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject singleObject = jsonArray.getJSONObject(i);
                            serviceNames.add(singleObject.getString("Name_Service"));
                            serviceTypes.add(singleObject.getString("Type_service"));
                            contractFromDates.add(singleObject.getString("period_contract_from"));
                            contractToDates.add(singleObject.getString("period_contract_to"));
                        }
                        progressDialog.dismiss();
                        Refine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Contract.this, "Data Not Foumd", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        Contract.this.finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(Contract.this, error + "", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> MyData = new HashMap<>();
                    MyData.put("id", customerId);
                    MyData.put("branch_code", sp.getString("branchcode", ""));

                    return MyData;
                }
            };
            // A 20000 ms timeout with 0 retries gives one attempt of up to about 20 seconds before
            // onErrorResponse runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            // load contracts by customer name
            progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
            // Identical to the id branch apart from the endpoint and the "name" parameter; parsing
            // changes must be applied to both listeners.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    apilink.customer_contract_detail_namebasis, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject singleObject = jsonArray.getJSONObject(i);
                            serviceNames.add(singleObject.getString("Name_Service"));
                            serviceTypes.add(singleObject.getString("Type_service"));
                            contractFromDates.add(singleObject.getString("period_contract_from"));
                            contractToDates.add(singleObject.getString("period_contract_to"));
                        }
                        progressDialog.dismiss();
                        Refine();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Contract.this, "Data Not Foumd", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        Contract.this.finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(Contract.this, error + "", Toast.LENGTH_SHORT).show();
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

    /**
     * Unlike the complaint screen, an empty result closes this activity after the toast. A
     * non-empty result builds the adapter from the four lists in the order Contractadp's
     * constructor expects.
     */
    private void Refine() {
        if (serviceNames.size() == 0) {
            Toast.makeText(Contract.this, "No Record Found", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            Contractadp adp = new Contractadp(this, this.serviceNames, this.serviceTypes, this.contractFromDates, this.contractToDates);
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
