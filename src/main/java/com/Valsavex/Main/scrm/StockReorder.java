/*
 * Fetches the stock reorder levels from the server with a single POST and shows them as a
 * four-column table. The response listener copies each "Summary" entry into four parallel lists at
 * a shared index, dismisses the progress dialog and calls Refine. Refine reads the lists back by
 * that index and appends a header row, one row per entry and two separator lines to the
 * table_header layout.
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockReorder extends Fragment {
    View rootView;
    TableRow row;
    private TextView recyclableTextView;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    /**
     * One raw list of strings per column; index i across all four lists is one product.
     */
    ArrayList categoryNames,productNames,stockOnHand,reorderQtyMins;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_stock_reorder, container, false);
        // Fresh lists on each view creation, so a recreated view does not keep rows from an
        // earlier fetch.
        categoryNames= new ArrayList();
        productNames= new ArrayList();
        stockOnHand= new ArrayList();
        reorderQtyMins= new ArrayList();



        requestQueue= Volley.newRequestQueue(getContext());

        // The user cannot cancel it; only the listeners below or onDestroyView close it.
        progressDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.get_stock_reorder_level,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Each entry needs all four keys exactly as spelled, including
                            // "Product Name" with its space and the lower-case others. One missing
                            // key throws JSONException, goes to the catch, and Refine is never
                            // called. Example: if the second entry lacks "reord_qty_min", the
                            // first three lists hold two values and reorderQtyMins holds one.
                            JSONObject jsonObject=new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                            // An empty "Summary" array yields a table with only the header and
                            // separators.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp=jsonArray.getJSONObject(i);
                                categoryNames.add(temp.getString("prod_category_name"));
                                productNames.add(temp.getString("Product Name"));
                                stockOnHand.add(temp.getString("stock_on_hand"));
                                reorderQtyMins.add(temp.getString("reord_qty_min"));

                            }
                            progressDialog.dismiss();
                            Refine();

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(),"Data not found",Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The toast shows the error's toString text.
                Toast.makeText(getContext(),""+error,Toast.LENGTH_SHORT).show();


            }
        })  {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // No form fields are posted; the body is empty.
                Map<String, String> parameter = new HashMap<>();

                return parameter;
            }
        };

        // 20-second timeout and zero retries, so there is a single attempt, and the multiplier 1f
        // has no effect without a retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1f));

        requestQueue.add(stringRequest);
        return rootView;
    }
    /**
     * Appends to the layout without clearing it, so every call adds a further header and a full
     * copy of the rows.
     */
    public void Refine() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(3, 3, 2, 10);

        // Labels are in the same order as the cells added to each data row below.
        String s[] = {"Prod_Category_Name","Product Name", "Stock_on_hand", "Reord_qty_min"};
        TableLayout tableHead = (TableLayout) rootView.findViewById(R.id.table_header);

        TableLayout tableBody = (TableLayout) rootView.findViewById(R.id.scrollable_part);
        TextView v = new TextView(getContext());
        v.setHeight(2);
        v.setBackgroundColor(Color.GRAY);

        // Four labels, each followed by a divider, make eight children, matching each data row so
        // the columns align.
        row = new TableRow(getContext());
        row.setLayoutParams(params);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.rgb(115,129,244));
        row.addView(makeTableRowWithText(s[0], 30, 50));
        row.addView(br(row.getHeight()));
        row.addView(makeTableRowWithText(s[1], 30, 50));
        row.addView(br(row.getHeight()));
        row.addView(makeTableRowWithText(s[2], 30, 50));
        row.addView(br(row.getHeight()));
        row.addView(makeTableRowWithText(s[3], 30, 50));
        row.addView(br(row.getHeight()));
        v.setWidth(tableHead.getWidth());

        tableHead.addView(v);

        tableHead.addView(row);

        // Rows are counted from categoryNames; after a complete parse the other three lists match
        // it in length, which the get(i) calls rely on.
        for(int i=0 ;i<categoryNames.size();i++) {
            row = new TableRow(getContext());
            row.setLayoutParams(params);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);

            row.addView(makeTableRowWithText(categoryNames.get(i).toString(), 30, 50));
            row.addView(br(row.getHeight()));
            SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

            row.addView(makeTableRowWithText(productNames.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));
            row.addView(makeTableRowWithText(stockOnHand.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));
            row.addView(makeTableRowWithText(reorderQtyMins.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));

            // Data rows go into tableHead right after the header row, in the order the entries
            // arrived.
            tableHead.addView(row);
        }

        // Green closing line under the last row.
        TextView v1 = new TextView(getContext());
        v1.setHeight(2);
        v1.setBackgroundColor(Color.rgb(9,107,4));
        v1.setWidth(tableHead.getWidth());

        tableHead.addView(v1);
    }
    /**
     * Builds a new black 18 sp cell with 5 px side padding on each call; the field keeps only the
     * latest one.
     */
    public TextView makeTableRowWithText(String text, int widthInPercentOfScreenWidth, int height) {
        int screenWidth=getResources().getDisplayMetrics().widthPixels;
        recyclableTextView = new TextView(getContext());
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setTextSize(18);
        recyclableTextView.setPadding(5, 1, 5, 1);
        return recyclableTextView;
    }

    // Vertical divider between table cells
    public TextView br(int height) {
        // Fixed gray strip, 2 by 39 pixels, the same size in the header and data rows.
        TextView v= new TextView(getContext());
        v.setBackgroundColor(Color.GRAY);
        v.setWidth(2);
        v.setHeight(39);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
