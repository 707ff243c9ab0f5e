/*
 * Chooses the opening dashboard from the role saved in the "session" preferences. It then routes
 * each options-menu item either to a fragment placed in the one container or to a separate
 * activity. Fragments all go through show, which replaces whatever the container holds, so only
 * one of them is there at a time. The two range reports first pass through a dialog, and the typed
 * values travel on as fragment arguments or intent extras. Logout clears the session preferences
 * before returning to Login.
 */
package com.Valsavex.Main.scrm;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The signed-in home: opens on the dashboard of the stored role, and the options menu opens
 * every other screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Opened in onCreate; logout clears it, so it must be set before any menu item can run.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sharedPreferences = getSharedPreferences("session", MODE_PRIVATE);
        // Only on a fresh start. After a rotation the fragment manager puts back the screen that
        // was showing, and placing a dashboard here would replace it.
        if (savedInstanceState == null) {
            // Login stores the position chosen at sign-in as "role".
            if (sharedPreferences.getString("role", "").equals("Administrator")) {
                show(new Dashboard2());
            } else {
                // Any other role gets Dashboard1, and so does a missing one, which reads as the
                // empty default.
                show(new Dashboard1());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_dashboard1: show(new Dashboard1()); return true;
            case R.id.nav_dashboard2: show(new Dashboard2()); return true;
            case R.id.nav_branch: show(new Main6Activity()); return true;
            case R.id.nav_allocated: show(new allocatedserviceactivity()); return true;
            case R.id.nav_newcontract: show(new customercontractactivity()); return true;
            case R.id.nav_expenses: show(new expencesentry()); return true;
            case R.id.nav_enquiries: show(new viewallenquiry()); return true;
            case R.id.nav_contracts: show(new viewcontractdetail()); return true;
            case R.id.nav_customers: show(new viewcustomerdetail()); return true;
            case R.id.nav_invoices: show(new viewinvoicedetail()); return true;
            case R.id.nav_inventory: show(new StockInventory()); return true;
            case R.id.nav_reorder: show(new StockReorder()); return true;
            case R.id.nav_reorderlevel: show(new StockReorderlevel()); return true;
            case R.id.nav_stockdetail: show(new stockdetail()); return true;
            case R.id.nav_indents: show(new IndentApproval()); return true;
            case R.id.nav_loginids: show(new CreateUidpass()); return true;
            case R.id.nav_customer: show(new SpecifyPayment()); return true;
            case R.id.nav_graph: show(new Graph()); return true;
            // Material issues and reminders share askRange; the flag decides whether the customer
            // name is asked and where the answers go.
            case R.id.nav_matissues: askRange(true); return true;
            case R.id.nav_reminders: askRange(false); return true;
            // These open on top of this activity, which stays underneath for Back.
            case R.id.nav_complaints: startActivity(new Intent(this, ComplainNotRespond.class)); return true;
            case R.id.nav_payments: startActivity(new Intent(this, Main7Activity.class)); return true;
            case R.id.nav_invoicepdf: startActivity(new Intent(this, Main7Activitypdf.class)); return true;
            case R.id.nav_services: startActivity(new Intent(this, SpecCustomServices.class)); return true;
            case R.id.nav_logout:
                // commit writes the cleared preferences before it returns. finish drops this
                // screen, so Back from Login cannot reach the signed-in menu.
                sharedPreferences.edit().clear().commit();
                startActivity(new Intent(this, Login.class));
                finish();
                return true;
        }
        // Items not matched above are left to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is added to the back stack, so Back leaves the activity instead of stepping through
     * earlier fragments.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Asks for the date range (and for material issues the customer name) that contractactivity
     * and CustomerMatIssues need, then opens them with what was typed.
     */
    private void askRange(final boolean materialIssues) {
        View view = getLayoutInflater().inflate(R.layout.dialog_range, null);
        final EditText fromInput = view.findViewById(R.id.edtfrom);
        final EditText toInput = view.findViewById(R.id.edtto);
        final EditText nameInput = view.findViewById(R.id.edtcustname);
        // Locale.UK keeps the digits Western whatever the device language. Both fields start at
        // today as a four-digit year, then a two-digit month and day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date());
        fromInput.setText(today);
        toInput.setText(today);
        // GONE also frees the field's space when only dates are asked.
        nameInput.setVisibility(materialIssues ? View.VISIBLE : View.GONE);
        // Cancel has no listener and only closes the dialog. The fields are read when OK is
        // tapped, so edits made in the dialog are what get passed on. Nothing checks them, and
        // empty text goes through as it is.
        new AlertDialog.Builder(this).setView(view).setNegativeButton("Cancel", null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Material issues open as a fragment that reads its arguments; reminders
                        // start contractactivity with the dates as extras.
                        if (materialIssues) {
                            Bundle bundle = new Bundle();
                            bundle.putString("from", fromInput.getText().toString());
                            bundle.putString("to", toInput.getText().toString());
                            bundle.putString("name", nameInput.getText().toString());
                            Fragment fragment = new CustomerMatIssues();
                            fragment.setArguments(bundle);
                            show(fragment);
                        } else {
                            Intent intent = new Intent(MainActivity.this, contractactivity.class);
                            intent.putExtra("from", fromInput.getText().toString());
                            intent.putExtra("to", toInput.getText().toString());
                            startActivity(intent);
                        }
                    }
                }).show();
    }
}
