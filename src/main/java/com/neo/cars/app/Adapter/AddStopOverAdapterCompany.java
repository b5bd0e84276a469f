/*
 * Shows editable stop-over rows for the company flow inside a given LinearLayout, backed by a
 * string list read through StaticClass.getAl_Location_company and written back with
 * setAl_Location_company. On construction it adds a blank entry if the list is empty or every
 * entry is filled, or shows a toast if a blank already exists, then draws the rows. Typing updates
 * the list at the row's index through a text watcher, and tapping a row's delete area removes that
 * entry and rebuilds all rows via SetView.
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

public class AddStopOverAdapterCompany
{

    private LayoutInflater inflater;
    private Activity context;
    private LinearLayout addstopover_listview;
    /**
     * Set to false when any existing entry is empty, so at most one unfilled blank is added by the
     * constructor.
     */
    private boolean checkFiledFlag=true;

    @SuppressLint("InflateParams")
    private ArrayList<String> myLocation = new ArrayList<String>();

    public AddStopOverAdapterCompany(Activity context, LinearLayout addstopover_listview)
    {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.addstopover_listview=addstopover_listview;
        myLocation = StaticClass.getAl_Location_company();

        if(myLocation.size()==0)
        {
            myLocation.add("");
            StaticClass.setAl_Location_company(myLocation);
        }
        else
        {
            // Any blank entry blocks the append: ["Salt Lake", ""] stays two long and the toast is
            // shown.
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
                StaticClass.setAl_Location_company(myLocation);
            }
            else
            {
                new CustomToast(context,MessageText.Enter_all_added_field);
            }


        }


        this.addstopover_listview.removeAllViews();
        Log.d("d", "my location size::" + myLocation.size());
        // The first entry is drawn only when it is the sole entry; ["X", "Y"] becomes ["X", "Y",
        // ""] and indices 1 and 2 are drawn.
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
        // Added after the initial setText, so loading the stored value does not trigger a write
        // back.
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
                    // Later entries move down one index on removal, so all rows are rebuilt to
                    // keep each captured position correct; a bad index is caught and printed.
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
        Log.d("d", "my location size::" + myLocation.size());
        for(int i=0;i<myLocation.size();i++)
        {
            // Always skips index 0, so a single remaining entry is not drawn after a deletion.
            if(i>0)
                this.addstopover_listview.addView(addView2(i));
        }
        StaticClass.setAl_Location_company(myLocation);
    }
}
