/*
 * Lets the user answer one complaint. The complaint text comes in the cmp extra and is shown, and
 * the submit button posts three values: the serial number from the slno extra, the typed reply and
 * the branch code saved in the session preferences. Each tap builds and queues a new request
 * behind a non-cancellable progress dialog. Summary objects in the reply are stored as JSON text
 * in responses, and on success the only visible change is the dialog closing.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainResponse extends AppCompatActivity {

    RequestQueue requestQueue;
    ProgressDialog progressDialog1;
    /**
     * Opened from the session preferences file and read only for branchcode, when the request body
     * is built.
     */
    SharedPreferences sessionPrefs;
Button btnsubmit;
EditText edtresponse;
TextView complaintText;
/**
 * Created once per onCreate, so replies from repeated submits accumulate here rather than
 * replacing each other.
 */
ArrayList responses;
    @Override
    protected void
    onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_response);
        requestQueue = Volley.newRequestQueue(this);
        edtresponse=(EditText)findViewById(R.id.edtresponse);
        btnsubmit=(Button)findViewById(R.id.btnsubmit);
        complaintText=(TextView)findViewById(R.id.textView126);
        responses=new ArrayList();
     sessionPrefs =getSharedPreferences("session", MODE_PRIVATE);
        complaintText.setText(getIntent().getStringExtra("cmp"));
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog cannot be cancelled, which keeps the screen from taking more taps
                // until a callback dismisses it.
                progressDialog1 = ProgressDialog.show(ComplainResponse.this, "", "Please wait...", false, false);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.complain_update,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                try {
                                    JSONObject reader = new JSONObject(response.toString());
                                    // A reply without a Summary array throws JSONException, which
                                    // closes the dialog and shows the exception text as a toast.
                                    JSONArray sums = reader.getJSONArray("Summary");

                                    for (int i = 0; i < sums.length(); i++) {
                                        JSONObject sales_S = sums.getJSONObject(i);
                                        // Each Summary object is kept as its JSON string form, not
                                        // as separate fields.
                                        responses.add(sales_S.toString());

                                    }
                                    progressDialog1.dismiss();

                                } catch (JSONException e) {
                                    progressDialog1.dismiss();
                                    e.printStackTrace();
                                    Toast.makeText(ComplainResponse.this, "" + e, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog1.dismiss();
                        Toast.makeText(ComplainResponse.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("slno", getIntent().getStringExtra("slno"));
                        params.put("response",edtresponse.getText().toString() );
                        params.put("branch_code",sessionPrefs.getString("branchcode","") );

                        return params;
                    }
                };
                // The timeout is 20 seconds with no retries, so a failure reaches the error
                // listener after a single attempt.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
