/*
 * Lists inbox messages in a RecyclerView, one row per InboxModal, showing the title, description
 * and creation time. Each row's background marks it as read or unread from the message's is_read
 * flag.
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

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.MyViewHolder> {
    private List<InboxModal> InboxModelList;
    private Context mcontext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_messagetitle, tv_message, tv_Datetime;
        private RelativeLayout relative_messageListBackground;

        public MyViewHolder(View view) {
            super(view);
            tv_messagetitle = (TextView) view.findViewById(R.id.tv_messagetitle);
            tv_message = (TextView) view.findViewById(R.id.tv_message);
            tv_Datetime = (TextView) view.findViewById(R.id.tv_Datetime);


            relative_messageListBackground = (RelativeLayout) view.findViewById(R.id.relative_messageListBackground);
        }
    }


    public InboxAdapter(Context mcontext, List<InboxModal> InboxModelList) {
        this.mcontext = mcontext;
        this.InboxModelList = InboxModelList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inbox_inflate, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.tv_messagetitle.setText(InboxModelList.get(position).getTitle());
        holder.tv_message.setText(InboxModelList.get(position).getDescription());
        holder.tv_Datetime.setText(InboxModelList.get(position).getCreated_at());


        // "Y" in any letter case counts as read and gets a white background; any other value is
        // shown in the unread colour, while a null flag would throw a NullPointerException.
        if (InboxModelList.get(position).getIs_read().equalsIgnoreCase("Y")) {
            holder.relative_messageListBackground.setBackgroundColor(mcontext.getResources().getColor(R.color.white));
        } else {
            holder.relative_messageListBackground.setBackgroundColor(mcontext.getResources().getColor(R.color.unread_message));

        }


    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which is kept by reference.
        return InboxModelList.size();
    }


}
