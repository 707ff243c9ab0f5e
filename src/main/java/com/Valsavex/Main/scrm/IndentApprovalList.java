/*
 * Shows the products of one indent for approval and sends an approval decision back to the server.
 * onCreate puts a fixed choice array on the approval-type spinner and adds two POST requests to
 * one Volley queue. One request fetches approver names for the session's branch; the other fetches
 * the indent's product rows by the "pno" intent extra. Each answer appends into member lists and
 * then calls Refine or Refine2 to install adapters, and the two may arrive in either order because
 * they fill separate lists. The update button posts the chosen values only when both spinners have
 * moved off their placeholder entries.
 */
package com.Valsavex.Main.scrm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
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

public class IndentApprovalList extends AppCompatActivity {
/**
 * Entry 0 is a prompt, not a choice; the update handler compares the selection against it to block
 * sending until Yes or No is picked.
 */
String yesno[] = {"Approved", "Yes", "No"};

    /**
     * Approver names, with the "Approved By" prompt kept at index 0 ahead of every fetched name,
     * so the prompt check in the update handler stays valid after loading.
     */
    ArrayList appby;
    /**
     * These six lists are appended in step, one entry each per product row, so index i in every
     * list describes the same row; Refine2 hands all six together to the row adapter.
     */
    ArrayList srNos;
    ArrayList itemIds1;
    ArrayList itemIds;
    ArrayList productNames;
    ArrayList quantities;
    ArrayList uoms;
    SharedPreferences sharedPreferences;
    ListView listt;
    ArrayAdapter yesNoAdapter;
    ArrayAdapter approby;
    Spinner approveTypeSpinner;
    Spinner approverSpinner;
    Button btnupdate;
    int i;
    RequestQueue rq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_approval_list);
        appby = new ArrayList();
        appby.add("Approved By");
        srNos = new ArrayList();
        itemIds1 = new ArrayList();
        itemIds = new ArrayList();
        productNames = new ArrayList();
        quantities = new ArrayList();
        uoms = new ArrayList();

        sharedPreferences = getSharedPreferences("session", MODE_PRIVATE);
        listt = (ListView) findViewById(R.id.listt);
        yesNoAdapter = new ArrayAdapter(IndentApprovalList.this, android.R.layout.simple_list_item_1, yesno);
        rq = Volley.newRequestQueue(this);
        approveTypeSpinner = (Spinner) findViewById(R.id.spinner);
        approveTypeSpinner.setAdapter(yesNoAdapter);
        approverSpinner = (Spinner) findViewById(R.id.spinner1);
        // Holds "Approved By" until the approver list arrives, so update can be checked before it.
        approverSpinner.setAdapter(new ArrayAdapter(IndentApprovalList.this, android.R.layout.simple_list_item_1, appby));

        btnupdate = (Button) findViewById(R.id.btnupdate);


        // Posts the session branch code and appends each Summary entry's employee_name after the
        // prompt. A JSON or network error only shows a toast and leaves the spinner on the prompt
        // alone, so update stays blocked.
        StringRequest getdetails = new StringRequest(Request.Method.POST, apilink.GET_aproved_employee, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        appby.add(object.getString("employee_name"));
                    }
                    // Volley delivers this callback on the main thread after the whole loop, so
                    // the spinner only ever sees the complete list.
                    Refine();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(IndentApprovalList.this, "" + e, Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(IndentApprovalList.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("branchcode", sharedPreferences.getString("branchcode", ""));

                return params;
            }

        };
        rq.add(getdetails);


        // Fetches the indent's product rows for the session branch and the pno extra that started
        // this screen; getParams reads both when the request is sent, not when it is built.
        StringRequest get_indent_approval_product = new StringRequest(Request.Method.POST, apilink.get_indent_approval_product, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        // A row missing any of the six keys throws JSONException: earlier rows
                        // stay in the lists, but Refine2 is skipped and the list shows nothing.
                        srNos.add(object.getString("srno"));
                        itemIds1.add(object.getString("id1"));
                        itemIds.add(object.getString("item_id"));
                        productNames.add(object.getString("Product Name"));
                        quantities.add(object.getString("QTY"));
                        uoms.add(object.getString("UOM"));

                    }
                    Refine2();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(IndentApprovalList.this, "" + e, Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(IndentApprovalList.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("branchcode", sharedPreferences.getString("branchcode", ""));
                params.put("id", getIntent().getExtras().getString("pno"));

                return params;
            }

        };
        rq.add(get_indent_approval_product);

        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItem returns the stored string, so equals against the prompt text
                // tells whether the user left position 0. The Yes/No check comes first, so one tap
                // shows at most one toast.
                if(approveTypeSpinner.getSelectedItem().equals("Approved"))
                {
                    Toast.makeText(IndentApprovalList.this, "Select Yes/No", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(approverSpinner.getSelectedItem().equals("Approved By"))
                {
                    Toast.makeText(IndentApprovalList.this, "Selact any Name", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sends the selections as displayed text, e.g. aprovetype "Yes" and the approver's
                // name, plus the indent id and branch. Any answer body counts as success and shows
                // "Approved"; only a Volley error shows otherwise.
                StringRequest update_indent_approval = new StringRequest(Request.Method.POST, apilink.update_indent_approval, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Toast.makeText(IndentApprovalList.this, "Approved", Toast.LENGTH_SHORT).show();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(IndentApprovalList.this, "" + error, Toast.LENGTH_SHORT).show();

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("aprovetype", approveTypeSpinner.getSelectedItem().toString());
                        params.put("approvedby", approverSpinner.getSelectedItem().toString());
                        params.put("id", getIntent().getExtras().getString("pno"));
                        params.put("branchcode", sharedPreferences.getString("branchcode", ""));

                        return params;
                    }

                };
                // 20-second timeout with zero retries, so Volley never resends the same approval
                // on its own; the backoff multiplier has no effect without retries.
                update_indent_approval.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                rq.add(update_indent_approval);
            }
        });
    }

    /**
     * Swaps in a fresh adapter over appby once the names are appended. The prompt stays first, so
     * the spinner's selection falls back to "Approved By" until the user picks a name.
     */
    private void Refine() {
        if (appby.size() == 0) {
            Toast.makeText(IndentApprovalList.this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            approby = new ArrayAdapter(IndentApprovalList.this, android.R.layout.simple_list_item_1, appby);
            approverSpinner.setAdapter(approby);
        }
    }

    /**
     * Builds the row adapter over the six lists only when at least one row arrived; with zero rows
     * the list keeps no adapter and a toast reports it.
     */
    private void Refine2() {
        if (srNos.size() == 0) {
            Toast.makeText(IndentApprovalList.this, "No Record Found", Toast.LENGTH_SHORT).show();
        } else {
            adpindentaprovalproduct indentaprovalproduct = new adpindentaprovalproduct(IndentApprovalList.this,
                    srNos,itemIds1,itemIds,productNames,quantities,uoms);
            listt.setAdapter(indentaprovalproduct);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(rq);
    }
}
