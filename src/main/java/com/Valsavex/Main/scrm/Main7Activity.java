/*
 * Lists the payments for the branch stored in the "session" preferences, loaded by one POST on
 * creation behind a loading dialog. Each record's fields are appended to parallel lists, and
 * Refine hands six of them to Main7Activityadapter. That adapter's approve buttons post on their
 * own queue and close this screen on success. onDestroy releases both the screen's queue and the
 * adapter's.
 */
package com.Valsavex.Main.scrm;

import android.content.Context;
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
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main7Activity extends AppCompatActivity {

    /**
     * Parallel lists filled in one loop, so index i in each names the same payment record.
     */
    ArrayList <String> slNos,contractIds,userIds,paymentAmounts,payDates,times,statuses,branchCodes;
    SharedPreferences SP;
    ListView listView;
    CatLoadingView mView,mView2;

    RequestQueue rq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main7);

        rq= Volley.newRequestQueue(this);
        slNos=new ArrayList<String>();
        contractIds=new ArrayList<String>();
        userIds=new ArrayList<String>();
        paymentAmounts=new ArrayList<String>();
        payDates=new ArrayList<String>();
        times=new ArrayList<String>();
        statuses=new ArrayList<String>();
        branchCodes=new ArrayList<String>();
        listView=(ListView)findViewById(R.id.list);
        SP=getSharedPreferences("session", Context.MODE_PRIVATE);
         mView = new CatLoadingView();
        mView.show(getSupportFragmentManager(), "");
        StringRequest request=new StringRequest(Request.Method.POST, apilink.selectoperatorpayment, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A response without a "Summary" array, or a record missing any of the eight
                    // keys, throws JSONException and shows "Data Not Found"; rows read before the
                    // bad one stay in the lists, but no adapter is set.
                    JSONObject jsonObject=new JSONObject(response.toString());
                    JSONArray array=jsonObject.getJSONArray("Summary");
                     for(int i=0;i<array.length();i++)
                    {
                        JSONObject object=array.getJSONObject(i);

                        slNos.add(object.getString("sl_no").toString());
                        contractIds.add(object.getString("contract_id").toString());
                        userIds.add(object.getString("user_id").toString());
                        paymentAmounts.add(object.getString("payment_amt").toString());
                        payDates.add(object.getString("pay_date").toString());
                        times.add(object.getString("time").toString());
                        statuses.add(object.getString("status").toString());
                        branchCodes.add(object.getString("branch_code").toString());
                     }
                    mView.dismiss();
                    // Refine runs even when the array is empty, which gives an adapter with zero
                    // rows.
                    Refine();
                } catch (JSONException e) {
                    Toast.makeText(Main7Activity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                    mView.dismiss();
                }




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView.dismiss();

                Toast.makeText(Main7Activity.this, ""+error, Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                map.put("branch_code",SP.getString("branchcode","").toString());
                 return map;
            }
        };
        // 20 second timeout and no retries, so a failure reaches the error listener once.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);

    }

    /**
     * Binds the loaded lists to the ListView; it is only called after the whole array has been
     * parsed.
     */
    public void Refine() {


        // Passes the lists by reference, so the adapter reads the same entries by position as were
        // loaded here.
        Main7Activityadapter main7Activityadapter=new Main7Activityadapter(this,slNos,contractIds,userIds,paymentAmounts,payDates,times);
        listView.setAdapter(main7Activityadapter);

     }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(rq);
        // The approve buttons post through the list adapter's own queue.
        if (listView.getAdapter() != null) {
            RequestQueues.release(((Main7Activityadapter) listView.getAdapter()).rq);
        }
    }
}
