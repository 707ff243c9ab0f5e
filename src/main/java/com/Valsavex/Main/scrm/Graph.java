/*
 * Draws a sine curve and a cosine curve on the LineChart that this fragment inflates. onCreateView
 * samples both functions 1000 times at a step of 0.1 radians and puts each function in its own
 * line set. Both sets go to the chart in one LineData, and each point's x value is the sample
 * index, not the angle.
 */
package com.Valsavex.Main.scrm;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

public class Graph extends Fragment {
    View rootView;
    LineChart lineChart;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {



        rootView = inflater.inflate(R.layout.activity_graph, container, false);



        lineChart = (LineChart) rootView.findViewById(R.id.linechart);

        ArrayList<String> theXAxis = new ArrayList<>();
        ArrayList<Entry> dataVals = new ArrayList<>();
        ArrayList<Entry> dataValst = new ArrayList<>();

        double i =0;
        // Sample j is taken at angle j times 0.1, before i grows. So j = 0 gives sin 0 and cos 1,
        // and j = 10 uses about 1.0, which gives sin near 0.841.
        for (int j=0;j<1000; j++){
            float sinValue = Float.parseFloat(String.valueOf(Math.sin(i)));
            float cosValue = Float.parseFloat(String.valueOf(Math.cos(i)));
            i+=0.1;
            dataVals.add(new Entry(j, sinValue));

            dataValst.add(new Entry(j, cosValue));
            // Each label holds the angle after the step, so index 0 is labelled "0.1".
            theXAxis.add(j, String.valueOf(i));
        }


        String[] xaxes = new String[theXAxis.size()];
        for (int h = 0; h < theXAxis.size(); h++) {
            xaxes[h] =  theXAxis.get(h).toString();
        }



        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        LineDataSet l1 = new LineDataSet(dataValst, "cos");
        // Only the line is drawn for each set, with no marker at any of its 1000 points.
        l1.setDrawCircles(false);
        l1.setColor(Color.BLUE);
        LineDataSet l2= new LineDataSet(dataVals, "sin");
        l2.setDrawCircles(false);
        l2.setColor(Color.RED);
        dataSets.add(l1);
        dataSets.add(l2);


        LineData data = new LineData(dataSets);
        lineChart.setData(data);
        // At most 65 indices show at once. That is about 6.5 radians, just over one period of 2π,
        // so the rest of the curve is reached by scrolling.
        lineChart.setVisibleXRangeMaximum(65);

        return rootView;
    }
}
