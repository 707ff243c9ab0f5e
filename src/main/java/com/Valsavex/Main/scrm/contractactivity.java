/*
 * Fetches contract reminders for a date range picked on the launching screen and shows them in a
 * list. onCreate posts the range and the stored branch code. On a reply it fills eight parallel
 * lists, one entry per "Summary" item, at the same index in each list. Refine then closes the
 * screen when nothing came back, or hands the lists to the row adapter. The blocking dialog is
 * dismissed on every reply path: success, parse failure or network error.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.ProgressBar;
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

public class contractactivity extends AppCompatActivity {
    /**
     * These eight lists are parallel: index i in each holds one field of the same contract. They
     * are only appended to in onResponse, so they stay equal in length unless a parse error stops
     * partway through a row.
     */
    ArrayList<String> ContractID = new ArrayList<String>();
    ArrayList<String> Customer = new ArrayList<String>();
    ArrayList<String> Address = new ArrayList<String>();
    ArrayList<String> Phone = new ArrayList<String>();
    ArrayList<String> ServiceName = new ArrayList<String>();
    ArrayList<String> FromDate = new ArrayList<String>();
    ArrayList<String> ToDate = new ArrayList<String>();
    ArrayList<String> ServivceInterval = new ArrayList<String>();


    String url, from, to;

    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;

    RequestQueue requestQueue;
    ProgressBar progressBar;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contractactivity);

        url = apilink.Get_Contract_Reminder_Datewise;
        listView = findViewById(R.id.list1);

        requestQueue = Volley.newRequestQueue(contractactivity.this);
        // The branch code comes from the "session" preferences; when it is absent, getParams sends
        // an empty string.
        sharedPreferences = getSharedPreferences("session", MODE_PRIVATE);
        Bundle bundle = getIntent().getExtras();
        // The range comes from the launching Intent's extras under "from" and "to" and is posted
        // unchanged as FromDate and ToDate.
        from = bundle.getString("from");
        to = bundle.getString("to");

        // The dialog is not cancelable, so the user waits until one of the listeners dismisses it.
        progressDialog = ProgressDialog.show(contractactivity.this, "", "Please wait...", false, false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getString throws JSONException when a key is missing, so one incomplete
                    // entry skips Refine for the whole reply, while entries read before it stay in
                    // the lists. Numeric values come back as their string form.
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        ContractID.add(jsonObject1.getString("contract_id"));
                        Customer.add(jsonObject1.getString("Customer Name"));
                        Address.add(jsonObject1.getString("Address"));
                        Phone.add(jsonObject1.getString("Phone No"));
                        ServiceName.add(jsonObject1.getString("Service Name"));
                        FromDate.add(jsonObject1.getString("From Date"));
                        ToDate.add(jsonObject1.getString("To Date"));
                        ServivceInterval.add(jsonObject1.getString("Interval Between Service"));
                    }
                    progressDialog.dismiss();
                    // Refine runs only after the whole array is read, so the adapter gets complete
                    // lists.
                    Refine();
                } catch (JSONException e) {
                    // A parse failure closes the dialog and shows the error; the list stays empty.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(contractactivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(contractactivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends these pairs as the form-encoded body of the POST.
                Map<String, String> map = new HashMap<>();
                map.put("FromDate", from);
                map.put("ToDate", to);
                map.put("branch_code", sharedPreferences.getString("branchcode", ""));
                return map;
            }
        };

        // 20 second timeout, no retries
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));

        // Volley delivers both listeners on the main thread, which is why they can touch the
        // dialog and the list directly.
        requestQueue.add(stringRequest);

    }

    private void Refine() {
        // FromDate's size stands for the row count. An empty "Summary" array ends here with a
        // toast and finish().
        if (FromDate.size() == 0) {
            Toast.makeText(contractactivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The adapter receives the activity's own list objects, so both classes share the same
            // data.
            contractrequest contractrequest = new contractrequest(contractactivity.this, ContractID, Customer, Address, Phone, ServiceName, FromDate, ToDate, ServivceInterval);
            listView.setAdapter(contractrequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
