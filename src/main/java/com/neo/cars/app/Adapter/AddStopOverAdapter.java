/*
 * Shows editable stop-over rows in a supplied LinearLayout, backed by a string list read through
 * StaticClass.getAl_Location and stored back with setAl_Location. The constructor appends one
 * blank entry when the list is empty or holds no blank entry, otherwise it shows a toast asking
 * for all added fields, and then draws the rows. Each row's text watcher writes its text into the
 * list at that row's index, and its delete area removes the entry and redraws every row through
 * SetView.
 */
package com.neo.cars.app.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.neo.cars.app.R;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.MessageText;
import com.neo.cars.app.Utils.StaticClass;

import java.util.ArrayList;

public class AddStopOverAdapter
{

    private LayoutInflater inflater;
    private Activity context;
    private LinearLayout addstopover_listview;
    /**
     * Turns false once any stored entry is the empty string, which stops the constructor from
     * appending another blank entry.
     */
    private boolean checkFiledFlag=true;

    @SuppressLint("InflateParams")
    private ArrayList<String> myLocation = new ArrayList<String>();

    public AddStopOverAdapter(Activity context,LinearLayout addstopover_listview)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.addstopover_listview=addstopover_listview;
        myLocation = StaticClass.getAl_Location();

        if(myLocation.size()==0)
        {
            myLocation.add("");
            StaticClass.setAl_Location(myLocation);
        }
        else
        {
            // One blank anywhere blocks a new row: ["Park St", ""] keeps its size and only the
            // toast appears.
            for(int i=0;i<myLocation.size();i++)
            {
                if(myLocation.get(i).equals(""))
                {
                    checkFiledFlag=false;
                }
            }

            if(checkFiledFlag)
            {
                myLocation.add("");
                StaticClass.setAl_Location(myLocation);
            }
            else
            {
                new CustomToast(context,MessageText.Enter_all_added_field);
            }


        }


        this.addstopover_listview.removeAllViews();
        Log.d("d","my location size::"+myLocation.size());
        // With more than one entry, index 0 gets no row; ["A"] becomes ["A", ""] and only index 1
        // is drawn, while a one-entry list draws that entry.
        for(int i=0;i<myLocation.size();i++)
        {
            if(myLocation.size()>1) {
                if (i > 0)
                    this.addstopover_listview.addView(addView2(i));
            }
            else
            {
                this.addstopover_listview.addView(addView2(i));
            }
        }

    }

    public View addView2(final int position)
    {
        View convertView= LayoutInflater.from(context).inflate(R.layout.addmore_inflate,null);
        RelativeLayout delete_item_relative=(RelativeLayout)convertView.findViewById(R.id.delete_item_relative);
        EditText tvpickuploc_inflate = (EditText) convertView.findViewById(R.id.tvpickuploc_inflate);

        tvpickuploc_inflate.setText(myLocation.get(position));
        // Attached after setText, so filling in the stored value does not write it back into the
        // list.
        tvpickuploc_inflate.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                myLocation.set(position, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });


        delete_item_relative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    // Removal shifts later entries down, so every row is rebuilt to give each
                    // listener its new index; an out-of-range index is caught and printed.
                    myLocation.remove(position);
                    SetView();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }

    private void SetView()
    {
        this.addstopover_listview.removeAllViews();
        Log.d("d","my location size::"+myLocation.size());
        for(int i=0;i<myLocation.size();i++)
        {
            // Index 0 is skipped even when it is the only entry, so deleting down to one entry
            // leaves no rows shown.
            if(i>0)
                this.addstopover_listview.addView(addView2(i));
        }
        StaticClass.setAl_Location(myLocation);
    }
}
