/*
 * Posts a customer search text with the stored branch code to a customer-details endpoint through
 * Volley and lists the matches in a two-part table. The search button resets three parallel lists
 * (name, address, mobile number), sends the request and, when every record parses, hands control
 * to Refine, which builds one label and one row per field. Cells come from makeTableRowWithText
 * and are separated by br, and the request queue lives as long as the view.
 */
package com.Valsavex.Main.scrm;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the search field, the Volley queue and the latest results, which pass from the
 * response callback to Refine.
 */
public class viewcustomerdetail extends Fragment {
    /**
     * Parallel lists indexed by record: entry i of each list belongs to the same customer.
     */
    ArrayList customerNames,addresses,mobileNumbers;
    EditText customerField;
    Button searchButton;
    RequestQueue requestQueue;
    Calendar myCalendar;
    SharedPreferences sharedPreferences;
    DatePickerDialog.OnDateSetListener dateSetListener;
    ProgressDialog progressDialog;
    View rootView;
    private TextView recyclableTextView;
    TableRow row;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_viewcustomerdetail, container, false);
        // One queue per view, released in onDestroyView.
        requestQueue = Volley.newRequestQueue(getContext());
        sharedPreferences = getContext().getSharedPreferences("session",Context.MODE_PRIVATE);
        customerField = (EditText) rootView. findViewById(R.id.editText18);
        searchButton = (Button) rootView. findViewById(R.id.button8);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh lists on each search, so the table shows only the latest answer's records.
                customerNames = new ArrayList();
                addresses = new ArrayList();
                mobileNumbers = new ArrayList();
                // Not cancelable by the user; both listeners dismiss it on every path.
                progressDialog = ProgressDialog.show(getContext(), "","Please wait...",false,false);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.Customer_Details,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    // Needs a Summary array whose records each carry all three
                                    // keys; otherwise JSONException leaves the lists partly filled
                                    // and Refine is skipped.
                                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                                    for (int i=0;i<jsonArray.length();i++)
                                    {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                        customerNames.add(jsonObject1.getString("Customer Name"));
                                        addresses.add(jsonObject1.getString("Address"));
                                        mobileNumbers.add(jsonObject1.getString("Mobile No."));
                                    }
                                    progressDialog.dismiss();
                                    // Called only after the loop finishes, so the three lists have
                                    // equal length.
                                    Refine();
                                } catch (JSONException e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(getContext(), ""+e, Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network failures, error status codes and the 20-second timeout
                                // all end here, and the error text is shown to the user.
                                progressDialog.dismiss();
                                Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
                            }
                        }
                ){
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String> params = new HashMap<String, String>();
                        // scust is the raw field text, read when Volley builds the body; an empty
                        // field is sent as an empty string.
                        params.put("scust",customerField.getText().toString());
                        params.put("branch_code",sharedPreferences.getString("branchcode",""));
                        return params;
                    }
                };
                // 20-second timeout with no retries, so each search posts once.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
        });

        return rootView;
    }
    // Builds a transposed table: one row per field, one cell per record
    private void Refine() {
        TableRow.LayoutParams lp2 = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(3, 3, 2, 10);

        // Labels for yx 0 to 2, in the same order as the lists read in the loop below.
        String[] TableContent2 = new String[]{"Customer Name", "Address", "Mobile No."};

        TableLayout t1 = (TableLayout) rootView.findViewById(R.id.fixed_column);
        TableLayout t2 = (TableLayout) rootView.findViewById(R.id.scrollable_part);
        // Each answer replaces the table of the previous one.
        t1.removeAllViews();
        t2.removeAllViews();
        // Each field puts two children into each table, label plus spacer in t1 and row plus
        // spacer in t2, which keeps label k beside row k.
        for (int yx = 0; yx < 3; yx++) {
            TextView tvSpace = new TextView(getContext());
            int someHeight = 2;
            tvSpace.setHeight(someHeight);
            tvSpace.setBackgroundColor(Color.GRAY);
            row = new TableRow(getContext());
            row.setLayoutParams(lp2);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);

            // Each record adds a cell and a br separator, so 4 customers give 8 views per row;
            // only the branch matching yx runs.
            for (int i = 0; i < customerNames.size(); i++) {
                if (yx == 0) {
                    row.addView(makeTableRowWithText(
                            customerNames.get(i).toString(), 20,
                            50));
                    row.addView(br(row.getHeight()));
                }
                if (yx == 1) {
                    row.addView(makeTableRowWithText(
                            addresses.get(i).toString(), 20,
                            50));
                    row.addView(br(row.getHeight()));
                }
                if (yx == 2) {
                    row.addView(makeTableRowWithText(
                            mobileNumbers.get(i).toString(), 20,
                            50));
                    row.addView(br(row.getHeight()));
                }
            }

            t2.addView(row);

            TextView tv = makeTableRowWithText(TableContent2[yx]
                    .toString(), 20, 50);
            tv.setBackgroundColor(Color.rgb(158,157,36));
            t1.addView(tv);
            // The spacer takes t1's width from its last layout pass.
            tvSpace.setWidth(t1.getWidth());
            t1.addView(tvSpace);

            // Set after the label is added; it still applies because tv is the same view object.
            tv.setTextColor(Color.WHITE);
            TextView tvSpace2 = new TextView(getContext());

            tvSpace2.setHeight(someHeight);
            tvSpace2.setBackgroundColor(Color.GRAY);
            tvSpace2.setWidth(t2.getWidth());
            t2.addView(tvSpace2);

        }
    }
    /**
     * Black 15sp text with 5-pixel side padding; recyclableTextView is overwritten on each call
     * and keeps only the latest cell.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidht, int fixedHeightInPixels) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        recyclableTextView = new TextView(getContext());
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setTextSize(15);
        recyclableTextView.setPadding(5, 1, 5, 1);
        return recyclableTextView;
    }
    /**
     * Gray separator 2 pixels wide; the later setHeight wins, giving 30 pixels.
     */
    public TextView br(int largeur) {
        TextView tvSpace = new TextView(getContext());
        int someHeight = 2;
        tvSpace.setHeight(someHeight);
        tvSpace.setBackgroundColor(Color.GRAY);
        tvSpace.setWidth(2);
        tvSpace.setHeight(30);
        return tvSpace;
    }

    /**
     * Runs when the view is torn down, possibly while the fragment itself stays.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
