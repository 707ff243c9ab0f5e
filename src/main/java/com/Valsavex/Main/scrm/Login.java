/*
 * Signs a user in against the server and stores the session in the "session" preferences, or
 * forwards straight to MainActivity when a user is already stored. For a new sign-in, onCreate
 * posts three lookups whose answers fill the position, branch and financial-year spinners, each
 * behind its own loading dialog. The login button posts the typed name and password, the selected
 * position and the branch code at the chosen branch's index. Refine then matches the returned rows
 * against the typed values and writes the session. While the screen is open, location updates post
 * the coordinates and time to the server.
 */
package com.Valsavex.Main.scrm;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements LocationListener {

    FloatingActionButton loginButton;
    EditText userNameField, passwordField;
    RequestQueue rq;
    /**
     * Filled from one login answer: index i of each list describes the same returned row, and
     * Refine reads them together by that index.
     */
    ArrayList userNames, passwords, positions, employeeIds, employeeNames;
    SharedPreferences sp;
    Spinner positionSpinner, branchSpinner, finYearSpinner;
    CatLoadingView mView, mView2, mView3, mView4, mView5;
    LocationManager locationManager;
    /**
     * role and bramch are set on each login tap and read later by getParams and Refine, so they
     * keep the choices made at the tap even if the spinners change before the answer.
     */
    String role = "Administrator", bramch, fyear="2017-2018";
    /**
     * Last reported coordinates, written by onLocationChanged just before the GPS request reads
     * them in getParams.
     */
    double lat, lang;
    String mprovider;
    /**
     * branch and branchid are appended in step from the same rows, so the branch spinner's
     * position indexes the matching code in branchid.
     */
    ArrayList userposition, branch, userpositionid, branchid, finyear;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        rq = Volley.newRequestQueue(this);
        sp = getSharedPreferences("session", MODE_PRIVATE);
        // A non-empty stored user means a session exists; the screen finishes at once and none of
        // the views, lists or locationManager below are set up.
        if (!sp.getString("user", "").equals("")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            userNames = new ArrayList();
            passwords = new ArrayList();
            positions = new ArrayList();
            employeeIds = new ArrayList();
            employeeNames = new ArrayList();
            userposition = new ArrayList();
            branch = new ArrayList();
            userpositionid = new ArrayList();
            branchid = new ArrayList();
            ////fin year arraylist
            finyear=new ArrayList();

            branchSpinner = (Spinner) findViewById(R.id.spinner9);
            positionSpinner = (Spinner) findViewById(R.id.spinner10);
            finYearSpinner=(Spinner) findViewById(R.id.spinner11);


            // Three loading dialogs are shown at once, one per lookup; each request dismisses its
            // own dialog on success, on a JSON error and on a network error.
            mView3 = new CatLoadingView();
            mView3.show(getSupportFragmentManager(), "");
            // No getParams override, so this POST carries no form fields; position names and ids
            // are appended in step.
            StringRequest user_position = new StringRequest(Request.Method.POST, apilink.user_position, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                userposition.add(object.getString("Position_Desc"));
                                userpositionid.add(object.getString("Position_Id"));
                            }
                            mView3.dismiss();
                            // The adapter is set only after the loop, so the spinner's selection
                            // stays null until a full, non-empty answer arrives, which the login
                            // check relies on.
                            positionSpinner.setAdapter(new ArrayAdapter(Login.this, android.R.layout.simple_list_item_1, userposition));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView3.dismiss();
                            Toast.makeText(Login.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mView3.dismiss();
                    Toast.makeText(Login.this, "" + error, Toast.LENGTH_SHORT).show();
                }
            });

            user_position.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rq.add(user_position);


            mView4 = new CatLoadingView();
            mView4.show(getSupportFragmentManager(), "");
            // Same pattern as the position lookup; branch names go to the spinner while their
            // codes wait in branchid for the login tap.
            StringRequest user_Branch = new StringRequest(Request.Method.POST, apilink.user_Branch, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                branch.add(object.getString("Branch_Name"));
                                branchid.add(object.getString("Branch_code"));
                            }
                            mView4.dismiss();
                            branchSpinner.setAdapter(new ArrayAdapter(Login.this, android.R.layout.simple_list_item_1, branch));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView4.dismiss();
                            Toast.makeText(Login.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mView4.dismiss();
                    Toast.makeText(Login.this, "" + error, Toast.LENGTH_SHORT).show();
                }
            });

            user_Branch.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rq.add(user_Branch);


            mView5 = new CatLoadingView();
            mView5.show(getSupportFragmentManager(), "");
            // Only the year text is kept; Refine stores the selected entry in the session as
            // finyear.
            StringRequest fin_year = new StringRequest(Request.Method.POST, apilink.fin_year, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);
                                finyear.add(object.getString("Fin_Year"));

                            }
                            mView5.dismiss();
                            finYearSpinner.setAdapter(new ArrayAdapter(Login.this, android.R.layout.simple_list_item_1, finyear));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mView5.dismiss();
                            Toast.makeText(Login.this, "" + e, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mView5.dismiss();
                    Toast.makeText(Login.this, "" + error, Toast.LENGTH_SHORT).show();
                }
            });

            fin_year.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rq.add(fin_year);




            // From here on rq names a new queue: the three lookups already added stay on the
            // earlier one, while the login and GPS requests and the release in onDestroy use this
            // one.
            loginButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);
            rq = Volley.newRequestQueue(this);
            userNameField = (EditText) findViewById(R.id.e1);
            passwordField = (EditText) findViewById(R.id.e2);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three lists must have loaded before a sign-in can name a position, branch and year.
                    if (positionSpinner.getSelectedItem() == null || branchSpinner.getSelectedItem() == null || finYearSpinner.getSelectedItem() == null) {
                        Toast.makeText(Login.this, "Lists not loaded", Toast.LENGTH_SHORT).show();
                    } else if (!userNameField.getText().toString().equals("") && !passwordField.getText().toString().equals("")) {
                        role = positionSpinner.getSelectedItem().toString();
                        // Maps the chosen branch name to its code by position, e.g. picking the
                        // second name sends branchid.get(1).
                        bramch = branchid.get(branchSpinner.getSelectedItemPosition()).toString();
                        mView = new CatLoadingView();
                        mView.show(getSupportFragmentManager(), "");
                        // Posts the credentials with role and branch; the answer's rows are
                        // matched locally in Refine rather than trusted as a yes or no.
                        StringRequest login = new StringRequest(Request.Method.POST, apilink.user_login, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                {
                                    try {
                                        // Any JSON failure, including a body without a Summary
                                        // array, is reported as wrong credentials rather than as a
                                        // parse error.
                                        JSONObject jsonObject = new JSONObject(response.toString());
                                        JSONArray jsonArray = jsonObject.getJSONArray("Summary");
                                        // Only this answer's rows are matched.
                                        userNames.clear();
                                        passwords.clear();
                                        positions.clear();
                                        employeeIds.clear();
                                        employeeNames.clear();
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject object = jsonArray.getJSONObject(i);
                                            userNames.add(object.getString("First_Name"));
                                            passwords.add(object.getString("password"));
                                            positions.add(object.getString("position_desc"));
                                            employeeIds.add(object.getString("Employee_id"));
                                            employeeNames.add(object.getString("Name"));

                                        }
                                        mView.dismiss();
                                        Refine();
                                    } catch (JSONException e) {

                                        Toast.makeText(Login.this, "Wrong Userid and Password", Toast.LENGTH_SHORT).show();
                                        mView.dismiss();

                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                mView.dismiss();
                                Toast.makeText(Login.this, "" + error, Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("user_name", userNameField.getText().toString());
                                params.put("pass", passwordField.getText().toString());
                                params.put("role", role);
                                params.put("branch_code", bramch);
                                return params;
                            }
                        };
                        // 20-second timeout with no retries, so one tap sends one login request.
                        login.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        rq.add(login);
                    } else {
                        Toast.makeText(Login.this, "Please enter Userid or Password", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Reports the location through onLocationChanged while the login screen is open.
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // With enabledOnly false the best provider is picked even if it is switched off.
            // Updates come at most about once a minute, and only after the device moves 10 metres.
            mprovider = locationManager.getBestProvider(new Criteria(), false);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(mprovider, 60000, 10, this);
            } else {
                // Request code 1; onRequestPermissionsResult starts the updates if the user grants
                // it.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only fine location was asked for, so the first result decides; the request code is not
        // checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(mprovider, 60000, 10, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager stays null when a stored session forwards straight to MainActivity.
        if (locationManager != null) {
            // Stops the listener so location callbacks no longer reach a destroyed screen.
            locationManager.removeUpdates(this);
        }
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(rq);
    }

    /**
     * Accepts the login only when a returned row matches the typed name, the password and the
     * selected position exactly, case included. The first match writes the session, opens
     * MainActivity and finishes. An empty answer finishes the screen after its toast, while rows
     * with no match leave the screen open for another try.
     */
    private void Refine() {
        if (userNames.size() == 0) {
            Toast.makeText(Login.this, "Invalid User", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            boolean b = true;
            for (int i = 0; i < userNames.size(); i++) {
                if (userNames.get(i).toString()
                        .equals(userNameField.getText().toString())
                        && passwords.get(i).toString()
                        .equals(passwordField.getText().toString()) && positions.get(i).toString().equals(role)) {
                    b = false;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("user", userNames.get(i).toString());
                    editor.putString("role", positions.get(i).toString());
                    editor.putString("empid", employeeIds.get(i).toString());
                    editor.putString("name", employeeNames.get(i).toString());
                    editor.putString("branchcode", bramch);
                    // Read when the answer arrives, not at the tap, so a year changed in between
                    // is the one stored.
                    editor.putString("finyear",finYearSpinner.getSelectedItem().toString());
                    Toast.makeText(this, bramch, Toast.LENGTH_SHORT).show();
                    // commit writes synchronously, so the session is on disk before MainActivity
                    // starts and reads it.
                    editor.commit();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    break;
                }
            }
            if (b) {
                Toast.makeText(this, "Invalid Username and Password", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update shows a new loading dialog and posts "lat,lng", e.g. "12.5,77.25", with the
        // current Date's text and the stored user, which is empty before sign-in.
        lat = location.getLatitude();
        lang = location.getLongitude();
        mView2 = new CatLoadingView();
        mView2.show(getSupportFragmentManager(), "");
        StringRequest Get_Update_GPS = new StringRequest(Request.Method.POST, apilink.Get_Update_GPS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mView2.dismiss();
                Toast.makeText(Login.this, "success", Toast.LENGTH_SHORT).show();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mView2.dismiss();
                Toast.makeText(Login.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Location", lat + "," + lang);
                params.put("Time", new Date() + "");
                params.put("Name1", sp.getString("user", ""));
                return params;
            }
        };
        Get_Update_GPS.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(Get_Update_GPS);


    }


    /**
     * Required by LocationListener; status and provider changes are ignored here and in the two
     * methods below.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
