/*
 * Fetches one invoice from the server by the number the user types, draws it as a one-page service
 * invoice PDF with iText, and opens it in an installed PDF viewer. A button click posts the number
 * and the session's branch code with Volley. The JSON "Summary" array in the reply is split field
 * by field into parallel string lists held as fields. refine() then reads index 0 of those lists,
 * writes the file under external storage and passes its name to viewPdf. The lists must be filled
 * before refine() runs, so it is called only from the response handler.
 */
package com.Valsavex.Main.scrm;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Section;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.CMYKColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose state lives in instance fields shared between the click handler, the Volley
 * callbacks and refine().
 */
public class Main7Activitypdf extends AppCompatActivity  {

    ListView listView;
    /**
     * Parallel lists: position i in each holds one field of element i of the "Summary" array. They
     * are cleared and refilled together in the response handler.
     */
    ArrayList<String> invo = new ArrayList<String>();
    ArrayList<String> invodate = new ArrayList<String>();
    ArrayList<String> customername = new ArrayList<String>();
    ArrayList<String> customeraddress = new ArrayList<String>();
    ArrayList<String> phoneno = new ArrayList<String>();
    ArrayList<String> fromcon = new ArrayList<String>();
    ArrayList<String> tocon = new ArrayList<String>();
    ArrayList<String> typeservice = new ArrayList<String>();
    ArrayList<String> intervalservice = new ArrayList<String>();
    ArrayList<String> qty = new ArrayList<String>();
    ArrayList<String> total = new ArrayList<String>();
    ArrayList<String> servicetax = new ArrayList<String>();
     ArrayList<String> grandTotal = new ArrayList<String>();
    /**
     * Amt is filled from "net_amt" and necamt from "amt"; the PDF prints Amt under "Rate" and
     * necamt under "Amount".
     */
    ArrayList<String> Amt = new ArrayList<String>();
    ArrayList<String> frequency = new ArrayList<String>();
    ArrayList<String> necamt = new ArrayList<String>();
    /**
     * Filled from the same "interval_service" key as intervalservice.
     */
    ArrayList<String> serviceinterval = new ArrayList<String>();

    Button btnbill;
    ProgressBar progressBar;
    EditText edtinvoic;
  
