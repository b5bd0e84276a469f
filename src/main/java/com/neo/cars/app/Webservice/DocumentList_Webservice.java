/*
 * Fetches the list of document types from the server and hands it to the calling activity.
 * documentListWebservice resets the result list, shows a wait dialog and queues a Volley POST that
 * sends only the stored access token as a header. A reply closes the dialog and goes to
 * Apiparsedata. Apiparsedata turns each entry of document_list.details into a DocumentListModel
 * with a code and a name, then passes the list on or toasts the message. A network error closes
 * the dialog and toasts the generic retry text.
 */
package com.neo.cars.app.Webservice;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.neo.cars.app.VolleyParser.SharedRequestQueue;
import com.google.gson.Gson;
import com.neo.cars.app.Interface.DocumentListInterface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.DocumentListModel;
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

public class DocumentList_Webservice {
    private Activity mcontext;

    private CustomDialog pdCusomeDialog;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;

    private DocumentListModel documentListModel;
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * The list is recreated on every documentListWebservice call, so a second call on the same
     * instance starts empty instead of appending to the first result.
     */
    private ArrayList<DocumentListModel> arrlistDocument;

    private JSONObject jsonObjectDocumentList;
    private String Status = "0";
    private String Msg = "";

    public void documentListWebservice(final Activity mcontext) {
        this.mcontext = mcontext;
        // This is preset so the error listener has text to toast before any reply has been parsed.
        Msg = this.mcontext.getResources().getString(R.string.TryAfterSomeTime);
        sharedPref = new SharedPrefUserDetails(this.mcontext);
        arrlistDocument = new ArrayList<DocumentListModel>();
        gson = new Gson();
        UserLoginDetails = new UserLoginDetailsModel();
        documentListModel = new DocumentListModel();
        showProgressDialog();
        // There is no getParams override, so this POST carries no form fields, only the header
        // below.
        StringRequest request = new StringRequest(Request.Method.POST, Urlstring.document_list,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideProgressDialog();
                        Log.d("Response", response);
                        Apiparsedata(response);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        try {
                            hideProgressDialog();
                            new CustomToast(mcontext, Msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("xsrf-token", sharedPref.getKEY_Access_Token());
                new PrintClass("params******Header***" + headers.keySet());
                return headers;
            }
        };

        // This allows one retry. With multiplier 1, Volley raises the timeout from 30000 ms to
        // 60000 ms for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                1f));
        RequestQueue requestQueue = SharedRequestQueue.get(mcontext);
        requestQueue.add(request);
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
            // A null dialog from a failed showProgressDialog throws here and is caught, so hiding
            // is then a no-op.
            if (pdCusomeDialog.isShowing()) {
                pdCusomeDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void Apiparsedata(String Response) {
        try {
            JSONObject obj = new JSONObject(Response);
            // Status is stored before details is read, so a reply with a valid status but a broken
            // details array still reaches the status check below.
            Msg = obj.optJSONObject("document_list").optString("message");
            Status = obj.optJSONObject("document_list").optString("status");
            JSONArray jsonArrayDetails = obj.optJSONObject("document_list").optJSONArray("details");
            // Entries keep the server's order. A missing details array makes length() throw, and
            // an entry that is not an object makes optString throw. In both cases the entries
            // added before the failure stay in the list.
            for (int pos = 0; pos < jsonArrayDetails.length(); pos++) {
                jsonObjectDocumentList = jsonArrayDetails.optJSONObject(pos);
                documentListModel = new DocumentListModel();
                documentListModel.setDocument_code(jsonObjectDocumentList.optString("document_code"));
                documentListModel.setDocument_name(jsonObjectDocumentList.optString("document_name"));
                arrlistDocument.add(documentListModel);
            }
            Log.d("d", "Document listmodel size:" + arrlistDocument.size());
            Log.e("d", "Document listmodel" + arrlistDocument);
        } catch (Exception e) {
            e.printStackTrace();
            // Only Msg is reset here, and Status keeps what was parsed. A reply such as
            // {"document_list":{"status":<success value>}} with no details therefore still calls
            // back, with an empty list.
            Msg = mcontext.getResources().getString(R.string.TryAfterSomeTime);
        }

        // The callback needs the activity to implement DocumentListInterface. Any other status
        // shows the message in a toast.
        if (Status.equals(StaticClass.SuccessResult)) {
            ((DocumentListInterface) mcontext).DocumentList(arrlistDocument);
        } else {
            new CustomToast(mcontext, Msg);
        }
    }
}
