/*
 * Builds the driver tab once per view creation from its arguments alone: the driver JSON is
 * parsed, and the view then shows either the detail block or a not-shown notice. Nothing is
 * fetched or refreshed later, and setText writes into the freshly inflated view, so it only works
 * after inflation.
 */
package com.neo.cars.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.squareup.picasso.Picasso;

/**
 * Tab 1 of BookingInfoPager: the driver of the booking, from the "driverdata" argument (Gson of
 * DriverDataModel). When "strShowDriver" is "N" the server keeps the driver hidden for now, and
 * "strShowDriverMsg" is its reason.
 */
public class DriverInformationFragment extends Fragment {

    /**
     * Inflated layout, kept so setText can look up its child views by id.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_driver_information, container, false);
        DriverDataModel model = null;
        // Empty defaults keep the later checks working without arguments; in that case model stays
        // null and the notice is shown.
        String strShowDriver = "", strShowDriverMsg = "";
        if (getArguments() != null) {
            model = new Gson().fromJson(getArguments().getString("driverdata"), DriverDataModel.class);
            strShowDriver = getArguments().getString("strShowDriver");
            strShowDriverMsg = getArguments().getString("strShowDriverMsg");
        }
        // The notice wins in three cases: no parsed model, strShowDriver "N" in any case, or a
        // driver with no name. For example, strShowDriver "n" with a complete model still hides
        // the details.
        if (model == null || "N".equalsIgnoreCase(strShowDriver) || TextUtils.isEmpty(model.getName())) {
            mView.findViewById(R.id.llDriverDetails).setVisibility(View.GONE);
            mView.findViewById(R.id.tvDriverNotShown).setVisibility(View.VISIBLE);
            // Without a message the notice keeps the text defined in the layout.
            if (!TextUtils.isEmpty(strShowDriverMsg)) {
                setText(R.id.tvDriverNotShown, strShowDriverMsg);
            }
        } else {
            setText(R.id.tvDriverName, model.getName());
            setText(R.id.tvDriverContact, model.getContact_no());
            setText(R.id.tvDriverEmail, model.getDriver_email());
            setText(R.id.tvDriverAddress, model.getAddress());
            setText(R.id.tvDriverGender, model.getGender());
            setText(R.id.tvDriverDob, model.getDob());
            setText(R.id.tvDriverNationality, model.getNationality());
            setText(R.id.tvDriverEmploymentSince, model.getIn_employment_since());
            // An empty photo URL starts no load and leaves the image view as the layout defines
            // it.
            if (!TextUtils.isEmpty(model.getRecent_photograph())) {
                Picasso.get().load(model.getRecent_photograph()).into((ImageView) mView.findViewById(R.id.ivDriverPhoto));
            }
        }
        return mView;
    }

    /**
     * Casts the view found by id to TextView, so every id passed in must name a TextView in
     * fragment_driver_information.
     */
    private void setText(int id, String text) {
        ((TextView) mView.findViewById(id)).setText(text);
    }
}
