/*
 * Shows one customer's payment records, using an "id" intent extra sent as "s" to the
 * payment-reminder endpoint. The "Summary" array is unpacked into per-record lists. Refine fills
 * the list with bill dates and cash amounts only. It fills the header from the last record's name,
 * total and balance, plus the "address" and "cell" intent extras. The intent must carry "id" when
 * the request is built, and "address" and "cell" are read in Refine. onDestroy releases the queue.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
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

public class SpecificCustomerPayment extends AppCompatActivity {

    /**
     * Per-record lists filled by index from the response; rows are read back by their position.
     */
    ArrayList customerNames, invoiceNumbers, receiptNumbers, totalAmounts, balanceAmounts, cashAmounts, billDates;
    RequestQueue requestQueue;
    ListView listView;
    TextView txtcname, txtcAddress, txtcCell, txttotAmount, txtBalAmount, txtBalNetAmount;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_customer_payment);

        txtcname = findViewById(R.id.txtnamedb);
        requestQueue = Volley.newRequestQueue(this);
        customerNames = new ArrayList();
        invoiceNumbers = new ArrayList();
        receiptNumbers = new ArrayList();
        totalAmounts = new ArrayList();
        balanceAmounts = new ArrayList();
        cashAmounts = new ArrayList();
        billDates = new ArrayList();
        txtcAddress = findViewById(R.id.txtaddressdb);
        txtcCell = findViewById(R.id.txtcelldb);
        txttotAmount = findViewById(R.id.txttotamount);
        txtBalAmount = findViewById(R.id.txtBalanceAmount);
        txtBalNetAmount = findViewById(R.id.txtnetAmount);
        listView = findViewById(R.id.lv);


        // Non-cancelable, so it stays up until one of the listeners below dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Please wait...", false, false);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.Single_User_Payment_Reminder, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobject = jsonArray.getJSONObject(i);
                        // Each record appends to five lists in one pass, keeping index i aligned
                        // across them.
                        customerNames.add(jobject.getString("Cust_Name"));
                        totalAmounts.add(jobject.getString("Total_Val"));
                        balanceAmounts.add(jobject.getString("Balancea"));
                        cashAmounts.add(jobject.getString("Cash_Amt"));
                        billDates.add(jobject.getString("Bill_Date"));
                    }
                    progressDialog.dismiss();
                    Refine();
                } catch (JSONException e) {
                    // Unlike ServiceIdName, a parse failure leaves this screen open with no rows.
                    progressDialog.dismiss();
                    Toast.makeText(SpecificCustomerPayment.this, "Data Not Foumd", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(SpecificCustomerPayment.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Reads the extra at send time. No retry policy is set on this request, so
                // Volley's default policy applies.
                params.put("s", getIntent().getExtras().getString("id").toString());
                return params;
            }
        };

        requestQueue.add(stringRequest);

    }

    private void Refine() {
        // With no records the method returns early, so the header fields stay as the layout set
        // them.
        if (customerNames.size() == 0) {
            Toast.makeText(this, "No Record Found", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The list rows show only bill date and cash amount per record.
            AdptSpecificpayment adp = new AdptSpecificpayment(SpecificCustomerPayment.this, billDates, cashAmounts);
            listView.setAdapter(adp);
        }
        int lengthOfArray = customerNames.size();
        // Uses the last record; for example, with 3 records the name comes from index 2.
        txtcname.setText(customerNames.get(lengthOfArray - 1).toString());
        // Address and phone come from the launching intent, not the server response.
        txtcAddress.setText(getIntent().getExtras().getString("address"));
        txtcCell.setText(getIntent().getExtras().getString("cell"));
        int lengthOfArray1 = totalAmounts.size();
        txttotAmount.setText(totalAmounts.get(lengthOfArray1 - 1).toString());
        int lengthOfArray2 = balanceAmounts.size();
        // The last record's balance is written to the net-amount view.
        txtBalNetAmount.setText(balanceAmounts.get(lengthOfArray2 - 1).toString());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
