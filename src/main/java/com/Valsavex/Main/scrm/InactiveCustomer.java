/*
 * Fetches customer rows from the server and lists them. Each row holds the first name, first
 * address line, entry date, cell number, area code and branch code. onCreate sets up a Volley
 * queue and six empty lists, shows a blocking progress dialog and posts a single request. A good
 * reply is parsed into the lists, then Refine either shows a no-record toast or binds them through
 * InactiveCUstAdp. Parse or network failures dismiss the dialog and toast the error. onDestroy
 * releases the queue.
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

public class InactiveCustomer extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    RequestQueue rq;
    String  fromDateText;
    String toDateText;
    String searchKeyword;
    /**
     * Parallel lists: position n in each list belongs to the nth object of the reply.
     */
    ArrayList ary1,ary2,ary3,ary4,ary5,ary6;
    ProgressDialog progressDialog,progressDialog1;
    ListView lvcus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inactive_customer);

        rq = Volley.newRequestQueue(this);

        ary1 = new ArrayList();
        ary2 = new ArrayList();
        ary3 = new ArrayList();
        ary4 = new ArrayList();
        ary5 = new ArrayList();
        ary6 = new ArrayList();
        lvcus = (ListView)findViewById(R.id.lvcus);

        // Not cancelable by the user. Only the success path and the two error paths dismiss it, so
        // any new branch added to the listeners must do the same.
        progressDialog1 = ProgressDialog.show(this, "", "Please wait...", false, false);

        // Sent with no form fields, since getParams is not overridden.
        StringRequest request = new StringRequest(Request.Method.POST, apilink.inactive_customer, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobMain = new JSONObject(response.toString());
                    // Throws JSONException if Summary is absent or any object lacks one of the six
                    // keys. Rows parsed before the failure remain in the lists, maybe of unequal
                    // length, and no adapter is set.
                    JSONArray jsonArray = jobMain.getJSONArray("Summary");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ary1.add(jsonObject.getString("Cust_First_Name"));
                        ary2.add(jsonObject.getString("Cust_Address1"));
                        ary3.add(jsonObject.getString("Entry_Date"));
                        ary4.add(jsonObject.getString("Cust_Cell"));
                        ary5.add(jsonObject.getString("Area_code"));
                        ary6.add(jsonObject.getString("branch_code"));
                    }
                    progressDialog1.dismiss();
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog1.dismiss();
                    Toast.makeText(InactiveCustomer.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog1.dismiss();
                Toast.makeText(InactiveCustomer.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
        // Single attempt with a 20000 ms timeout. A timeout or network error reaches
        // onErrorResponse without a retry.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }
    private void Refine() {
        // Zero parsed rows shows "No Record Found" and leaves the ListView without an adapter.
        if (ary1.size() == 0) {
            Toast.makeText(InactiveCustomer.this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            InactiveCUstAdp ia = new InactiveCUstAdp(InactiveCustomer.this, ary1, ary2, ary3, ary4, ary5, ary6);
            lvcus.setAdapter(ia);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(rq);
    }
}
