/*
 * Fetches contract rows from the server and lists them. Each row holds the customer, service name
 * and type, contract period and its from and to dates. onCreate builds a Volley queue and six
 * empty lists, covers the screen with a progress dialog and posts one request. On success the
 * reply is parsed into the lists, the dialog is dismissed and Refine either reports no records or
 * binds the lists through InactiveConADP. On failure the dialog is dismissed and the error text is
 * shown. onDestroy releases the queue.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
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

public class InactiveContract extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    RequestQueue rq;
    String  fromDateText;
    String toDateText;
    String searchKeyword;
    /**
     * Parallel lists in reply order: index n of each list comes from the nth object of the Summary
     * array.
     */
    ArrayList ary1,ary2,ary3,ary4,ary5,ary6;
    ProgressDialog progressDialog,progressDialog1;
    ListView lvcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inactive_contract);
        rq = Volley.newRequestQueue(this);

        ary1 = new ArrayList();
        ary2 = new ArrayList();
        ary3 = new ArrayList();
        ary4 = new ArrayList();
        ary5 = new ArrayList();
        ary6 = new ArrayList();
        lvcon = (ListView)findViewById(R.id.lvcontract);

        // The last argument makes the dialog non-cancelable, so the user cannot close it. Every
        // outcome of the request must call dismiss, as both listeners do.
        progressDialog1 = ProgressDialog.show(this, "", "Please wait...", false, false);

        // No getParams override, so the POST is sent without form fields. Volley delivers both
        // listeners on the main thread, which lets them touch the dialog and list directly.
        StringRequest request = new StringRequest(Request.Method.POST, apilink.noncustomer_contract_select, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobMain = new JSONObject(response.toString());
                    // A reply with no top-level Summary array, or an object missing one of the six
                    // keys, throws JSONException. Values appended before the throw stay in the
                    // lists, possibly at unequal lengths, but Refine is not reached.
                    JSONArray jsonArray = jobMain.getJSONArray("Summary");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ary1.add(jsonObject.getString("Cust_Name"));
                        ary2.add(jsonObject.getString("Name_Service"));
                        ary3.add(jsonObject.getString("Type_Service"));
                        ary4.add(jsonObject.getString("period_contract"));
                        ary5.add(jsonObject.getString("period_contract_from"));
                        ary6.add(jsonObject.getString("period_contract_to"));
                    }
                    progressDialog1.dismiss();
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog1.dismiss();
                    Toast.makeText(InactiveContract.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog1.dismiss();
                Toast.makeText(InactiveContract.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        // 20000 ms timeout and 0 retries. A server that does not answer within 20 seconds goes
        // straight to the error listener after a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }
    private void Refine() {
        // An empty Summary array lands here: a toast shows and no adapter is set, so the list
        // stays blank.
        if (ary1.size() == 0) {
            Toast.makeText(InactiveContract.this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            InactiveConADP ia = new InactiveConADP(InactiveContract.this, ary1, ary2, ary3, ary4, ary5, ary6);
            lvcon.setAdapter(ia);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(rq);
    }
}