    SharedPreferences SP;
    /**
     * Every request from this screen posts to this one endpoint.
     */
    String url = apilink.GET_invoicepdfandroid;
    ProgressDialog progressDialog;
    RequestQueue rq;
    /**
     * Held as a field so the finally block in refine() can close whichever instance that call
     * created.
     */
    Document document;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main7_activitypdf);
        // One request queue per activity, created here and passed to RequestQueues.release in
        // onDestroy.
        rq= Volley.newRequestQueue(this);
        btnbill=(Button)findViewById(R.id.btnpdf);
        // The "session" preferences supply the branch code sent with each request; a missing key
        // sends an empty string.
        SP= getSharedPreferences("session", MODE_PRIVATE);
        edtinvoic=(EditText)findViewById(R.id.edtinvoice);


        btnbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text shows the toast in the else branch and sends nothing; any other text,
                // spaces included, is posted as typed.
                if (!edtinvoic.getText().toString().equals("")) {
                    // The dialog cannot be cancelled by the user, so each branch of both listeners
                    // dismisses it.
                    progressDialog = ProgressDialog.show(Main7Activitypdf.this, "", "Please wait...", false, false);
                    StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // A reply without a "Summary" array throws here, before the lists
                                // are cleared, so the previous invoice's values stay in them and
                                // the toast shows the error.
                                JSONObject root = new JSONObject(response.toString());
                                JSONArray data = root.getJSONArray("Summary");
                                // Emptied on each answer, so index 0 is this answer's invoice.
                                invo.clear();
                                invodate.clear();
                                customername.clear();
                                customeraddress.clear();
                                phoneno.clear();
                                fromcon.clear();
                                tocon.clear();
                                typeservice.clear();
                                intervalservice.clear();
                                qty.clear();
                                total.clear();
                                servicetax.clear();
                                grandTotal.clear();
                                Amt.clear();
                                frequency.clear();
                                necamt.clear();
                                serviceinterval.clear();
                                // getString throws JSONException on any missing key, so one
                                // incomplete element stops the loop and refine() is not called. An
                                // empty array leaves every list empty, and get(0) in refine() then
                                // throws, which refine() catches and shows as a toast.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.getJSONObject(i);
                                    invo.add(object.getString("Inv_No"));
                                    invodate.add(object.getString("Inv_Date"));
                                    customername.add(object.getString("Cust_Name"));
                                    customeraddress.add(object.getString("Cust_Add"));
                                    phoneno.add(object.getString("Phone_No"));
                                    fromcon.add(object.getString("From_Con"));
                                    tocon.add(object.getString("To_Con"));
                                    typeservice.add(object.getString("type_service"));
                                    intervalservice.add(object.getString("interval_service"));
                                    qty.add(object.getString("qty"));
                                    total.add(object.getString("Tot_Amt"));
                                    servicetax.add(object.getString("Service_tax"));
                                    grandTotal.add(object.getString("G_Tot"));
                                    necamt.add(object.getString("amt"));
                                    Amt.add(object.getString("net_amt"));
                                    frequency.add(object.getString("frequency"));
                                    serviceinterval.add(object.getString("interval_service"));

                                }
                                // The dialog closes before refine() runs, and the PDF is then
                                // built on the main thread inside this callback.
                                progressDialog.dismiss();

                                refine();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Main7Activitypdf.this, "" + e, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            Toast.makeText(Main7Activitypdf.this, "" + error, Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Sent as two form fields of the POST body: invno from the text field
                            // and branch_code from the session.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("invno", edtinvoic.getText().toString());
                            map.put("branch_code", SP.getString("branchcode", ""));
                            return map;
                        }
                    };
                    int socketTimeout = 20000;//20 seconds, no retries
                    // Arguments are timeout in milliseconds, maximum retries and backoff
                    // multiplier; with zero retries the multiplier is never used.
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    request.setRetryPolicy(policy);
                    rq.add(request);
                }  else {
                    Toast.makeText(Main7Activitypdf.this, "Enter Invoice Number", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the PDF from element 0 of each list and then opens it. Any exception, such as an
     * empty list, an unreadable date or a rejected file name, is caught below and shown as a
     * toast, and viewPdf is not reached because it is the last step of the try. The finally block
     * closes the document in every case.
     */
    public void refine(){


        document = new Document();

        try {
            // The folder is "Dir" at the root of external storage. The result of mkdirs is not
            // checked, so a folder that could not be made surfaces as an exception when the file
            // stream opens.
            String dest = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Dir";
            File folder = new File(dest);
            if(!folder.exists()){
                folder.mkdirs();

            }

            // The name is the customer name, a space and the invoice number, with no extension;
            // for example, customer "A" and invoice "12" give the file "A 12".
            String fileName = customername.get(0).toString() + " " + invo.get(0).toString();
            File file = new File(folder, fileName);
            // The canonical path resolves ".." and symbolic links, so a name such as "../x 1"
            // resolves outside the folder and is rejected before any file is created. Appending
            // the separator keeps a sibling folder such as "Dir2" from passing the prefix test.
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            FileOutputStream output = new FileOutputStream(file);
            // The writer must be bound to the document before document.open(), or the opened
            // document has no output.
            PdfWriter writer = PdfWriter.getInstance(document, output);

            document.open();
            String key = "";

            // An empty-titled chapter with numbering depth 0 prints no chapter number; section2
            // collects all flowing content and is added to the document in one step near the end.
            Chapter chapter = new Chapter(key, 0);
            chapter.setNumberDepth(0);
            Section section2 = chapter.addSection(key);

            // header text drawn at absolute positions
            PdfContentByte cb = writer.getDirectContent();

            // Standard Helvetica in the CP1252 encoding, not embedded in the file.
            BaseFont bfHelvetica = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

            // Each header line uses the same save, begin text, draw, end text, restore sequence,
            // so font settings do not leak into later drawing.
            cb.saveState();
            cb.beginText();
            // Coordinates are in points from the page's lower-left corner; the three header lines
            // share x 300 and step down 20 points from y 750. This text is drawn directly on the
            // page, outside section2's flow.
            cb.moveText(300, 750);
            cb.setFontAndSize(bfHelvetica, 14);
            cb.showText(  "Acme Hygiene Pvt.ltd");
            cb.endText();
            cb.restoreState();

            cb = writer.getDirectContent();

            bfHelvetica = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

            cb.saveState();
            cb.beginText();
            cb.moveText(300, 730);
            cb.setFontAndSize(bfHelvetica, 14);
            cb.showText(   "Pest Control");
            cb.endText();
            cb.restoreState();

            cb = writer.getDirectContent();

            bfHelvetica = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

            cb.saveState();
            cb.beginText();
            cb.moveText(300, 710);
            cb.setFontAndSize(bfHelvetica, 14);
            cb.showText( "Sample City");
            cb.endText();
            cb.restoreState();

            // The drawable is decoded to a bitmap and re-encoded as PNG bytes for iText; PNG
            // ignores the quality value of 100.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),  R.drawable.plogo);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            Image image = Image.getInstance(stream.toByteArray());
            // The logo is forced to 120 by 120 points whatever its aspect ratio.
            image.scaleAbsolute(120, 120);
            section2.add(image);

            Paragraph elements = new Paragraph("SERVICE INVOICE", FontFactory.getFont("Helvetica-Bold", 16, Font.BOLD, new CMYKColor(0, 255, 2555, 17)));
            elements.setAlignment(Paragraph.ALIGN_CENTER);
            section2.add(elements);

            Paragraph elements2 = new Paragraph("_____________________________________________________________________________");
            elements2.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements2);

            // Six columns: the first six cells are headers, and the six values added after them
            // fill the second row in the same order. Adding one cell more or fewer would shift
            // every later value into the wrong column.
            PdfPTable table = new PdfPTable(6);
            table.setWidthPercentage(100);
            table.setSpacingBefore(20f);
            table.setSpacingAfter(20f);

            PdfPCell cell1 = new PdfPCell(new Phrase("Invoice Date"));
            table.addCell(cell1);
            // Every date cell is reformatted as year-month-day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

            PdfPCell cell2 = new PdfPCell(new Phrase("Contact Period"));
            table.addCell(cell2);

            PdfPCell cell3 = new PdfPCell(new Phrase("Contact Date"));
            table.addCell(cell3);

            PdfPCell cell4 = new PdfPCell(new Phrase("Invoice No"));
            table.addCell(cell4);

            PdfPCell cell5 = new PdfPCell(new Phrase("Book No"));
            table.addCell(cell5);

            PdfPCell cell6 = new PdfPCell(new Phrase("Contact No"));
            table.addCell(cell6);

            // new Date(String) parses with the legacy Date.parse rules; a server string it cannot
            // read throws IllegalArgumentException, which refine() catches.
            table.addCell((sdf.format(new Date(invodate.get(0).toString()))));
            // The period cell joins the formatted "From_Con" and "To_Con" dates with " To ".
            table.addCell((sdf.format(new Date(fromcon.get(0).toString()))) + " To " + (sdf.format(new Date(tocon.get(0).toString()))));

            table.addCell((sdf.format(new Date(fromcon.get(0).toString()))));
            table.addCell(invo.get(0).toString());
            // The "Book No" column is left blank.
            table.addCell("");
            table.addCell(phoneno.get(0).toString());
            section2.add(table);




            Paragraph elements1 = new Paragraph("_____________________________________________________________________________");
            elements1.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements1);

            Paragraph elements11 = new Paragraph("To.", FontFactory.getFont("Helvetica-Bold", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements11.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements11);

            Paragraph elements12 = new Paragraph(customername.get(0).toString(), FontFactory.getFont("Helvetica-Bold", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements12.setAlignment(Paragraph.ALIGN_CENTER);
            section2.add(elements12);

            Paragraph elements13 = new Paragraph(customeraddress.get(0).toString(), FontFactory.getFont("Helvetica-Bold", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements13.setAlignment(Paragraph.ALIGN_CENTER);
            section2.add(elements13);

            Paragraph elements21 = new Paragraph("_____________________________________________________________________________");
            elements21.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements21);

            // Five columns: the first row is the serial label plus four detail cells. The second
            // row is the "Total Amount" cell spanning three columns plus two single cells, 3 + 1 +
            // 1 = 5.
            PdfPTable table2 = new PdfPTable(5);
            table2.setWidthPercentage(100);

            table2.setSpacingAfter(20f);
            table2.setSpacingBefore(20f);
            table2.setSpacingAfter(20f);

            PdfPCell tcell1 = new PdfPCell(new Phrase("Serial No."));
            table2.addCell(tcell1);

            // Newlines inside a Phrase become line breaks within the cell, so the service type,
            // frequency and interval stack on separate lines.
            PdfPCell tcell2 = new PdfPCell(new Phrase("Description : " + "\n" + typeservice.get(0).toString() + "\n" +  frequency.get(0).toString() + "\n" + serviceinterval.get(0).toString()));
            table2.addCell(tcell2);

            PdfPCell tcell3 = new PdfPCell(new Phrase("Quantity: " + "\n" + qty.get(0).toString()));
            table2.addCell(tcell3);

            PdfPCell tcell4 = new PdfPCell(new Phrase("Rate :" + "\n" + Amt.get(0).toString()));
            table2.addCell(tcell4);

            PdfPCell tcell5 = new PdfPCell(new Phrase("Amount : " + "\n" + necamt.get(0).toString()));
            table2.addCell(tcell5);

            PdfPCell tcell6 = new PdfPCell(new Phrase("Total Amount"));
            tcell6.setColspan(3);
            table2.addCell(tcell6);

            // Labels and values are kept in two cells with matching line breaks, so "Total",
            // "S-tax" and "Grand Total" line up with the three values beside them.
            table2.addCell("Total " + "\n" + " S-tax "+ "\n" + " Grand Total");
            table2.addCell(total.get(0).toString() + "\n" + servicetax.get(0).toString() + "\n" +  grandTotal.get(0).toString());
            section2.add(table2);



            Paragraph elements22 = new Paragraph("_____________________________________________________________________________");
            elements22.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements22);

            Paragraph elements211 = new Paragraph("Service tax No.", FontFactory.getFont("Helvetica", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements211.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements211);

            Paragraph elements2211 = new Paragraph("PAN No.", FontFactory.getFont("Helvetica", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements2211.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements2211);

            Paragraph elements221 = new Paragraph("_____________________________________________________________________________");
            elements221.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements221);

            Paragraph elements111 = new Paragraph("* E & OE", FontFactory.getFont("Helvetica", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements111.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements111);

            Paragraph elements1111 = new Paragraph("* Service tax Charged if Applied", FontFactory.getFont("Helvetica", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements1111.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements1111);

            Paragraph elements11111 = new Paragraph("For ACME HYGIENE", FontFactory.getFont("Helvetica-Bold", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements11111.setAlignment(Paragraph.ALIGN_RIGHT);
            section2.add(elements11111);

            Paragraph elementsInterest = new Paragraph("* Intrest Applicable if not Paid within 30 days of submission of bill.", FontFactory.getFont("Helvetica", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elementsInterest.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elementsInterest);

            Paragraph elements111111 = new Paragraph("* ChequeDD shoulb be Paid Subject to Realization", FontFactory.getFont("Helvetica", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements111111.setAlignment(Paragraph.ALIGN_LEFT);
            section2.add(elements111111);

            Paragraph elements1111111 = new Paragraph("Authorised Signature", FontFactory.getFont("Helvetica-Bold", 16, Font.BOLD, new CMYKColor(155, 200, 200, 17)));
            elements1111111.setAlignment(Paragraph.ALIGN_RIGHT);
            section2.add(elements1111111);

            // Adding section2 writes all the content queued in it; anything added to section2
            // after this line would not appear.
            document.add(section2);
            // The same "Dir" name and file name are passed, so viewPdf rebuilds the path of the
            // file just written.
            viewPdf(fileName, "Dir");

        } catch (Exception e) {
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT) .show();
        } finally {
            document.close();
        }
    }

    /**
     * Opens the given file from the external-storage folder with an ACTION_VIEW intent typed as
     * PDF, using a file Uri from Uri.fromFile. If no installed app handles that type, a toast is
     * shown instead.
     */
    private void viewPdf(String file, String directory){
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + directory + "/" + file);
        Uri path = Uri.fromFile(pdfFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        // setFlags replaces any flags on the intent with FLAG_ACTIVITY_CLEAR_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Can't read pdf file", Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answers still on their way are dropped with the screen, and the queue's threads end.
        RequestQueues.release(rq);
    }
}
