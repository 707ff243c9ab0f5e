/*
 * Shows a stock table for the session's branch. onCreateView posts the branch code, and the
 * answer's "Summary" objects fill four parallel lists index by index before Refine draws them.
 * Refine lays the table out sideways: there is one table row per heading, and every product's
 * value for that heading runs across the row, while a fixed column beside it holds the four
 * headings. The progress dialog opened before the request is closed by both listeners. Refine runs
 * only after a fully parsed answer, because it reads the lists and the root view kept in view.
 */
package com.Valsavex.Main.scrm;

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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class StockReorderlevel extends Fragment {
    /**
     * Holds the last cell made by makeTableRowWithText; each call replaces it.
     */
    private TextView rowTextView;
    /**
     * Reused by Refine: each heading builds a new row here before it is added to the scrollable
     * table.
     */
    TableRow row;
    View view;
    SharedPreferences sharedPreferences;
    /**
     * Parallel lists: index k of each one belongs to the same product, because the parse loop
     * appends to all four in one pass.
     */
    ArrayList productGroups, productNames,balanceQuantities,reorderLevels;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    public StockReorderlevel() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_stock_reorderlevel, container, false);
        // Kept so Refine, which runs later from the network callback, can find the two table
        // layouts.
        view = rootView;


        requestQueue= Volley.newRequestQueue(getContext());
        productGroups =new ArrayList();
        productNames =new ArrayList();
        balanceQuantities =new ArrayList();
        reorderLevels =new ArrayList();

        sharedPreferences=getContext().getSharedPreferences("session", Context.MODE_PRIVATE);

        // Not cancelable, so the screen stays blocked until one of the two listeners dismisses it.
        progressDialog = ProgressDialog.show(getContext(),"", "Please wait...",false,false);

        StringRequest stringRequest =new StringRequest(Request.Method.POST, apilink.get_stock_reorder_level, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response.toString());
                    JSONArray JA = jsonObject1.getJSONArray("Summary");


                    // If any object lacks one of the four keys, getString throws, and the loop
                    // stops with the earlier rows already appended. The catch below then runs
                    // instead of Refine.
                    for (int i=0;i<JA.length();i++) {
                        JSONObject js=JA.getJSONObject(i);
                        productGroups.add(js.getString("prod_group"));
                        productNames.add(js.getString("Product Name"));
                        balanceQuantities.add(js.getString("Bal_Qty"));
                        reorderLevels.add(js.getString("reorder_level"));
                    }

                    // Dismissed before drawing, so with an empty "Summary" array Refine still adds
                    // four rows, each with a heading but no cells.
                    progressDialog.dismiss();
                    Refine();

                }

                catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(getContext(),"Data not found",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getContext(), ""+error, Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String , String> param=new HashMap<>();
                // A missing "branchcode" in the "session" preferences sends an empty branch_code.
                param.put("branch_code",sharedPreferences.getString("branchcode",""));

                return param;
            }
        };

        // A 20-second timeout with zero retries, so a slow server fails once and goes straight to
        // the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);





        return rootView;
    }

    private void Refine() {

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT ,
                TableRow.LayoutParams.WRAP_CONTENT);
        //setEquel Margin
        params.setMargins(3, 3, 2, 10);

        // The order here decides which list each heading's row reads: index 0 takes productGroups,
        // 1 productNames, 2 balanceQuantities and 3 reorderLevels in the branches below.
        String headings[]={"Product Group","Product name","Balance Qty.","Reorder Level"};


        //Static Table

        int margin = 50;
        int text_size = 20;
        TableLayout staticColumn =(TableLayout)view.findViewById(R.id.fixed_column);
        TableLayout scrollableColumn =(TableLayout)view.findViewById(R.id.scrollable_part);

        // For each heading, one row goes into scrollableColumn and one label into staticColumn,
        // and each is followed by a two-pixel gray line. Both tables therefore get the same
        // sequence of entries, and the labels line up with their rows.
        for (int i=0;i<headings.length;i++){
            TextView v = new TextView(getContext());
            v.setHeight(2);
            v.setBackgroundColor(Color.GRAY);
            row = new TableRow(getContext());
            row.setLayoutParams(params);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);


            // Each product adds a cell and a divider, so with 3 products a row holds 6 views:
            // cell, divider, cell, divider, cell, divider.
            for (int k = 0;k <productGroups.size();k++){
                if(i==0){
                    row.addView(makeTableRowWithText(productGroups.get(k).toString()  ,text_size ,margin ));
                    row.addView(br(row.getHeight()));
                }
                if(i==1){
                    row.addView(makeTableRowWithText(productNames.get(k).toString()  ,text_size ,margin ));
                    row.addView(br(row.getHeight()));
                }
                if(i==2){
                    row.addView(makeTableRowWithText(balanceQuantities.get(k).toString()  ,text_size ,margin ));
                    row.addView(br(row.getHeight()));
                }
                if(i==3){
                    row.addView(makeTableRowWithText(reorderLevels.get(k).toString()  ,text_size ,margin ));
                    row.addView(br(row.getHeight()));
                }
            }
            scrollableColumn.addView(row);


            TextView textView = makeTableRowWithText(headings[i]  ,text_size ,margin );
            // Heading labels are green with white text, which sets them apart from the
            // black-on-white data cells.
            textView.setBackgroundColor(Color.rgb(50, 150, 50));
            staticColumn.addView(textView);

            v.setWidth(staticColumn.getWidth());
            staticColumn.addView(v);

            textView.setTextColor(Color.WHITE);

            TextView v1 = new TextView(getContext());
            v1.setHeight(2);
            v1.setBackgroundColor(Color.GRAY);
            v1.setWidth(scrollableColumn.getWidth());;
            scrollableColumn.addView(v1);
        }
    }


    /**
     * Builds one black text cell at size 15 with small side padding, and returns it to the caller
     * for placement.
     */
    public TextView makeTableRowWithText(String text ,int textSize,int widthInPercentOfScreenWidth) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        rowTextView = new TextView(getContext());
        rowTextView.setText(text);
        rowTextView.setTextColor(Color.BLACK);
        rowTextView.setTextSize(15);
        rowTextView.setPadding(5, 1, 5, 1);
        return rowTextView;
    }


    /**
     * Returns a gray view 2 pixels wide; the later setHeight(30) overrides the first, so the view
     * is 30 high and serves as a vertical separator between cells.
     */
    public  TextView br(int height){
        TextView divider = new TextView(getContext());
        divider.setHeight(2);
        divider.setBackgroundColor(Color.GRAY);
        divider.setWidth(2);
        divider.setHeight(30);


        return divider;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
