/*
 * Screen that fetches complaint rows from the complain_notresponed operation, lists them, and
 * opens ComplainResponse for the row tapped. onCreate creates nine empty parallel lists, covers
 * the screen with a progress dialog, and posts the request. The response handler fills all nine
 * lists in step from the reply's Summary array, and Refine then attaches a Complain1Adp built from
 * eight of them. The serial-number list is kept for the tap handler, which uses the row index to
 * pick the serial number and message. onDestroy hands the request queue to RequestQueues.release.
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
import android.widget.TextView;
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

public class complain1 extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    ListView complainList;
    TextView totalCountView, activeCountView, inactiveCountView;

    /**
     * All nine lists grow together, one element per reply row, so index i in any of them describes
     * the same complaint, which is the i-th row of the list view.
     */
    ArrayList customerIds, customerNames, addresses, complaintNumbers, messages, responses, dates, times, slNos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain1);
        requestQueue = Volley.newRequestQueue(this);

        customerIds = new ArrayList();
        customerNames = new ArrayList();
        addresses = new ArrayList();
        complaintNumbers = new ArrayList();
        messages = new ArrayList();
        responses = new ArrayList();
        dates = new ArrayList();
        times = new ArrayList();
        slNos = new ArrayList();
        complainList = findViewById(R.id.lvcomp);

        // The dialog cannot be cancelled by the user, so the screen stays covered until a reply, a
        // parse error or a network error dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
        // The POST carries no parameters, and the whole reply must be one JSON object.
        StringRequest complainRequest = new StringRequest(Request.Method.POST, apilink.complain_notresponed, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // getString throws JSONException when a key is missing. Rows before the
                        // bad one stay in the lists, but Refine is never reached, so nothing is
                        // listed and only a toast shows the error.
                        customerIds.add(object.getString("cust_id"));
                        customerNames.add(object.getString("name"));
                        addresses.add(object.getString("address"));
                        complaintNumbers.add(object.getString("num"));
                        messages.add(object.getString("message"));
                        responses.add(object.getString("response"));
                        dates.add(object.getString("date"));
                        times.add(object.getString("time"));
                        slNos.add(object.getString("sl_no"));
                    }
                    progressDialog.dismiss();
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(complain1.this, "" + e, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(complain1.this, "" + volleyError, Toast.LENGTH_SHORT).show();
            }
        });
        // A 20000 ms timeout with zero retries: a slow server gives a single error callback after
        // about twenty seconds, with no repeated sends.
        complainRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(complainRequest);

        complainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows exist only after Refine has set the adapter, and every row index is below
                // the size of all nine lists. This row's serial number and message therefore
                // belong to the same complaint.
                Intent complainIntent = new Intent(complain1.this, ComplainResponse.class);
                complainIntent.putExtra("slno", slNos.get(i).toString());
                complainIntent.putExtra("cmp", messages.get(i).toString());
                startActivity(complainIntent);

            }
        });


    }

    private void Refine() {
        // An empty Summary array leaves the list without an adapter and only shows a toast.
        if (customerIds.size() == 0) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            // slNos is not passed; the adapter receives the other eight lists, in this order.
            Complain1Adp complain1Adp = new Complain1Adp(this, customerIds, customerNames, addresses, complaintNumbers, messages, responses, dates, times);
            complainList.setAdapter(complain1Adp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
