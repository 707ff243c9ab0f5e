/*
 * Fetches customer material issue records for a date range and a customer name from a POST
 * endpoint, then shows them in a table built in code. onCreateView inflates the layout, opens a
 * progress dialog that cannot be cancelled, and queues a Volley request. The response listener
 * fills four parallel lists with one entry per Summary element, then calls Refine. Refine adds a
 * colored header row, one row per record with gray dividers between cells, and closing lines,
 * using makeTableRowWithText for cells and br for dividers. The request queue is released when the
 * view is destroyed.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerMatIssues extends Fragment {
    /**
     * Parallel raw lists: index i in each holds a field of the same Summary element. All four adds
     * happen in one loop pass, and Refine only runs after the loop finishes.
     */
    ArrayList issueDates,customerNames,itemDescriptions,quantities;
    RequestQueue requestQueue;
    View rootView;
    private TextView recyclableTextView;
    ProgressDialog progressDialog;
    /**
     * Reused by Refine: it holds the header row first, then each data row in turn.
     */
    TableRow ro;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.activity_customer_mat_issues,container,false);
        issueDates=new ArrayList();
        customerNames=new ArrayList();
        itemDescriptions=new ArrayList();
        quantities=new ArrayList();
        requestQueue = Volley.newRequestQueue(getContext());
        // The last two arguments are indeterminate and cancelable. Because cancelable is false,
        // the user cannot close the dialog, so every listener path below has to dismiss it.
        progressDialog=ProgressDialog.show(getContext(),"","Please wait...",false,false);
        StringRequest SR=new StringRequest(Request.Method.POST, apilink.get_customermatterialissue, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be an object with a "Summary" array whose elements carry all
                    // four keys. A malformed body or any missing key throws JSONException, so the
                    // table is not drawn and "Data not found" is shown instead.
                    JSONObject jsonObject1 = new JSONObject(response.toString());
                    JSONArray summary = jsonObject1.getJSONArray("Summary");
                    for (int i = 0; i < summary.length(); i++) {
                        JSONObject jj=summary.getJSONObject(i);
                        issueDates.add(jj.getString("issue_date"));
                        customerNames.add(jj.getString("customer_name"));
                        itemDescriptions.add(jj.getString("item_des"));
                        quantities.add(jj.getString("qtyissue"));
                    }
                    // The dialog is closed before Refine runs, so the table is built after the
                    // dialog is gone.
                    progressDialog.dismiss();
                    Refine();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(), "Data not found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Shows the VolleyError's string form, which covers timeouts and connection or
                // server failures.
                Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body. The fragment must
                // therefore be created with arguments holding "from", "to" and "name"; the last of
                // these is sent as cust_name.
                params.put("from",getArguments().getString("from"));
                params.put("to",getArguments().getString("to"));
                params.put("cust_name",getArguments().getString("name"));
                return params;
            }
        };
        // Uses a 20000 ms timeout and 0 retries, so there is one attempt only. A server that
        // answers after 20 s lands in onErrorResponse.
        SR.setRetryPolicy(new DefaultRetryPolicy(20000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(SR);
        return rootView;
    }

    public void Refine() {


        // One LayoutParams object is shared by the header row and every data row. Its margins are
        // left 3, top 3, right 2 and bottom 10 px.
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(3, 3, 2, 10);


         // The labels follow the same order as the cells in each data row: date, customer, item,
         // quantity.
         String[] colHEADERList = {"Issue_date","Customer Name", "Item_Description","Quantity Issue"};


        TableLayout tableLayoutHEADER = (TableLayout) rootView.findViewById(R.id.table_header);
        TableLayout tableLayoutCONTENT = (TableLayout) rootView.findViewById(R.id.scrollable_part);

        // creating the HEADER of the TABLE
        TextView tableDivider;

        // A 2 px gray line placed above the header row.
        tableDivider = new TextView(getContext());

        tableDivider.setHeight(2);
        tableDivider.setBackgroundColor(Color.GRAY);


        ro = new TableRow(getContext());
        ro.setLayoutParams(params);
        ro.setGravity(Gravity.CENTER);

        ro.setBackgroundColor(Color.rgb(115, 129, 244));

        ro.addView(makeTableRowWithText(colHEADERList[0], 30,50));
        ro.addView(br(ro.getHeight()));
        ro.addView(makeTableRowWithText(colHEADERList[1], 30,50));
        ro.addView(br(ro.getHeight()));
        ro.addView(makeTableRowWithText(colHEADERList[2], 30,50));
        ro.addView(br(ro.getHeight()));
        ro.addView(makeTableRowWithText(colHEADERList[3], 30,50));
        ro.addView(br(ro.getHeight()));
        tableDivider.setWidth(tableLayoutHEADER.getWidth());

        tableLayoutHEADER.addView(tableDivider);
        tableLayoutHEADER.addView(ro);


        // inflate rows


                for (int i = 0; i < issueDates.size(); i++) {

                    ro = new TableRow(getContext());
                    ro.setLayoutParams(params);
                    ro.setGravity(Gravity.CENTER);

                    ro.setBackgroundColor(Color.WHITE);

                    // Each issue_date is reprinted in yyyy-MM-dd form with a fixed UK locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

                    // The issue_date text is parsed with Date(String). That constructor throws
                    // IllegalArgumentException for text it cannot parse, and the JSONException
                    // handler does not catch it.
                    ro.addView(makeTableRowWithText(dateFormat.format(new Date(issueDates.get(i).toString())), 30, 50));
                    ro.addView(br(ro.getHeight()));
                    ro.addView(makeTableRowWithText(customerNames.get(i).toString(), 30, 50));
                    ro.addView(br(ro.getHeight()));
                    ro.addView(makeTableRowWithText(itemDescriptions.get(i).toString(), 30, 50));
                    ro.addView(br(ro.getHeight()));
                    ro.addView(makeTableRowWithText(quantities.get(i).toString(), 30, 50));
                    ro.addView(br(ro.getHeight()));

                    // Data rows go into the same table as the header, below it, in Summary order.
                    tableLayoutHEADER.addView(ro);
                }



        // A 2 px green line closes the table. With zero records it sits directly under the header.
        TextView textView = new TextView(getContext());
        textView.setHeight(2);
        textView.setBackgroundColor(Color.rgb(9, 107, 4));
        textView.setWidth(tableLayoutHEADER.getWidth());
        tableLayoutHEADER.addView(textView);
        }


    /**
     * Returns a new TextView on each call, with black 18 sp text and 5 px horizontal padding. The
     * recyclableTextView field only keeps a reference to the most recent one.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidth, int height) {

        int scrWidth = getResources().getDisplayMetrics().widthPixels;
        recyclableTextView = new TextView(getContext());
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setTextSize(18);
        recyclableTextView.setPadding(5, 1, 5, 1);
        return recyclableTextView;
    }


    // Returns a thin gray vertical divider placed between the table columns.
    public TextView br(int height) {
        TextView tv = new TextView(getContext());
        tv.setBackgroundColor(Color.GRAY);
        // The divider is 2 px wide, the same thickness as the horizontal lines.
        tv.setWidth(2);
        tv.setHeight(39);
        return tv;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
