/*
 * Loads the branch's payment reminders by posting the session branch code, and fills seven
 * parallel lists from each row of the JSON "Summary" array. Refine gives six of them to the
 * daspayreminder adapter. The id list is kept only to map a tapped row back to its customer. The
 * click listener reads all three lists it needs by position, so they must stay in the adapter's
 * order. The queue is released in onDestroy.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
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
 * Lists the branch's payment reminders. Tapping a row opens that customer's payments in
 * SpecificCustomerPayment.
 */
public class Paymentreminder extends AppCompatActivity {

    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    ListView listView;
    SharedPreferences sharedPreferences;
    /**
     * Parallel lists: index i in each is the i-th reminder row.
     */
    ArrayList customerIds, customerNames, addresses, phones, totalAmounts, dueDates, statuses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentreminder);
        requestQueue = Volley.newRequestQueue(this);
        listView = (ListView) findViewById(R.id.lv);
        sharedPreferences = getSharedPreferences("session", MODE_PRIVATE);

        customerIds = new ArrayList();
        customerNames = new ArrayList();
        addresses = new ArrayList();
        phones = new ArrayList();
        totalAmounts = new ArrayList();
        dueDates = new ArrayList();
        statuses = new ArrayList();

        // Not cancelable: it stays until the response or error listener dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.User_Payment_Reminder, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A row missing any of the seven keys stops parsing there. The earlier rows
                    // stay appended, but nothing is listed; only the exception's toast appears.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobject = jsonArray.getJSONObject(i);
                        customerIds.add(jobject.getString("Cust_Id"));
                        customerNames.add(jobject.getString("Cust_Name"));
                        addresses.add(jobject.getString("Cust_Add"));
                        phones.add(jobject.getString("Cust_Cell"));
                        totalAmounts.add(jobject.getString("Total_Val"));
                        dueDates.add(jobject.getString("Due_Date"));
                        // Appending all seven values per row keeps index i aligned across the
                        // lists for every complete row.
                        statuses.add(jobject.getString("status"));
                    }
                    progressDialog.dismiss();
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(Paymentreminder.this, "" + e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(Paymentreminder.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Posted as the empty string when the session holds no branch code.
                params.put("branch_code", sharedPreferences.getString("branchcode", ""));
                return params;
            }
        };
        // One attempt with a 20000 ms timeout and no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

        // SpecificCustomerPayment posts "id" and shows "address" and "cell" in its header.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Paymentreminder.this, SpecificCustomerPayment.class);
                // Position i matches index i because the adapter was built from these same lists
                // in the same order. For example, tapping the third row sends customerIds.get(2)
                // with that row's address and phone.
                intent.putExtra("id", customerIds.get(i).toString());
                intent.putExtra("address", addresses.get(i).toString());
                intent.putExtra("cell", phones.get(i).toString());
                startActivity(intent);
            }
        });
    }

    private void Refine() {
        // An empty Summary array leaves the list without an adapter and shows a toast.
        if (customerIds.size() == 0) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            daspayreminder adp = new daspayreminder(this, customerNames, addresses, phones, totalAmounts, dueDates, statuses);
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
