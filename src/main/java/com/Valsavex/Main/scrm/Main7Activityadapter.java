/*
 * Draws one payment row per entry in slNos, showing user, contract, amount, and pay date with
 * time, plus an approve button. Approving posts the row's sl_no and the session branch_code to the
 * payment update endpoint on the adapter's own queue. On success the hosting activity is finished,
 * which in Main7Activity leads to onDestroy releasing that queue.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Main7Activityadapter extends BaseAdapter {


    Activity activity;
    RequestQueue rq;
    /**
     * Parallel lists shared with the activity; slNos decides the row count and supplies the id
     * sent on approve.
     */
    ArrayList<String> slNos,contractIds,userIds,paymentAmounts,payDates,times,statuses;
    SharedPreferences SP;
    /**
     * The wait dialog of the most recent approve click, dismissed by that click's listeners.
     */
    ProgressDialog mView2;

    public Main7Activityadapter(Activity activity, ArrayList<String> slNos, ArrayList<String>contractIds, ArrayList<String>userIds, ArrayList<String>paymentAmounts, ArrayList<String>payDates,ArrayList<String> times) {
        this.activity = activity;
        this.slNos = slNos;
        this.contractIds=contractIds;
        this.userIds=userIds;
        this.paymentAmounts=paymentAmounts;
        this.payDates=payDates;
        this.times=times;
        // One queue for all rows of this list.
        rq= Volley.newRequestQueue(activity);
    }

    public Main7Activityadapter() {

    }

    @Override
    public int getCount() {
        return slNos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=activity.getLayoutInflater();
        // A fresh row on every call, with convertView left unused, so every call also attaches a
        // new click listener to a new button.
        View view=layoutInflater.inflate(R.layout.activity_main7_activityadapter,null,true);

        Button approve=(Button)view.findViewById(R.id.button5);
        TextView textUser=(TextView)view.findViewById(R.id.textView130);
        TextView textContract=(TextView)view.findViewById(R.id.textView131);
        TextView textAmount=(TextView)view.findViewById(R.id.textView132);
        TextView textDate=(TextView)view.findViewById(R.id.textView133);

        textUser.setText(userIds.get(position).toString());
        textContract.setText("Contract ID "+contractIds.get(position).toString());
        textAmount.setText("Receved Amount "+paymentAmounts.get(position).toString());

        // SP is a field reassigned each time a row is drawn. A click handler uses whichever value
        // was set last.
        SP=activity.getSharedPreferences("session", Context.MODE_PRIVATE);

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

        // Date(String) parses the server text as given and throws IllegalArgumentException if it
        // can't; the result is shown as yyyy-MM-dd followed by the time string.
        textDate.setText(simpleDateFormat.format(new Date(payDates.get(position).toString()))+" : "+times.get(position).toString());

approve.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // Not cancelable, so the dialog stays up until one of the two listeners below dismisses
        // it.
        mView2 = ProgressDialog.show(activity, "", "Please wait...", false, false);
        StringRequest request=new StringRequest(Request.Method.POST, apilink.updateoperatorpayment, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(activity, "PAyment receved from Employee", Toast.LENGTH_SHORT).show();
                mView2.dismiss();
                // Finishing the activity after one approval means the approved row is never
                // redrawn in this list.
                activity.finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView2.dismiss();
                Toast.makeText(activity, ""+error, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map=new HashMap<>();
                map.put("branch_code",SP.getString("branchcode","").toString());
                // position is the final parameter captured by this row's listener, so each button
                // sends its own row's sl_no.
                map.put("slno",slNos.get(position).toString());
                 return map;
            }
        };
        // 20 second timeout and no retries, so each click sends the request once and a failure is
        // reported once.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }
});

        return view;
    }
}
