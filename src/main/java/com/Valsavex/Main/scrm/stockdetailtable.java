/*
 * Sends the chosen date range and the session's branch code as a POST to the stock details
 * endpoint, shows a blocking progress dialog while it waits, and lays out the answer as a table of
 * 17 columns. The response's Summary array is split field by field into parallel lists, one per
 * column, so index i of every list belongs to the same record. Only after the whole array is read
 * does Refine build a header row and one row per record, with a thin gray divider after each cell.
 * On a JSON error or a network error the dialog is dismissed and a toast is shown instead of the
 * table.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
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

public class stockdetailtable extends AppCompatActivity {
    RequestQueue requestQueue;
    private TextView recyclableTextView;
    /**
     * Parallel lists filled by onResponse in a single loop, so the filled ones hold the same
     * number of entries; Refine walks them by the size of productGroups. Each entry is the raw
     * string from the JSON record.
     */
    ArrayList itemBalances, salesPrices, discountAmounts, productDescriptions, vats, csts, locations, financialYears;
    ArrayList productGroups, typeInventories, productSubGroups, unusedListA, openQuantities, balanceQuantities, uomOpenValues, reorderLevels, uomRelValues, unusedListB, entryDates;
    ProgressDialog progressDialog;
    /**
     * The row being built; it is reassigned for the header and for each data row, so once Refine
     * ends it holds only the last row.
     */
    TableRow row;
    SharedPreferences sharedPreferences;
    /**
     * Used by Refine to print each parsed EntryDate again as yyyy-MM-dd with fixed Locale.UK
     * digits.
     */
    SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockdetailtable);
        // One queue for this screen, released again in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        productGroups = new ArrayList();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        typeInventories = new ArrayList();
        productSubGroups = new ArrayList();
        unusedListA = new ArrayList();
        openQuantities = new ArrayList();
        balanceQuantities = new ArrayList();
        uomOpenValues = new ArrayList();
        reorderLevels = new ArrayList();
        uomRelValues = new ArrayList();
        unusedListB = new ArrayList();
        entryDates = new ArrayList();
        itemBalances = new ArrayList();
        salesPrices = new ArrayList();
        discountAmounts = new ArrayList();
        productDescriptions = new ArrayList();
        vats = new ArrayList();
        csts = new ArrayList();
        locations = new ArrayList();
        financialYears = new ArrayList();
        // branchcode falls back to an empty string when the session preferences hold none.
        sharedPreferences = getSharedPreferences("session", MODE_PRIVATE);

        // The last argument makes the dialog not cancelable, so the screen stays blocked until one
        // of the two listeners below dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.stockdetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getJSONArray and each getString throw JSONException when a key is missing,
                    // which skips Refine. The lists may then hold the records read before the
                    // failure, but no table is drawn.
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        productGroups.add(jsonObject1.getString("prod_group"));
                        typeInventories.add(jsonObject1.getString("type_inventory"));
                        productSubGroups.add(jsonObject1.getString("prod_sub_group"));
                        openQuantities.add(jsonObject1.getString("Open_qty"));
                        balanceQuantities.add(jsonObject1.getString("Bal_qty"));
                        uomOpenValues.add(jsonObject1.getString("Uom_open"));
                        reorderLevels.add(jsonObject1.getString("reorder_level"));
                        uomRelValues.add(jsonObject1.getString("uom_rel"));
                        entryDates.add(jsonObject1.getString("EntryDate"));
                        itemBalances.add(jsonObject1.getString("W_item_Bal"));
                        salesPrices.add(jsonObject1.getString("Sales_Price"));
                        discountAmounts.add(jsonObject1.getString("dis_amt"));
                        productDescriptions.add(jsonObject1.getString("Prod_Desc"));
                        vats.add(jsonObject1.getString("vat"));
                        csts.add(jsonObject1.getString("cst"));
                        locations.add(jsonObject1.getString("location"));
                        financialYears.add(jsonObject1.getString("fin_year"));

                    }
                    progressDialog.dismiss();
                    // Called after the dialog is dismissed and only once every record is stored,
                    // so all the filled lists have equal length when Refine indexes them.
                    Refine();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(stockdetailtable.this, "Data not found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The toast text is the error's toString; no table is drawn on this path.
                Toast.makeText(stockdetailtable.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Keys match the extras stockdetail puts on the Intent; both values carry whatever
                // text the date fields held when the button was pressed.
                params.put("fromdate", getIntent().getStringExtra("fromdate"));
                params.put("todate", getIntent().getStringExtra("todate"));
                params.put("branchcode", sharedPreferences.getString("branchcode", ""));
                return params;
            }
        };
        // Sets a 20 second timeout and 0 retries, so the POST is sent once. A slow server ends in
        // onErrorResponse rather than in a repeated request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }


    /**
     * Builds the table once the lists are full: a gray 2px rule, a green header row with the 17
     * titles, one white row per record, and a closing dark green rule, all added to the
     * table_header layout. Each cell is followed by a br divider, so every row holds 34 views with
     * cells and dividers alternating.
     */
    private void Refine() {
        final TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        // Margins are left 3, top 3, right 2 and bottom 10 pixels. A single LayoutParams object is
        // shared by the header and all data rows.
        rowLayoutParams.setMargins(3, 3, 2, 10);
        // The order must match the order in which each data row adds its cells below.
        // HEADER_TITLES[8], Entry Date, is the only column whose value is reformatted.
        final String[] HEADER_TITLES =
                {"Product Group", "Type Inventory", "Product SubGroup", "Open Quantity", "Balance Quantity", "UOM Open", "Reorder Level", "Uom Rel", "Entry Date", "Item Balance", "Sales Price", "Discount Amount", "Product Description", "Vat", "Cst", "Location", "Financial Year"};
        final TableLayout topRow = (TableLayout) findViewById(R.id.table_header);
        final TableLayout bottomRow = (TableLayout) findViewById(R.id.scrollable_part);
        final int MIN_CELL_HEIGHT = 30;
        final int MIN_CELL_WIDTH = 50;
        TextView vdTop, vdBottom;
        TextView tempDiv = new TextView(this);
        tempDiv.setHeight(2);
        tempDiv.setBackgroundColor(Color.GRAY);
        row = new TableRow(this);
        row.setLayoutParams(rowLayoutParams);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.rgb(33, 210, 44));
        // Each title is added as a text cell followed by a divider; the same pairing repeats for
        // titles 0 through 16.
        row.addView(makeTableRowWithText(HEADER_TITLES[0], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[1], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[2], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[3], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[4], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[5], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[6], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[7], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[8], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[9], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[10], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[11], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[12], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[13], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[14], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[15], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        row.addView(makeTableRowWithText(HEADER_TITLES[16], MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
        vdTop = br(row.getHeight());
        row.addView(vdTop);

        // The gray rule is added first and the header after it, so the line sits above the titles.
        tempDiv.setWidth(topRow.getWidth());
        topRow.addView(tempDiv);
        topRow.addView(row);
        // One row per record. An empty Summary array gives the header and the two rules with no
        // data rows.
        for (int i = 0; i < productGroups.size(); i++) {
            row = new TableRow(this);
            row.setLayoutParams(rowLayoutParams);
            row.setGravity(Gravity.CENTER);
            row.setBackgroundColor(Color.WHITE);

            // Values are shown as the raw strings from the JSON, with no number formatting.
            row.addView(makeTableRowWithText(productGroups.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(typeInventories.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(productSubGroups.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(openQuantities.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(balanceQuantities.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(uomOpenValues.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(reorderLevels.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(uomRelValues.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            // EntryDate is parsed with the legacy Date(String) constructor and shown as
            // yyyy-MM-dd. Dashes become slashes first, so a yyyy-MM-dd date parses too.
            row.addView(makeTableRowWithText(dateFormat.format(new Date(entryDates.get(i).toString().replace('-', '/'))), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(itemBalances.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(salesPrices.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(discountAmounts.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(productDescriptions.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(vats.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(csts.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            row.addView(makeTableRowWithText(locations.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            // Last column; its divider below ends the row with a trailing line, as in the header.
            row.addView(makeTableRowWithText(financialYears.get(i).toString(), MIN_CELL_HEIGHT, MIN_CELL_WIDTH));
            vdBottom = br(row.getHeight());
            row.addView(vdBottom);

            // Data rows go into the same table_header layout as the header, directly below it in
            // record order.
            topRow.addView(row);
        }
        // A closing rule below the last data row, dark green to set it apart from the gray top
        // rule.
        TextView tempDiv1 = new TextView(this);
        tempDiv1.setHeight(2);
        tempDiv1.setBackgroundColor(Color.rgb(9, 107, 4));
        tempDiv1.setWidth(topRow.getWidth());
        topRow.addView(tempDiv1);

    }

    /**
     * Creates a new TextView on each call, so every cell is its own view; the recyclableTextView
     * field keeps only the last one made. Text is black at 15 scaled pixels, with 5px padding on
     * the sides and 1px at top and bottom.
     */
    public TextView makeTableRowWithText(String text, int minHeight, int widthInPercentOfScreenWidth) {
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int rowTextPadding = 5;
        recyclableTextView = new TextView(this);
        recyclableTextView.setText(text);
        recyclableTextView.setTextColor(Color.BLACK);
        recyclableTextView.setTextSize(15);
        recyclableTextView.setPadding(rowTextPadding, 1, rowTextPadding, 1);
        return recyclableTextView;
    }

    // Returns a 2px wide, 30px high gray vertical divider; the height argument is ignored.
    public TextView br(int dividerHeight) {
        TextView vdBottom = new TextView(this);
        vdBottom.setHeight(2);
        vdBottom.setBackgroundColor(Color.GRAY);
        vdBottom.setWidth(2);
        vdBottom.setHeight(30);
        return vdBottom;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
