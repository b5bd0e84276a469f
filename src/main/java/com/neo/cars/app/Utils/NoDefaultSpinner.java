package com.neo.cars.app.Utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A Spinner that shows its prompt instead of the first item until a choice is made, and tells its
 * listener nothing before then. A choice is a tap in the list or a setSelection call.
 */
public class NoDefaultSpinner extends AppCompatSpinner {

    private boolean chosen;
    private int deliveredPosition = AdapterView.INVALID_POSITION;
    private OnItemSelectedListener listener;
    private PromptAdapter promptAdapter;

    public NoDefaultSpinner(Context context) {
        super(context);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        chosen = false;
        deliveredPosition = AdapterView.INVALID_POSITION;
        promptAdapter = adapter == null ? null : new PromptAdapter(adapter);
        super.setAdapter(promptAdapter);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        listener = l;
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // before a choice this is the spinner's own selection of the first item
                if (chosen) {
                    deliver(view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                deliveredPosition = AdapterView.INVALID_POSITION;
                if (listener != null) {
                    listener.onNothingSelected(parent);
                }
            }
        });
    }

    @Override
    public void setSelection(int position) {
        boolean firstChoice = !chosen;
        chosen = true;
        super.setSelection(position);
        if (firstChoice && promptAdapter != null) {
            // redraw the closed spinner with the item instead of the prompt
            promptAdapter.notifyDataSetChanged();
            // the spinner itself reports nothing if this item was already selected silently
            deliver(getSelectedView(), position, getItemIdAtPosition(position));
        }
    }

    // tells the listener once per change of the chosen item
    private void deliver(View view, int position, long id) {
        if (listener != null && position != deliveredPosition) {
            deliveredPosition = position;
            listener.onItemSelected(this, view, position, id);
        }
    }

    /**
     * Passes everything to the caller's adapter, except that the closed spinner shows the prompt
     * until a choice is made.
     */
    private class PromptAdapter extends BaseAdapter {

        private final SpinnerAdapter adapter;

        PromptAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = adapter.getView(position, convertView, parent);
            if (!chosen && view instanceof TextView) {
                ((TextView) view).setText(getPrompt());
            }
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return adapter.getDropDownView(position, convertView, parent);
        }
    }
}
