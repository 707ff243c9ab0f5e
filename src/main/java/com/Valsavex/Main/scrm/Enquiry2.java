/*
 * Lists the enquiries returned by one POST request and shows, above the list, three counts that
 * the dashboard fragment saved earlier in the "session" preferences. The response's "Summary"
 * array is split into six parallel lists, so index i of each list belongs to the same enquiry.
 * Once parsing succeeds, Refine either reports that there are no records or hands the lists to
 * Enquiry2Adp. Only rq2 carries the request.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class Enquiry2 extends AppCompatActivity {

    /**
     * Raw lists of strings, filled in step so that their sizes always match after a complete
     * parse.
     */
    ArrayList serviceTypes, enquiryNumbers, callRemarks, callStatuses, entryDates,assignedNames;
    String spareText1,spareText2,spareText3;
    ListView lvenq;
    RequestQueue rq, rq2;
    ProgressDialog progressDialog, progressDialog1;
TextView txtenqtot,txtenqdone,txtenqpending;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry2);
        rq = Volley.newRequestQueue(this);
        rq2 = Volley.newRequestQueue(this);
        txtenqtot=(TextView) findViewById(R.id.txttotenq) ;
        txtenqdone=(TextView) findViewById(R.id.txtenqdon) ;
        txtenqpending=(TextView) findViewById(R.id.txtenqpending) ;


        sharedPreferences =getSharedPreferences("session",MODE_PRIVATE);

        // Reads the counts saved by the dashboard's enquiry request; each shows as empty if that
        // request never succeeded. "enqcntActive" holds the server's In_Progress count.
        String enqdone=sharedPreferences.getString("enqcntActive","");
        txtenqdone.setText(enqdone);
        String enqpending=sharedPreferences.getString("enqcntInactive","");
        txtenqpending.setText(enqpending);
        String enqtot=sharedPreferences.getString("enqcnttotal","");
        txtenqtot.setText(enqtot);

        serviceTypes = new ArrayList();
        enquiryNumbers = new ArrayList();
        callRemarks = new ArrayList();
        callStatuses = new ArrayList();
        entryDates = new ArrayList();
        assignedNames=new ArrayList();
        lvenq = (ListView) findViewById(R.id.lvenq);

        // The dialog cannot be cancelled by the user; only the success or error callback dismisses
        // it.
        progressDialog1 = ProgressDialog.show(this, "", "Please wait...", false, false);
        StringRequest sr = new StringRequest(Request.Method.POST, apilink.noncustomer_enquiry_select, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)  {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    // A missing key makes getString throw midway, leaving the lists partly filled,
                    // and Refine is then skipped.
                    for(int i =0; i< jsonArray.length(); i++ ){
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        serviceTypes.add(jsonObject1.getString("TypeofSer"));
                        enquiryNumbers.add(jsonObject1.getString("Enquiryno"));
                        callRemarks.add(jsonObject1.getString("Call_his_rem"));
                        callStatuses.add(jsonObject1.getString("call_status"));
                        entryDates.add(jsonObject1.getString("Entry_date"));
                        assignedNames.add(jsonObject1.getString("call_assign_name"));
                    }
                    // The dialog is dismissed before the adapter is built, so the list appears
                    // without the dialog over it.
                    progressDialog1.dismiss();
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog1.dismiss();
                    Toast.makeText(Enquiry2.this, ""+e, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)  {
                progressDialog1.dismiss();
               Toast.makeText(Enquiry2.this, ""+error, Toast.LENGTH_SHORT).show();

            }
        });

        sr.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq2.add(sr);
    }
    private void Refine() {
        // On an empty array the list view gets no adapter, so it stays blank and only the toast
        // explains why.
        if(serviceTypes.size()==0)
        {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The adapter receives these same list objects, not copies.
            Enquiry2Adp enquiry2Adp = new Enquiry2Adp(this,serviceTypes,enquiryNumbers,callRemarks,callStatuses,entryDates,assignedNames);
            lvenq.setAdapter(enquiry2Adp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(rq2);
        // rq carries no requests; only its threads are stopped.
        rq.stop();
    }
}
