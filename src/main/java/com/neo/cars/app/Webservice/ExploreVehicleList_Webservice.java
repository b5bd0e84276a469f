/*
 * Sends the explore-screen vehicle search to the server and hands the results, grouped by city,
 * back to the calling Activity. exploreVehicleList stores the Activity, shows a wait dialog, reads
 * the logged-in user from shared preferences and queues a POST. Volley builds that POST's form
 * body later, in getParams, from the captured filter arguments. Volley then calls onResponse or
 * onErrorResponse, and both close the dialog. The success path passes the body to Apiparsedata,
 * which fills the list fields and then either finishes the Activity for a deleted user or calls
 * back through ExploreVehicleList_Interface. Each call overwrites the instance fields, so
 * overlapping calls on one instance would share the same dialog and result state.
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
import com.google.gson.Gson;
import com.neo.cars.app.Interface.ExploreVehicleList_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.ExploreModel;
import com.neo.cars.app.SetGet.ExploreVehicleListModel;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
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

public class ExploreVehicleList_Webservice {
    private  Activity mcontext;
    private  String Status = "0";
    private String Msg = "";
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    /**
     * Holds the response's user_deleted flag. "Y" in any letter case makes Apiparsedata finish the
     * Activity instead of delivering results.
     */
    private String strUserDeleted = "";
    /**
     * The total record count and page size are kept as raw strings and passed unparsed to the
     * Activity for paging.
     */
    private String strTotalRecord = "";
    private String strPageLimit = "";
    private int transitionflag= StaticClass.transitionflagNext;
    /**
     * Rebuilt on each successful response, with one ExploreModel per entry in details, each
     * carrying its own vehicle list.
     */
    private ArrayList<ExploreModel> arr_exploreModel;
    private ArrayList<ExploreVehicleListModel> arr_exploreVehicleListModel;
    private UserLoginDetailsModel UserLoginDetails;
    private CustomDialog pdCusomeDialog;
    /**
     * The Activity must implement ExploreVehicleList_Interface, because Apiparsedata casts it for
     * the success callback. The filter strings and pageCount are captured by getParams, which
     * Volley calls only when the request is sent.
     */
    public void exploreVehicleList(final Activity context, final String strMinPrice, final String strMaxPrice, final String strStartDate, final String strEndDate, final String strDuration, final String strVehicleTypeId, final String strVehicleBrandId, final String strNoOfPassenger,
                                   final String strNoOfBaggage, final String strNeedOvertime, final String strNeedAc, final String strCityId, final String strStateId, final String strPickUpTime, final String strModelId, final int pageCount) {
        mcontext=context;
        // This is the default text for the network-error toast. Apiparsedata replaces it with the
        // server's message.
        Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref=new SharedPrefUserDetails(mcontext);
        gson = new Gson();
        UserLoginDetails=new UserLoginDetailsModel();
        showProgressDialog();
        String strLoginuser_info="";
        // The logged-in user is stored as JSON and rebuilt with Gson. Its id becomes the user_id
        // parameter.
        strLoginuser_info = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(strLoginuser_info, UserLoginDetailsModel.class);
        String strUrl= Urlstring.vehicle_list;
        // Volley delivers both listeners on the main thread, so they can touch the dialog and the
        // Activity directly.
        StringRequest multipartRequest =new StringRequest(Request.Method.POST, strUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        hideProgressDialog();
                        Log.d("Response***", response);
                        Apiparsedata(response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        try
                        {
                            hideProgressDialog();
                            // Any exception while closing the dialog or showing the toast is
                            // caught and printed, so a failed request does not crash the screen.
                            new CustomToast(mcontext, Msg);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params =  new HashMap<String, String>();

                // user_id is left out entirely when the stored user has no id, unlike the other
                // fields, which are always sent.
                if(UserLoginDetails.getId()!=null)
                {
                    params.put("user_id", UserLoginDetails.getId());
                }
                // A null filter is sent as an empty string, so the server always receives the key.
                // The same pattern repeats for each field below.
                if(strMinPrice!=null)
                {
                    params.put("min_price", strMinPrice);
                }
                else
                {
                    params.put("min_price", "");
                }
                if(strMaxPrice!=null)
                {
                    params.put("max_price", strMaxPrice);
                }
                else
                {
                    params.put("max_price", "");
                }
                if(strStartDate!=null)
                {
                    params.put("start_date", strStartDate);
                }
                else
                {
                    params.put("start_date", "");
                }
                if(strEndDate!=null)
                {
                    params.put("end_date", strEndDate);
                }
                else
                {
                    params.put("end_date", "");
                }
                if(strDuration!=null)
                {
                    params.put("duration", strDuration);
                }
                else
                {
                    params.put("duration", "");
                }
                if(strVehicleTypeId!=null)
                {
                    params.put("vehicle_type_id", strVehicleTypeId);
                }
                else
                {
                    params.put("vehicle_type_id", "");
                }
                if(strVehicleBrandId!=null)
                {
                    // The brand id goes out under the make_id key.
                    params.put("make_id", strVehicleBrandId);
                }
                else
                {
                    params.put("make_id", "");
                }
                // Unlike the other filters, these two counts are compared with equals directly, so
                // callers must pass non-null values. "0" is sent as an empty value, the same as an
                // absent filter: "0" gives no_of_passenger="" and "4" gives "4".
                if(!strNoOfPassenger.equals("0"))
                {
                    params.put("no_of_passenger", strNoOfPassenger);
                }
                else
                {
                    params.put("no_of_passenger", "");
                }
                if(!strNoOfBaggage.equals("0"))
                {
                    params.put("no_of_baggage", strNoOfBaggage);
                }
                else
                {
                    params.put("no_of_baggage", "");
                }
                if(strNeedOvertime!=null)
                {
                    params.put("need_overtime", strNeedOvertime);
                }
                else
                {
                    params.put("need_overtime", "");
                }
                if(strNeedAc!=null)
                {
                    params.put("need_ac", strNeedAc);
                }
                else
                {
                    params.put("need_ac", "");
                }
                if(strCityId!=null)
                {
                    params.put("city_id", strCityId);
                }
                else
                {
                    params.put("city_id", "");
                }
                if(strStateId!=null)
                {
                    params.put("state_id", strStateId);
                }
                else
                {
                    params.put("state_id", "");
                }
                if(strPickUpTime!=null)
                {
                    params.put("pickup_time", strPickUpTime);
                }
                else
                {
                    params.put("pickup_time", "");
                }
                if(strModelId!=null)
                {
                   params.put("model_id", strModelId);
                }
                else
                {
                    params.put("model_id", "");
                }
                // a selected city pages through its own vehicles
                if((strCityId!=null) && (!strCityId.equalsIgnoreCase("")))
                {
                    // Only one of the two page keys is sent. With city "12" and pageCount 3 this
                    // gives city_page_no=3. With a null or empty city it gives page_no=3.
                    params.put("city_page_no", Integer.toString(pageCount));
                }
                else
                {
                    params.put("page_no",  Integer.toString(pageCount));
                }

                new PrintClass("explore vehicle list params******getParams***"+params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                // The stored access token goes in the xsrf-token header of each request, and only
                // the header names are printed.
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***"+headers.keySet());
                return headers;
            }

        };

        // The first attempt waits 30000 ms, with one retry and a multiplier of 1.0. Volley adds
        // timeout × multiplier before retrying, so the second attempt waits 60000 ms.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));

        // All calls share one request queue.
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(multipartRequest);
    }
    private void showProgressDialog() {
        try
        {
            pdCusomeDialog = new CustomDialog(mcontext, mcontext.getResources().getString(R.string.PleaseWait));
            pdCusomeDialog.show();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void hideProgressDialog() {
        try
        {
            // If the dialog was never created because showing it failed, pdCusomeDialog is null
            // here. The resulting exception is only printed.
            if(pdCusomeDialog.isShowing())
                pdCusomeDialog.dismiss();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    private void Apiparsedata(String Json_Response) {
        JSONObject jsonObject;
        try
        {
            jsonObject=new JSONObject(Json_Response);

            // Every value sits under the vehicle_list object. If that object is missing,
            // optJSONObject returns null and the call throws. The catch then resets Msg to the
            // generic text, while Status keeps its earlier value.
            strUserDeleted = jsonObject.optJSONObject("vehicle_list").optString("user_deleted");
            Msg=jsonObject.optJSONObject("vehicle_list").optString("message");
            Status=jsonObject.optJSONObject("vehicle_list").optString("status");
            strTotalRecord=jsonObject.optJSONObject("vehicle_list").optString("total_record");
            strPageLimit=jsonObject.optJSONObject("vehicle_list").optString("page_limit");
            JSONArray jarray=jsonObject.optJSONObject("vehicle_list").optJSONArray("details");
            // Groups are built only on a success status. On any other status arr_exploreModel
            // keeps whatever it held before.
            if(Status.equals(StaticClass.SuccessResult))
            {
                arr_exploreModel=new ArrayList<ExploreModel>();
                for(int i=0; i<jarray.length();i++)
                {
                    JSONObject jobject=jarray.getJSONObject(i);
                    ExploreModel exploreModel=new ExploreModel();

                    exploreModel.setState_id(jobject.optString("state_id"));
                    exploreModel.setState_name(jobject.optString("state_name"));
                    exploreModel.setCity_name(jobject.optString("city_name"));
                    exploreModel.setCity_id(jobject.optString("city_id"));
                    // has_more_vehicle is kept per city group as a raw string.
                    exploreModel.setHas_more_vehicle(jobject.optString("has_more_vehicle"));

                    JSONArray jsonArray=jobject.optJSONArray("vehicle");
                    // A new list is made for each group, so each ExploreModel keeps its own
                    // vehicles rather than the last list assigned to the field.
                    arr_exploreVehicleListModel=new ArrayList<ExploreVehicleListModel>();

                    for(int k=0;k<jsonArray.length();k++)
                    {
                        ExploreVehicleListModel exploreVehicleListModel=new ExploreVehicleListModel();
                        JSONObject jsonObject1=jsonArray.getJSONObject(k);
                        exploreVehicleListModel.setId(jsonObject1.optString("id"));
                        exploreVehicleListModel.setVehicle_type_id(jsonObject1.optString("vehicle_type_id"));
                        exploreVehicleListModel.setVehicle_image(jsonObject1.optString("vehicle_image"));
                        exploreVehicleListModel.setDescription(jsonObject1.optString("description"));

                        arr_exploreVehicleListModel.add(exploreVehicleListModel);
                    }
                    exploreModel.setArr_exploreVehicleListModel(arr_exploreVehicleListModel);

                    arr_exploreModel.add(exploreModel);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Msg=mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }
        // The deleted-user check comes first and runs even after a parse failure. When it matches,
        // it raises the login flag, sets the back transition, finishes the Activity and delivers
        // no results. On a status other than success, neither a callback nor a toast follows.
        if("Y".equalsIgnoreCase(strUserDeleted)) {
            StaticClass.isLoginFalg=true;
            transitionflag=StaticClass.transitionflagBack;
            mcontext.finish();
        }
        else if(Status.equals(StaticClass.SuccessResult))
        {
            ((ExploreVehicleList_Interface)mcontext).ExploreVehicleListInterface(strTotalRecord, strPageLimit, arr_exploreModel);

        }

    }

}
