/*
 * Fetches the stock inventory summary from the server with a single POST and shows it as a
 * ten-column table. onCreateView creates ten parallel lists, shows a progress dialog and queues
 * the request. The response listener copies each "Summary" entry into the lists at one shared
 * index, dismisses the dialog and calls Refine. Refine reads the lists back by that index and
 * appends a header row, one row per entry and two thin separator lines to the table_header layout.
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

public class StockInventory extends Fragment {


    TableRow row;
    View rootView;
    private TextView recyclableTextView;
    /**
     * Parallel raw lists of strings, one per column; position i in every list belongs to the same
     * inventory entry, which is how Refine rebuilds each row.
     */
    ArrayList serialNumbers,productIds,inventoryTypes,productNames,categoryNames,supplierNames,unitPrices,openQuantities,stockOnHand,updateEntryDates;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_stock_inventory, container, false);

        requestQueue = Volley.newRequestQueue(getContext());
        // New lists on every view creation, so a recreated view starts empty instead of showing
        // the previous fetch twice.
        serialNumbers= new ArrayList();
        productIds= new ArrayList();
        inventoryTypes= new ArrayList();
        productNames= new ArrayList();
        categoryNames= new ArrayList();
        supplierNames= new ArrayList();
        unitPrices= new ArrayList();
        openQuantities= new ArrayList();
        stockOnHand= new ArrayList();
        updateEntryDates= new ArrayList();

        // The user cannot cancel the dialog (last argument false), so it stays up until the
        // success or error listener, or onDestroyView, dismisses it.
        progressDialog = ProgressDialog.show(getContext(), "", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.GET_inventoryandroid,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON object with a "Summary" array, and every
                            // entry must carry all ten keys; a missing key throws JSONException
                            // and jumps to the catch without calling Refine. Example: if the third
                            // entry lacks "Unit_Price", serialNumbers through supplierNames hold
                            // three values, unitPrices and the later lists hold two, and nothing
                            // is drawn.
                            JSONObject jsonObject=new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                            // An empty array leaves the lists empty, and Refine then draws only
                            // the header and separators.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp=jsonArray.getJSONObject(i);
                                serialNumbers.add(temp.getString("s_no"));
                                productIds.add(temp.getString("Prod_ID"));
                                inventoryTypes.add(temp.getString("Type_Inventory"));
                                productNames.add(temp.getString("Prod_Name"));
                                categoryNames.add(temp.getString("Prod_Category_Name"));
                                supplierNames.add(temp.getString("Supplier_Name"));
                                unitPrices.add(temp.getString("Unit_Price"));
                                openQuantities.add(temp.getString("Open_Qty"));
                                stockOnHand.add(temp.getString("Stock_On_Hand"));
                                updateEntryDates.add(temp.getString("Update_Entry_Date"));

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
                // Concatenating with "" turns the error into its toString text, which the toast
                // shows.
                Toast.makeText(getContext(),""+error,Toast.LENGTH_SHORT).show();


            }
        })  {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> parameter = new HashMap<>();

                return parameter;
            }
        };

        // 20000 ms timeout, 0 retries and backoff multiplier 1. With no retries the multiplier
        // never applies, so a server slower than 20 seconds ends in the error listener after a
        // single attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1f));

        requestQueue.add(stringRequest);
        return rootView;
    }
    /**
     * Builds the whole table from the lists. It appends to the layout without clearing it, so each
     * call adds another header and another full set of rows.
     */
    public void Refine() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(3, 3, 2, 10);

        // Header labels are in the same order as the cells of each data row below; changing one
        // order without the other misaligns the columns.
        String s[] = {"Serial No","Product Id","Type of Inventory","Product Name","Pro_Category Name","Suppliesr Name","Unit_Price","Open Quantity","Stock_on Hand","update_Entry Date"};
        TableLayout tableHead = (TableLayout) rootView.findViewById(R.id.table_header);

        TableLayout tableBody = (TableLayout) rootView.findViewById(R.id.scrollable_part);
        TextView v = new TextView(getContext());
        v.setHeight(2);
        v.setBackgroundColor(Color.GRAY);

        // Header row: each of the ten labels is followed by a divider, giving twenty children, the
        // same pattern as every data row so the columns line up.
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
        row.addView(makeTableRowWithText(s[4], 30, 50));
        row.addView(br(row.getHeight()));
        row.addView(makeTableRowWithText(s[5], 30, 50));
        row.addView(br(row.getHeight()));
        row.addView(makeTableRowWithText(s[6], 30, 50));
        row.addView(br(row.getHeight()));
        row.addView(makeTableRowWithText(s[7], 30, 50));
        row.addView(br(row.getHeight()));
        row.addView(makeTableRowWithText(s[8], 30, 50));
        row.addView(br(row.getHeight()));
        row.addView(makeTableRowWithText(s[9], 30, 50));
        row.addView(br(row.getHeight()));
        v.setWidth(tableHead.getWidth());

        // The gray line is added before the header row, so it sits above the header.
        tableHead.addView(v);

        tableHead.addView(row);

        // The row count comes from serialNumbers alone; after a full parse the other nine lists
        // have the same length, which the get(i) calls below rely on.
        for(int i=0 ;i<serialNumbers.size();i++) {
            row = new TableRow(getContext());
            row.setLayoutParams(params);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);

            row.addView(makeTableRowWithText(serialNumbers.get(i).toString(), 30, 50));
            row.addView(br(row.getHeight()));
            SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

            row.addView(makeTableRowWithText(productIds.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));
            row.addView(makeTableRowWithText(inventoryTypes.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));
            row.addView(makeTableRowWithText(productNames.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));
            row.addView(makeTableRowWithText(categoryNames.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));

            row.addView(makeTableRowWithText(supplierNames.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));

            row.addView(makeTableRowWithText(unitPrices.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));

            row.addView(makeTableRowWithText(openQuantities.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));



            row.addView(makeTableRowWithText(stockOnHand.get(i).toString(), 30, 50));

            row.addView(br(row.getHeight()));



            // The date text is parsed by the Date(String) constructor and reformatted as
            // yyyy-MM-dd. Text that constructor cannot parse throws IllegalArgumentException,
            // which is not a JSONException and so is not caught by the handler around the Refine
            // call.
            row.addView(makeTableRowWithText(f.format(new Date((updateEntryDates.get(i).toString()))), 30, 50));

            row.addView(br(row.getHeight()));

            tableHead.addView(row);
        }

        TextView v1 = new TextView(getContext());
        v1.setHeight(2);
        v1.setBackgroundColor(Color.rgb(9,107,4));
        v1.setWidth(tableHead.getWidth());

        tableHead.addView(v1);
    }
    /**
     * Returns a new cell on each call: black text at 18 sp with 5 px side padding. The
     * recyclableTextView field only ever holds the most recent cell.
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
        // Fixed gray strip, 2 px wide and 39 px tall, so every divider has the same size in the
        // header and data rows.
        TextView v= new TextView(getContext());
        v.setBackgroundColor(Color.GRAY);
        v.setWidth(2);
        v.setHeight(39);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Answers still on their way are dropped with the view, and the queue's threads end. Their
        // listeners no longer dismiss the dialog, so it is dismissed here.
        progressDialog.dismiss();
        RequestQueues.release(requestQueue);
    }
}
