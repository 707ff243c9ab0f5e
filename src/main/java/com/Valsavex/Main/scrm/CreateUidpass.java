/*
 * Lists every customer and, on a tap, derives a user id and password for that customer and posts
 * them to the server. onCreateView loads the customer list with a parameterless POST. Each
 * "Summary" entry is appended to three parallel lists: serial number, first name and cell number.
 * Refine shows names and cells through AdpCustUidPass. A tap reads the same index from all three
 * lists to build the update request. The request queue is released in onDestroyView.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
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

public class CreateUidpass extends Fragment {
    View v;
    EditText edtsearch;
    ListView lv;
    ProgressDialog progressDialog, progressDialog1;
    RequestQueue requestQueue;
    /**
     * Parallel lists filled in one loop, so index i in each is the same customer. The click
     * handler relies on this alignment, because it indexes all three lists with the tapped
     * position.
     */
    ArrayList serialNumbers, customerFirstNames, customerCells;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_create_uidpass, container, false);
        edtsearch = (EditText) v.findViewById(R.id.edtserch);
        lv = (ListView) v.findViewById(R.id.lvuidpass);
        // The queue is created per view, not per fragment, which pairs it with the release in
        // onDestroyView.
        requestQueue = Volley.newRequestQueue(getContext());

        customerFirstNames = new ArrayList();
        customerCells = new ArrayList();
        serialNumbers = new ArrayList();

        // load customer list
        progressDialog1 = ProgressDialog.show(getContext(), "", "Please wait...", false, false);
        // No getParams override, so this POST carries no form parameters.
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST,
                apilink.customerlist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    // A JSONException on any entry leaves the earlier entries appended but skips
                    // Refine, so the list gets no adapter and taps cannot occur.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject singleObj = jsonArray.getJSONObject(i);
                        customerFirstNames.add(singleObj.getString("Cust_First_Name"));
                        customerCells.add(singleObj.getString("Cust_Cell"));
                        serialNumbers.add(singleObj.getString("S_no"));
                    }
                    progressDialog1.dismiss();
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog1.dismiss();
                    Toast.makeText(getContext(), e + "", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog1.dismiss();
                Toast.makeText(getContext(), error + "", Toast.LENGTH_SHORT).show();
            }
        });

        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest1);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows customerFirstNames and customerCells in list order, so the
                // tapped position indexes directly into all three lists.
                final String serialNo = serialNumbers.get(position).toString();
                final String uid = customerFirstNames.get(position).toString();
                final String pass = customerCells.get(position).toString();

                // creating user id and password from customer name and mobile number
                progressDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);
                StringRequest stringRequest1 = new StringRequest(Request.Method.POST,
                        apilink.Update_cust_id_pass, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The success body is ignored and no confirmation is shown, so only
                        // failures are reported to the user.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getContext(), error + "", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> MyData = new HashMap<>();
                        // Both credentials append the serial number: first name "X", cell "98" and
                        // serial "7" give uid "X7" and pass "987".
                        MyData.put("uid", uid + serialNo);
                        MyData.put("pass", pass + serialNo);
                        MyData.put("s_no", serialNo);

                        return MyData;
                    }
                };

                stringRequest1.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest1);
            }
        });
        return v;
    }

    /**
     * Runs after a successful parse. An empty name list only shows a toast. Otherwise the adapter
     * receives the names and cells, but not the serial numbers, which only the click handler uses.
     */
    private void Refine() {
        if (customerFirstNames.size() == 0) {
            Toast.makeText(getContext(), "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            AdpCustUidPass adp = new AdpCustUidPass(getActivity(), customerFirstNames, customerCells);
            lv.setAdapter(adp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
