/*
 * Turns the parallel lists built by contractactivity into list rows, one row per position. The
 * constructor keeps references to all eight lists and passes ContractID to ArrayAdapter. The row
 * count is therefore ContractID's size, and each of the other lists must be at least that long.
 * getView fills a fresh row from index position of each list and reformats the two date fields.
 */
package com.Valsavex.Main.scrm;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class contractrequest extends ArrayAdapter<String> {
    Activity context;
    ArrayList<String> ContractID = new ArrayList<String>();
    ArrayList<String> Customer = new ArrayList<String>();
    ArrayList<String> Address = new ArrayList<String>();
    ArrayList<String> Phone = new ArrayList<String>();
    ArrayList<String> ServiceName = new ArrayList<String>();
    ArrayList<String> FromDate = new ArrayList<String>();
    ArrayList<String> ToDate = new ArrayList<String>();
    ArrayList<String> ServivceInterval = new ArrayList<String>();

    @SuppressWarnings("unchecked")
    public contractrequest(Activity context,
                           ArrayList ContractID,
                           ArrayList Customer,
                           ArrayList Address,
                           ArrayList Phone, ArrayList ServiceName, ArrayList FromDate, ArrayList ToDate, ArrayList ServivceInterval) {

        // ArrayAdapter takes its item count from this list, so ContractID decides how many rows
        // appear.
        super(context, R.layout.contractrequest, ContractID);
        this.context = context;
        // These assignments replace the empty lists created by the field initializers with the
        // caller's lists.
        this.ContractID = ContractID;
        this.Customer = Customer;
        this.Address = Address;
        this.Phone = Phone;
        this.ServiceName = ServiceName;
        this.FromDate = FromDate;
        this.ToDate = ToDate;
        this.ServivceInterval = ServivceInterval;
    }

    @Override
    @NonNull
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = context.getLayoutInflater();
        // A new row is inflated on every call; the recycled view argument is never used.
        View rowView = layoutInflater.inflate(R.layout.contractrequest, null, true);

        TextView contract_id = rowView.findViewById(R.id.textView27);
        TextView customer = rowView.findViewById(R.id.textView29);
        TextView address = rowView.findViewById(R.id.textView32);
        TextView phone = rowView.findViewById(R.id.textView35);
        TextView servicename = rowView.findViewById(R.id.textView37);
        TextView fromdate = rowView.findViewById(R.id.textView39);
        TextView todate = rowView.findViewById(R.id.textView41);
        TextView servicreinterval = rowView.findViewById(R.id.textView45);
        // Both date fields are printed as two-digit day, two-digit month and four-digit year,
        // separated by hyphens.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.UK);

        contract_id.setText(ContractID.get(position).toString());
        customer.setText(Customer.get(position).toString());
        address.setText(Address.get(position).toString());
        phone.setText(Phone.get(position).toString());
        servicename.setText(ServiceName.get(position).toString());
        // The raw string goes through the Date(String) constructor, which only accepts formats
        // Date.parse understands, such as slash-separated month/day/year. A string it can't parse
        // throws IllegalArgumentException out of getView.
        fromdate.setText(simpleDateFormat.format(new Date(FromDate.get(position).toString())));
        todate.setText(simpleDateFormat.format(new Date(ToDate.get(position).toString())));
        servicreinterval.setText(ServivceInterval.get(position).toString());
        return rowView;
    }
}
