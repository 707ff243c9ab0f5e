/*
 * Screen that fetches complaints with no response yet, lists them, and opens ComplainResponse for
 * the tapped one. onCreate creates six parallel lists and posts a request. On reply it appends one
 * entry per Summary object to each list, then Refine hands five of them to CompNotResADP. The
 * sixth, slNos, exists only to pass the tapped complaint's serial number on, and positions line up
 * because rows follow list order. A blocking progress dialog covers the wait and is dismissed on
 * success, on parse failure and on network error.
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

public class ComplainNotRespond extends AppCompatActivity {

    RequestQueue requestQueue;
    ProgressDialog progressDialog,progressDialog1;
    SharedPreferences sharedPreferences;
    String  pendingAddress,pendingName,pendingNumber;
ListView lvcom;
   /**
    * These parallel lists are filled in the same loop, so index i refers to the same complaint in
    * each. They are recreated on every onCreate, so a recreated screen fetches again from empty.
    */
   ArrayList names,addresses,numbers,dates,messages,slNos;

    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_not_respond);
        requestQueue = Volley.newRequestQueue(this);
        names=new ArrayList();
        addresses=new ArrayList();
        numbers=new ArrayList();
        dates=new ArrayList();
        messages=new ArrayList();
        slNos=new ArrayList();
        lvcom=(ListView)findViewById(R.id.lvcomplain);

         // The final false makes the dialog non-cancellable, so the screen stays blocked until one
         // of the callbacks dismisses it.
         progressDialog1 = ProgressDialog.show(this, "", "Please wait...", false, false);
        // No getParams is supplied, so the POST carries no form fields. The reply must be a JSON
        // object whose Summary array holds objects with name, address, num, date, message and
        // sl_no keys.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.complain_notresponed,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject reader = new JSONObject(response.toString());
                            JSONArray sums = reader.getJSONArray("Summary");

                            // getString throws JSONException for a missing key. Entries appended
                            // before that point stay in the lists, but Refine is not reached and
                            // no adapter is set.
                            for (int i = 0; i < sums.length(); i++) {
                                JSONObject sales_S = sums.getJSONObject(i);
                                names.add(sales_S.getString("name"));
                               addresses.add(sales_S.getString("address"));
                               numbers.add(sales_S.getString("num"));
                               dates.add(sales_S.getString("date"));
                               messages.add(sales_S.getString("message"));
                               slNos.add(sales_S.getString("sl_no"));

                            }
                            progressDialog1.dismiss();
                            // Refine runs only after the whole array has been read, so the adapter
                            // always sees the full set of lists.
                            Refine();
                        } catch (JSONException e) {
                            progressDialog1.dismiss();
                            e.printStackTrace();
                            Toast.makeText(ComplainNotRespond.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog1.dismiss();
                Toast.makeText(ComplainNotRespond.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }
        );
        // The timeout is 20 seconds with zero retries, so one slow or failed attempt goes straight
        // to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        // This is registered before any data arrives. Until Refine sets an adapter the list has no
        // rows, so it cannot fire early.
        lvcom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {

                Intent intent = new Intent(ComplainNotRespond.this, ComplainResponse.class);

                // The serial number lets the next screen's update request identify the complaint,
                // and the message text is shown there for context.
                intent.putExtra("slno",slNos.get(i).toString());
                intent.putExtra("cmp",messages.get(i).toString());
                startActivity(intent);


            }
        });
    }

    /**
     * If the reply held no entries, only a toast appears and the list keeps no adapter. Otherwise
     * the adapter is given the live lists.
     */
    private void Refine() {

        if(names.size()==0) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();

        }else {
            CompNotResADP adp = new CompNotResADP(ComplainNotRespond.this,names,addresses,numbers,dates,messages);
            lvcom.setAdapter(adp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
