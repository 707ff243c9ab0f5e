/*
 * Shows a dashboard of enquiry, contract, complaint, customer and payment counts, fetched by five
 * POST requests that all start in onCreateView. Each request shows its own loading view and reads
 * a JSON "Summary" array into string fields. It saves the same counts through one shared editor
 * into the "session" preferences, then writes them into label pairs. The preference keys written
 * here ("enqcntActive", "enqcntInactive", "enqcnttotal") are the ones Enquiry2 later reads for its
 * header. Every request uses the queue created in onCreateView, which onDestroyView hands to
 * RequestQueues.release.
 */
package com.Valsavex.Main.scrm;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.roger.catloadinglibrary.CatLoadingView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard2 extends Fragment {


    int[] bgColors = {244, 66, 131, 120};
    int[] mStartColors = {219, 140, 30, 102};
    View rootView;
    /**
     * Each label is bound in onCreateView before any request is queued, so response callbacks can
     * always write to them; several also carry click listeners that open detail screens.
     */
    TextView tvname, etdate,txtcomp,txtref,txtcusinactive,txtcusActive,txtcustot,txtctot,txtcActive,txtpay,txtpayremaining,txtpaypaid,txtpaytot,txtenqcomplain,txtpendingcomplain,txtconttot,txtcontactive,txtcontpending,txtenq,txtnot,txtpenenq,txttotcomplain;
    SharedPreferences sharedPreferences;
    RequestQueue rq;
    ProgressDialog progressDialog, progressDialog1, progressDialog2, progressDialog3, progressDialog12;
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;
    /**
     * Hold the most recently parsed counts as strings; each stays null until its request's
     * callback sets it, and a null is shown as the text "null" when concatenated into a label.
     */
    String customerTotal, customerActive, customerInactive, contractTotal, contractActive, contractInactive, paymentTotal, paymentPaid, paymentDues,enquiryTotal,enquiryClosed,enquiryInProgress,complaintActive,complaintInactive,complaintTotal;

    /**
     * One loading view per request, so each callback dismisses only its own and the five requests
     * finish independently.
     */
    CatLoadingView loadingView;
    CatLoadingView loadingView2;
    CatLoadingView loadingView3;
    CatLoadingView loadingView4;
    CatLoadingView loadingView5;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_dashboard2,container,false);
        tvname = (TextView) rootView.findViewById(R.id.txtname);
        // A queue is created for each inflated view and carries all five requests below.
        rq = Volley.newRequestQueue(getContext());
        txtpay = (TextView) rootView.findViewById(R.id.txtpayment);
        txtenq = (TextView) rootView.findViewById(R.id.txtenq);
        txtcomp = (TextView) rootView.findViewById(R.id.txtcomp);
        txtref = (TextView) rootView.findViewById(R.id.txtref);
        etdate = (TextView) rootView.findViewById(R.id.edtDate);
        txtctot = (TextView) rootView.findViewById(R.id.txtctot);
        txtcActive = (TextView) rootView.findViewById(R.id.txtcActive);
        txtnot = (TextView) rootView.findViewById(R.id.txtnot);

        // The fade animation runs only on the in-progress enquiry label.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade);
        //pending enquiry
        txtnot.startAnimation(animation);
        // Opens the pending enquiry list when the in-progress label is tapped.
        txtnot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(), pendingenqdetail.class);
                startActivity(it);
            }
        });

        txtenqcomplain = (TextView) rootView.findViewById(R.id.txtcompenquired);
        txtpendingcomplain = (TextView) rootView.findViewById(R.id.txtcompnotenquired);
        txtpendingcomplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getContext(),complain1.class);
                startActivity(in);
            }
        });
        txttotcomplain = (TextView) rootView.findViewById(R.id.txtcomptot);
        txtcusActive = (TextView) rootView.findViewById(R.id.txtenqopen);
        txtcusinactive = (TextView) rootView.findViewById(R.id.txtenqpending);
        txtcusinactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getContext(),InactiveCustomer.class);
                startActivity(in);
            }
        });
        txtcustot = (TextView) rootView.findViewById(R.id.txtenqtot);
        txtpayremaining = (TextView) rootView.findViewById(R.id.txtpayleft);
        txtpayremaining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getContext(),Paymentreminder.class);
                startActivity(in);
            }
        });
        txtpaytot = (TextView) rootView.findViewById(R.id.txtpaytot);
        txtpaypaid = (TextView) rootView.findViewById(R.id.txtpaypaid);
        txtconttot = (TextView) rootView.findViewById(R.id.txtcontot);
        txtcontactive = (TextView) rootView.findViewById(R.id.txtconActive);
        txtcontpending = (TextView) rootView.findViewById(R.id.txtconexpire);
        txtcontpending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getContext(),InactiveContract.class);
                startActivity(in);

            }
        });

        // Locale.UK keeps the yyyy-MM-dd digits and separators fixed whatever the device locale
        // is; only today's date is shown, and no date picker is wired here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        String date1 = simpleDateFormat.format(new Date());
        etdate.setText(date1);
        // The "session" preferences supply the user name and branch code, and they receive the
        // counts written by the callbacks below.
        sharedPreferences = getContext().getSharedPreferences("session", Context.MODE_PRIVATE);

        tvname.setText(sharedPreferences.getString("name", ""));
        // One editor is shared by all five callbacks; it is final so the anonymous listeners can
        // capture it.
        final SharedPreferences.Editor spedit = sharedPreferences.edit();
        txtpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(),Paymentreminder.class);

                startActivity(it);
            }
        });
        txtenq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(),Enquiry2.class);

                startActivity(it);
            }
        });
        txtcomp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(),complain1.class);
                startActivity(it);
            }
        });
        txtref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getContext(),Referal1.class);
                startActivity(it);
            }
        });

        // The loading view is shown before the request is queued, and both the success and error
        // paths dismiss it.
        loadingView = new CatLoadingView();
        loadingView.show(getFragmentManager(),"");
        // This request overrides no getParams, so unlike the other four it posts no branch_code.
        StringRequest sr = new StringRequest(Request.Method.POST, apilink.noncustomer_enquiry_count, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)  {
                 try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    // Each element overwrites the three fields, so with several elements the last
                    // one wins. With an empty array the fields keep their earlier values (null on
                    // first load) and the labels read, for example, "Total \nnull".
                    for(int i =0; i< jsonArray.length(); i++ ){
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        enquiryInProgress = jsonObject1.getString("In_Progress");
                        enquiryClosed = jsonObject1.getString("Closed");
                        enquiryTotal = jsonObject1.getString("total");

                        // commit writes synchronously on every loop pass; these keys are read back
                        // by Enquiry2.
                        spedit.putString("enqcntActive",enquiryInProgress);
                        spedit.putString("enqcntInactive",enquiryClosed);
                        spedit.putString("enqcnttotal",enquiryTotal);
                        spedit.commit();
                    }
                     loadingView.dismiss();

                         // A newline splits each label into a caption and its count, e.g. "Total
                         // \n12".
                         txtctot.setText("Total \n"+enquiryTotal );
                         txtcActive.setText("Closed \n"+enquiryClosed );
                         txtnot.setText("InProgess\n"+enquiryInProgress);

                } catch (JSONException e) {
                    // On malformed JSON or a missing key the labels keep their old text and a
                    // toast shows the exception text.
                    e.printStackTrace();
                    loadingView.dismiss();
                     Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called on a network failure, an HTTP error or the 20 s timeout; the labels are
                // left unchanged.
                loadingView.dismiss();
                 Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        });

        // Waits 20000 ms per attempt with 0 retries, so there is exactly one attempt; the backoff
        // multiplier has no effect without retries.
        sr.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(sr);




        //contract part

        loadingView2 = new CatLoadingView();
        loadingView2.show(getFragmentManager(),"");
        // Contract counts are filtered by the stored branch code.
        StringRequest sr3 = new StringRequest(Request.Method.POST, apilink.contract_counter, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)  {
                 try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for(int i =0; i< jsonArray.length(); i++ ){
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        contractActive = jsonObject1.getString("active");
                        contractInactive = jsonObject1.getString("inactive");
                        contractTotal = jsonObject1.getString("total");

                        spedit.putString("contcntActive",contractActive);
                        spedit.putString("contcntInactive",contractInactive);
                        spedit.putString("contcnttotal",contractTotal);
                        spedit.commit();
                    }

                     loadingView2.dismiss();
                         txtconttot.setText("Total \n"+contractTotal );
                         // The server's "active" count is shown as "Done" and "inactive" as
                         // "InProgress".
                         txtcontactive.setText("Done \n"+contractActive );
                         txtcontpending.setText("InProgress \n"+contractInactive );

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView2.dismiss();
                     Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView2.dismiss();
                 Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> param= new HashMap<>();
                param.put("branch_code",sharedPreferences.getString("branchcode", ""));

                return param;
            }
        };

        sr3.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(sr3);
        // complain part
        loadingView3 = new CatLoadingView();
        loadingView3.show(getFragmentManager(),"");
        // Complaint counts send no branch code; "response" is shown as Active and "remain" as
        // Inactive.
        StringRequest sr6 = new StringRequest(Request.Method.POST, apilink.complain_counter, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)  {
                 try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for(int i =0; i< jsonArray.length(); i++ ){
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        complaintActive = jsonObject1.getString("response");
                        complaintInactive = jsonObject1.getString("remain");
                        complaintTotal = jsonObject1.getString("total");

                        spedit.putString("compcntActive",complaintActive);
                        spedit.putString("compcntInactive",complaintInactive);
                        spedit.putString("compcnttotal",complaintTotal);
                        spedit.commit();
                    }

                     loadingView3.dismiss();

                         txttotcomplain.setText("Total \n"+complaintTotal );
                         txtenqcomplain.setText("Active \n"+complaintActive );

                         // Tapping this label opens the complaint screen through the listener set
                         // earlier.
                         txtpendingcomplain.setText("Inactive \n"+complaintInactive );

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView3.dismiss();
                     Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView3.dismiss();
                 Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        });

        sr6.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(sr6);
        //customer part

        loadingView4 = new CatLoadingView();
        loadingView4.show(getFragmentManager(),"");
        // Customer counts are sent per branch; the Inactive label opens the inactive customer
        // list.
        StringRequest sr9 = new StringRequest(Request.Method.POST, apilink.cutomer_count, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)  {
                 try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for(int i =0; i< jsonArray.length(); i++ ){
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        customerActive = jsonObject1.getString("Active");
                        customerInactive = jsonObject1.getString("Inactive");
                        customerTotal = jsonObject1.getString("total");

                        spedit.putString("cuscntActive",customerActive);
                        spedit.putString("cuscntInactive",customerInactive);
                        spedit.putString("cuscnttotal",customerTotal);
                        spedit.commit();
                    }
                    loadingView4.dismiss();

                         txtcustot.setText("Total \n"+customerTotal );
                         txtcusActive.setText("Active \n"+customerActive );
                         txtcusinactive.setText("Inactive \n"+customerInactive );

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView4.dismiss();
                     Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView4.dismiss();
                 Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> param= new HashMap<>();
                param.put("branch_code",sharedPreferences.getString("branchcode", ""));

                return param;
            }
        };

        sr9.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(sr9);
        // payment api

        loadingView5 = new CatLoadingView();
        loadingView5.show(getFragmentManager(),"");
        // Payment counts use the keys "paypaid", "paydues" and "paytot"; the Dues label opens the
        // payment reminder screen.
        StringRequest sr12 = new StringRequest(Request.Method.POST, apilink.payment_count, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        paymentPaid = jsonObject1.getString("paid");
                        paymentDues = jsonObject1.getString("due");
                        paymentTotal = jsonObject1.getString("total");

                        spedit.putString("paypaid",paymentPaid);
                        spedit.putString("paydues",paymentDues);
                        spedit.putString("paytot",paymentTotal);

                        spedit.commit();
                    }

                     loadingView5.dismiss();
                         txtpaytot.setText("Total \n"+paymentTotal );
                         txtpaypaid.setText("Paid \n"+paymentPaid );
                         txtpayremaining.setText("Dues \n"+paymentDues );

                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingView5.dismiss();
                    Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingView5.dismiss();
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> param= new HashMap<>();
                // Same branch code source as the contract and customer requests.
                param.put("branch_code",sharedPreferences.getString("branchcode", ""));

                return param;
            }
        };

        sr12.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(sr12);
        // Returns before any response arrives. The five requests run concurrently, and their
        // callbacks may complete in any order.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The queue is released after the base class tears down the view, so no callback updates
        // labels of a destroyed view.
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(rq);
    }
}
