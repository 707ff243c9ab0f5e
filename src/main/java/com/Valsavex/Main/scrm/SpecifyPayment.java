/*
 * Collects a customer id, a customer name or both, and passes them to one of four follow-up
 * screens. Each of the four text views works as a link with the same handler body: it refuses when
 * both fields are empty, and otherwise writes both values to the "session" preferences under "cid"
 * and "cname" and starts its own activity, which can read them back from there. The values are
 * read at tap time, so the next screen gets whatever is typed just before the tap.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Fragment holding the lookup form; its fields are bound once in onCreateView and read by the
 * click listeners afterwards.
 */
public class SpecifyPayment extends Fragment {
    View rootView;
    TextView txtpayment, txtservices, txtcomplain,txtcontract;
    EditText edtid, edtname;
    Button btnsearch;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        rootView = inflater.inflate(R.layout.activity_specify_payment, container, false);

        requestQueue= Volley.newRequestQueue(getContext());
        // The id field is the layout view edtname and the name field is edtcusname; this pairing
        // decides which value lands under "cid" and which under "cname".
        edtid = (EditText) rootView.findViewById(R.id.edtname);
        edtname = (EditText) rootView.findViewById(R.id.edtcusname);

        txtpayment = (TextView) rootView.findViewById(R.id.txtpayment);
        txtservices = (TextView) rootView.findViewById(R.id.txtservices);
        txtcomplain = (TextView) rootView.findViewById(R.id.txtcomp);
        txtcontract = (TextView) rootView.findViewById(R.id.txtcontract);
        btnsearch = (Button) rootView.findViewById(R.id.btnsearch);



        txtcomplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is rejected only when both fields are empty; one filled field is enough.
                // Text is not trimmed, so a single space counts as filled. Example: id "42" with
                // an empty name passes, and "cname" is then stored as an empty string.
                if (edtid.getText().toString().equals("") && edtname.getText().toString().equals("")){
                    Toast.makeText(getContext(),"Enter Id/Name or Both",Toast.LENGTH_SHORT).show();
                }
                else {

                    // Both keys are written on every accepted tap, even when one is empty, so a
                    // value left from an earlier lookup is replaced rather than kept.
                    sharedPreferences = getContext().getSharedPreferences("session",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cid",edtid.getText().toString());
                    editor.putString("cname",edtname.getText().toString());
                    // commit writes synchronously before returning, so the stored pair is in place
                    // before the next screen starts.
                    editor.commit();
                    Intent i=new Intent(getContext(),Complainid.class);
                    startActivity(i);
                }
            }
        });
        // Same check and same stored keys as above; only the target screen differs, here Contract.
        txtcontract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtid.getText().toString().equals("") && edtname.getText().toString().equals("")){
                    Toast.makeText(getContext(),"Enter Id/Name or Both",Toast.LENGTH_SHORT).show();
                }
                else {

                    sharedPreferences = getContext().getSharedPreferences("session",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cid",edtid.getText().toString());
                    editor.putString("cname",edtname.getText().toString());
                    editor.commit();
                    Intent i=new Intent(getContext(),Contract.class);
                    startActivity(i);
                }
            }
        });

        // Same check and stored keys; opens ServiceIdName.
        txtservices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtid.getText().toString().equals("") && edtname.getText().toString().equals("")){
                    Toast.makeText(getContext(),"Enter Id/Name or Both",Toast.LENGTH_SHORT).show();
                }
                else {

                    sharedPreferences = getContext().getSharedPreferences("session",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cid",edtid.getText().toString());
                    editor.putString("cname",edtname.getText().toString());
                    editor.commit();
                    Intent i=new Intent(getContext(),ServiceIdName.class);
                    startActivity(i);
                }
            }
        });

        // Same check and stored keys; opens PaymentIdName.
        txtpayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtid.getText().toString().equals("") && edtname.getText().toString().equals("")){
                    Toast.makeText(getContext(),"Enter Id/Name or Both",Toast.LENGTH_SHORT).show();
                }
                else {

                    sharedPreferences = getContext().getSharedPreferences("session",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("cid",edtid.getText().toString());
                    editor.putString("cname",edtname.getText().toString());
                    editor.commit();
                    Intent i=new Intent(getContext(),PaymentIdName.class);
                    startActivity(i);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queue carries no requests; its threads end with the view.
        requestQueue.stop();
    }
}
