/*
 * Fetches a list of reviews with an average rating, either for one vehicle or for the logged-in
 * user, from two endpoints whose replies share one shape. Both public methods delegate to
 * reviewRatingList with the endpoint URL and the name of the reply's wrapper object. The wrapper
 * name is kept in a field because Apiparsedata needs it later, when the response arrives. On a
 * success status the parsed RatingReviewListModel goes to the calling activity, cast to
 * RatingReviewList_Interface. Otherwise a toast shows the message, unless the user was reported
 * deleted, which finishes the activity.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.neo.cars.app.Interface.RatingReviewList_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.RatingReviewAllListModel;
import com.neo.cars.app.SetGet.RatingReviewListModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the reviews of one vehicle (vehicle_review_rating_list) or those the logged-in user received
 * as a rider (rider_review_rating_list); both replies have the same shape. Hands them, with the
 * average rating, to the calling Activity's RatingReviewList_Interface.
 */
public class ReviewRatingList_Webservice {

    private Activity mcontext;
    private SharedPrefUserDetails sharedPref;
    private CustomDialog pdCusomeDialog;
    private String Status = "0", Msg = "", strUserDeleted = "";
    /**
     * Recreated on each request; filled with the average and the review list only when the status
     * is success.
     */
    private RatingReviewListModel ratingReviewListModel;
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Set by reviewRatingList and read by Apiparsedata, so a reply is looked up under whichever
     * wrapper the latest call stored.
     */
    private String strWrapper;

    /**
     * Passes the vehicle id, so the request body includes vehicle_id.
     */
    public void vehicleReviewRatingList(Activity mcontext, String strVehicleId) {
        reviewRatingList(mcontext, Urlstring.vehicle_review_rating_list, "vehicle_review_rating_list", strVehicleId);
    }

    public void riderReviewRatingList(Activity mcontext) {
        // A null vehicle id makes getParams send only user_id.
        reviewRatingList(mcontext, Urlstring.rider_review_rating_list, "rider_review_rating_list", null);
    }

    /**
     * Shared by both endpoints: stores the wrapper name and activity, resets the message to the
     * generic retry text, and queues the POST.
     */
    private void reviewRatingList(Activity mcontext, String strUrl, String strWrapper, final String strVehicleId) {
        this.strWrapper = strWrapper;
        this.mcontext = mcontext;
        Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(mcontext);
        ratingReviewListModel = new RatingReviewListModel();

        showProgressDialog();

        StringRequest request = new StringRequest(Request.Method.POST, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response****", response);
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            hideProgressDialog();
                            new CustomToast(ReviewRatingList_Webservice.this.mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", sharedPref.getUserid());
                // vehicle_id is added only when a vehicle id was given, which happens only for the
                // vehicle list.
                if (strVehicleId != null) {
                    params.put("vehicle_id", strVehicleId);
                }
                new PrintClass("params******getParams***" + params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // xsrf-token header from the stored access token; only the header names are
                // logged.
                params.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + params.keySet());
                return params;
            }
        };

        // 30-second timeout per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = SharedRequestQueue.get(mcontext);
        queue.add(request);
    }

    private void showProgressDialog() {
        try {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrapper named after the endpoint; details holds avg_rating and review_list.
     */
    private void Apiparsedata(String response) {
        try {
            // A wrapper name that does not match the reply gives null here, and the next line
            // throws into the catch.
            JSONObject jsonObject = new JSONObject(response).optJSONObject(strWrapper);
            strUserDeleted = jsonObject.optString("user_deleted");
            Msg = jsonObject.optString("message");
            Status = jsonObject.optString("status");
            JSONObject details = jsonObject.optJSONObject("details");

            if (Status.equals(StaticClass.SuccessResult)) {
                // avg_rating is kept as the server's string; no number parsing happens here.
                ratingReviewListModel.setAvg_rating(details.optString("avg_rating"));
                ArrayList<RatingReviewAllListModel> arrReview = new ArrayList<>();
                JSONArray jsonArrayReview = details.optJSONArray("review_list");
                // Without a review_list array the model gets an empty list.
                if (jsonArrayReview != null) {
                    for (int i = 0; i < jsonArrayReview.length(); i++) {
                        RatingReviewAllListModel reviewModel = new RatingReviewAllListModel();
                        reviewModel.setComment(jsonArrayReview.optJSONObject(i).optString("comment"));
                        reviewModel.setRating(jsonArrayReview.optJSONObject(i).optString("rating"));
                        // The key riview_by_name is read exactly as spelled.
                        reviewModel.setRiview_by_name(jsonArrayReview.optJSONObject(i).optString("riview_by_name"));
                        reviewModel.setUpdated_at(jsonArrayReview.optJSONObject(i).optString("updated_at"));
                        arrReview.add(reviewModel);
                    }
                }
                ratingReviewListModel.setArr_RatingReviewAllListModel(arrReview);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The deleted-user check comes first: "Y" in any case sets the login flag and finishes the
        // activity, so neither the callback nor a toast runs.
        if ("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg = true;
            transitionflag = StaticClass.transitionflagBack;
            mcontext.finish();
        } else if (Status.equals(StaticClass.SuccessResult)) {
            ((RatingReviewList_Interface) mcontext).onRatingReviewList(ratingReviewListModel);
        } else {
            // Any status other than success shows Msg: the server's text, or the generic retry
            // text if the reply was not read far enough to replace it. details.errors is not read
            // here.
            new CustomToast(mcontext, Msg);
        }
    }
}
