/*
 * Shows the service details received as extras and lets the customer sign on a drawing pad. On
 * submit it posts those details together with the signature as a Base64 PNG. The inner Signature
 * view owns the bitmap that every stroke is drawn into: the clear button repaints it white and the
 * submit button reads it. The screen closes once the server answers, and the queue is released in
 * onDestroy.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes the customer's signature for the service chosen in allocatedserviceactivity and posts it
 * with the values that screen passed as extras.
 */
public class didgisign extends AppCompatActivity {

    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    TextView txtdetail;
    Button btnclear, btnsubmit;
    Signature signature;
    /**
     * Copied from the intent in onCreate and posted unchanged on submit; a missing extra is null.
     */
    String srno, emp, rem, status1, branchcode, Totalamt, Balanceamt, contractid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_didgisign);
        requestQueue = Volley.newRequestQueue(this);
        txtdetail = (TextView) findViewById(R.id.txtdetail);
        btnclear = (Button) findViewById(R.id.btnclear);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);

        srno = getIntent().getStringExtra("srno");
        emp = getIntent().getStringExtra("emp");
        rem = getIntent().getStringExtra("rem");
        status1 = getIntent().getStringExtra("status1");
        branchcode = getIntent().getStringExtra("branchcode");
        Totalamt = getIntent().getStringExtra("Totalamt");
        Balanceamt = getIntent().getStringExtra("Balanceamt");
        contractid = getIntent().getStringExtra("contractid");
        // A missing extra shows here as the word "null", since string concatenation prints null
        // that way.
        txtdetail.setText("Sr No : " + srno + "\nEmployee : " + emp + "\nRemark : " + rem + "\nStatus : " + status1
                + "\nTotal Amount : " + Totalamt + "\nBalance Amount : " + Balanceamt + "\nContract Id : " + contractid);

        // Added to signlayout with MATCH_PARENT. Its bitmap exists only after layout calls
        // onSizeChanged with the pad's size.
        signature = new Signature(this);
        ((LinearLayout) findViewById(R.id.signlayout)).addView(signature,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signature.clear();
            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pad goes to the server as a Base64 PNG, the form ServiceidNmAdp decodes.
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect. The image is encoded
                // once per tap, and getParams later captures this final string.
                signature.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                // Base64.DEFAULT wraps the output with line breaks, and those are posted as part
                // of the field.
                final String digitalSig = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

                // Not cancelable, so the screen takes no further taps, including a second submit,
                // until the request ends.
                progressDialog = ProgressDialog.show(didgisign.this, "", "Please wait...", false, false);
                StringRequest stringRequest = new StringRequest(Request.Method.POST, apilink.Get_Update_Service, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any answer from the server counts as success: the body is not read, and
                        // the screen closes.
                        progressDialog.dismiss();
                        Toast.makeText(didgisign.this, "Record updated", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(didgisign.this, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        // The form fields take the extras' names, plus digital_sig for the encoded
                        // image.
                        params.put("srno", srno);
                        params.put("emp", emp);
                        params.put("rem", rem);
                        params.put("status1", status1);
                        params.put("branchcode", branchcode);
                        params.put("Totalamt", Totalamt);
                        params.put("Balanceamt", Balanceamt);
                        params.put("contractid", contractid);
                        params.put("digital_sig", digitalSig);
                        return params;
                    }
                };
                // One attempt with a 20000 ms timeout and no retries.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
        });
    }

    /**
     * Signature pad: each finger move draws a line on a white bitmap the size of the view.
     */
    static class Signature extends View {
        Bitmap bitmap;
        Canvas canvas;
        /**
         * Black, 5-pixel, anti-aliased strokes on the white bitmap.
         */
        Paint paint = new Paint();
        /**
         * Point of the previous touch event, the start of the next line segment.
         */
        float lastX, lastY;

        public Signature(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(5f);
            paint.setAntiAlias(true);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Runs after the first layout and on every resize. Each call makes a fresh white
            // bitmap, so strokes drawn before a resize are lost.
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas c) {
            // The view only copies the bitmap to the screen; strokes reach the bitmap through
            // canvas in onTouchEvent.
            c.drawBitmap(bitmap, 0, 0, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only moves draw. A down event just records its point below, so each new stroke
            // starts where the finger lands instead of joining the last one. For example, lifting
            // at (100, 50) and pressing again at (10, 10) draws nothing between them.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                canvas.drawLine(lastX, lastY, event.getX(), event.getY(), paint);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            // Returning true claims the whole gesture, so move events keep arriving after the
            // down.
            return true;
        }

        public void clear() {
            // Fills the existing bitmap white rather than making a new one, so what was drawn is
            // gone from the next submit too.
            canvas.drawColor(Color.WHITE);
            invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(requestQueue);
    }
}
