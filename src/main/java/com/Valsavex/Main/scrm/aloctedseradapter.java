/*
 * Feeds a list view one row per service entry, built from thirteen parallel lists that the caller
 * supplies. Row i reads element i of each list, so every list must be at least as long as the
 * service-name list, which alone sets the row count. getView inflates a new row each time and
 * fills its text views. It reformats the start date, then decodes two Base64 strings into the
 * shared bitmap fields and sets them on the row's two image views.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class aloctedseradapter extends BaseAdapter {
    /**
     * Its size alone is returned by getCount, so this list decides how many rows exist and bounds
     * every index used in getView.
     */
    ArrayList servicename=new ArrayList();
    ArrayList date=new ArrayList();
    ArrayList remark=new ArrayList();
    ArrayList status=new ArrayList();
    ArrayList empname=new ArrayList();
    ArrayList contper=new ArrayList();
    ArrayList img1=new ArrayList();
    ArrayList img2=new ArrayList();
    ArrayList endDate=new ArrayList();
    ArrayList addresses = new ArrayList();
    ArrayList phones = new ArrayList();
    ArrayList totalAmounts = new ArrayList();
    ArrayList balanceAmounts = new ArrayList();
    Activity context;
    /**
     * Scratch bitmaps shared by every getView call; after a call they hold only the images of the
     * row drawn last.
     */
    Bitmap bitmap1;
    Bitmap bitmap2;
    public aloctedseradapter(){

    }
    /**
     * Keeps the caller's list objects themselves, so each row shows whatever the lists hold when
     * it is drawn. Argument order matters: signatures go to img1 and pictures to img2, which land
     * in imageView3 and imageView4.
     */
    public aloctedseradapter(Activity context, ArrayList alocservicename, ArrayList fromdate, ArrayList remarks, ArrayList satustype, ArrayList label, ArrayList ud, ArrayList signatures, ArrayList pictures, ArrayList enddate, ArrayList address,ArrayList phone,ArrayList totalAmount,ArrayList balanceAmount) {
        servicename=alocservicename;
        date=fromdate;
        remark=remarks;
        status=satustype;
        empname=label;
        contper=ud;
        this.img1=signatures;
        this.img2=pictures;
        endDate=enddate;
        addresses = address;
        phones = phone;
        totalAmounts = totalAmount;
        balanceAmounts = balanceAmount;
        this.context=context;
    }

    @Override
    public int getCount() {
        return servicename.size();
    }

    @Override
    public Object getItem(int position) {
        // No row object is exposed; anything that needs row data must read the lists by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a full new row, even while
        // scrolling.
        View v=context.getLayoutInflater().inflate(R.layout.activity_aloctedseradapter,null,true);
        TextView sername=(TextView)v.findViewById(R.id.sevicename);
        TextView datedos=(TextView)v.findViewById(R.id.dos);
        TextView remarkservice=(TextView)v.findViewById(R.id.remarkss);
        TextView statustext=(TextView)v.findViewById(R.id.statuss);
        TextView empname=(TextView)v.findViewById(R.id.empname);
        TextView custper=(TextView)v.findViewById(R.id.textView84);
        TextView phoneText =(TextView)v.findViewById(R.id.textView91);
        TextView addressText =(TextView)v.findViewById(R.id.textView93);
        ImageView imgs1= (ImageView)v.findViewById(R.id.imageView3);
        ImageView imgs2= (ImageView)v.findViewById(R.id.imageView4);
        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

        sername.setText(servicename.get(position).toString());
        // Only the start date is parsed and reformatted, while the end date is shown exactly as
        // received. The start text goes through the Date(String) constructor, which throws
        // IllegalArgumentException on text it cannot parse, and nothing here catches that. The
        // result reads as a two-digit day, two-digit month and four-digit year joined by dashes,
        // then an arrow, then the raw end text.
        datedos.setText(sdf.format(new Date(date.get(position).toString()))+" -> "+ endDate.get(position).toString());
        remarkservice.setText(remark.get(position).toString());
        statustext.setText(status.get(position).toString());
        empname.setText(this.empname.get(position).toString());
        custper.setText(contper.get(position).toString());

        phoneText.setText(phones.get(position).toString());
        addressText.setText(addresses.get(position).toString());

        // The signature and picture arrive as Base64-encoded strings. The bitmap fields are cleared
        // first, so a row whose text fails to decode shows no image, not the previous row's.
        bitmap1 = null;
        bitmap2 = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed text, and the catch
            // absorbs it. Because both decodes share one try, bad signature text also leaves the
            // picture unset, even when the picture text is valid.
            byte[] decodeh = Base64.decode(img1.get(position).toString(), Base64.DEFAULT);
            // decodeByteArray returns null rather than throwing when the bytes are not an image,
            // so such a row shows an empty image view.
            bitmap1 = BitmapFactory.decodeByteArray(decodeh, 0, decodeh.length);
            byte[] decodeh1 = Base64.decode(img2.get(position).toString(), Base64.DEFAULT);
            bitmap2 = BitmapFactory.decodeByteArray(decodeh1, 0, decodeh1.length);
        }catch (Exception e){
            // The message is read and discarded, so a failed decode leaves no trace in the log.
            e.getMessage();
        }
        // A null bitmap clears the image view, which is how the cleared fields above take effect.
        imgs1.setImageBitmap(bitmap1);
        imgs2.setImageBitmap(bitmap2);

        return v;
    }

}
