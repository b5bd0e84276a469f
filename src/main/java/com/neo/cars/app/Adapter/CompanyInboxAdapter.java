/*
 * Binds inbox messages into RecyclerView rows that show the title, description and creation time,
 * and tints each row by its read flag. The list passed in is used by reference for both binding
 * and the item count.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.InboxModal;

import java.util.List;

public class CompanyInboxAdapter extends RecyclerView.Adapter<CompanyInboxAdapter.MyViewHolder>
{

    private List<InboxModal> InboxModelList;
    private Context mcontext;


    public CompanyInboxAdapter(final Context context, List<InboxModal> InboxModelList)
    {
        this.mcontext=context;
        this.InboxModelList=InboxModelList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating from the parent's context with attachToRoot false lets RecyclerView attach the
        // row and apply the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_inbox_inflate, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanyInboxAdapter.MyViewHolder holder, int position)
    {
        holder.tv_messagetitle.setText(InboxModelList.get(position).getTitle());
        holder. tv_message.setText(InboxModelList.get(position).getDescription());
        holder.tv_Datetime.setText(InboxModelList.get(position).getCreated_at());

        // "Y" in any case gives a white background and "N" the unread colour; any other value
        // leaves whatever colour the recycled row already had, and a null flag throws
        // NullPointerException.
        if(InboxModelList.get(position).getIs_read().equalsIgnoreCase("Y"))
        {
            holder.relative_messageListBackground.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
        }
        else if(InboxModelList.get(position).getIs_read().equalsIgnoreCase("N"))
        {
            holder.relative_messageListBackground.setBackgroundColor(mcontext.getResources().getColor(R.color.unread_message));
        }


    }

    @Override
    public int getItemCount()
    {
        return InboxModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tv_messagetitle,tv_message,tv_Datetime;
        private RelativeLayout relative_messageListBackground;

        /**
         * Child views are found once per inflated row; the ids carry the _company suffix, so the
         * inflated layout needs those exact ids or the later setText calls fail.
         */
        public MyViewHolder(View view)
        {
            super(view);
            tv_messagetitle=(TextView)view.findViewById(R.id.tv_messagetitle_company);
            tv_message=(TextView)view.findViewById(R.id.tv_message_company);
            tv_Datetime=(TextView)view.findViewById(R.id.tv_Datetime_company);
            relative_messageListBackground=(RelativeLayout)view.findViewById(R.id.relative_messageListBackground_company);
        }
    }
}
