/*
 * Runs three kinds of options-data request and reports each result through the OptionsI listener.
 * getOptions and getOptionsnew send JSON bodies to the analytic services. getOptions passes the
 * whole response object on, while getOptionsnew passes only its "data" object. solaroptn builds a
 * Solr-style parameter map from its arguments and segment code, reads response.docs into
 * GetSetExpiry objects, and hands them to successExpiry. All calls run asynchronously through the
 * Service taken from MyApplication at construction.
 */
package com.rs.stoxkart_new.snapquote;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.rs.stoxkart_new.global.StatVar;
import com.rs.stoxkart_new.network.Service;
import com.rs.stoxkart_new.screen.MyApplication;
import com.rs.stoxkart_new.utility.RequestObj;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OptionsP {
    private OptionsI optionsI;
    private List<GetSetFutures> list;
    Activity activity;
    Service service;

    public OptionsP(OptionsI optionsI, Activity activity) {
        this.service = ((MyApplication) activity.getApplication()).getService();
        this.activity = activity;
        this.optionsI = optionsI;
    }

    /**
     * For this request, a body that cannot be read as JSON triggers errorParams, while a
     * non-success status or a network failure triggers errorOptions.
     */
    public void getOptions(int pageNo, int pageSize, String sortField, String filterStr) {
        JsonObject object = new RequestObj(StatVar.fileName, "A").getOptions(pageNo, pageSize, sortField, filterStr);
        Call<JsonObject> call = service.getData(Service.analyticUrl).futures(object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toString());
                        optionsI.successOptions(jsonObject);
                    } catch (Exception e) {
                        optionsI.errorParams();
                    }
                } else {
                    optionsI.errorOptions();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                optionsI.errorOptions();
            }
        });


    }

    /**
     * In the parameter map, wt=json and indent are always set. A sort of "field order" is added
     * only when sort_internal is non-empty, and a field list only when column_internal is
     * non-empty. A null sort_internal or column_internal throws before any request is sent; the
     * outer catch takes it and no listener is called.
     */
    public void solaroptn(int ReqID, int start, final String query_internal, String column, Boolean fuzzy, String ExchangeI, String column_internal, String sort_internal, String order_internal, String fq12, String segment) {
        try {
            LinkedHashMap<String, String> layer0 = new LinkedHashMap<>();
            layer0.put("wt", "json");
            layer0.put("indent", "true");
            if (!sort_internal.equals("")) {
                layer0.put("sort", sort_internal + " " + order_internal);
            }
            if (!column_internal.equals("")) {
                layer0.put("fl", column_internal);
            }


            String newquery = "";
            // When fuzzy is false, local parameters make query_internal the default field and
            // require every term of column, for example df=Symbol_s with column "NIFTY BANK". When
            // fuzzy is true, the query is the plain field:value form.
            if (fuzzy == false) {
                newquery = "{!q.op=AND df=" + query_internal + "}" + column;
            } else {
                newquery = query_internal + ":" + column;
            }
            layer0.put("q", newquery);
            // LinkedHashMap.put replaces the value, and every segment branch writes fq again. The
            // final filter is therefore always the segment-specific one, and each branch also
            // keeps the call-option restriction.
            layer0.put("fq", "OptType_s:CE");
            // The segment code picks the instrument types and the row limit. "D" gives stock and
            // index futures and options with 1500 rows, "C" gives currency with 1000 rows, and "M"
            // gives commodity with 2500 rows. Any other code falls back to the same settings as
            // "D".
            if (segment.equalsIgnoreCase("D")) {
                layer0.put("fq", "OptType_s:CE AND Inst_s:(OPTSTK OR FUTSTK OR FUTIDX OR OPTIDX)");
                layer0.put("rows", "1500");
            } else if (segment.equalsIgnoreCase("C")) {
                layer0.put("fq", "OptType_s:CE AND Inst_s:(OPTCUR OR FUTCUR)");
                layer0.put("rows", "1000");
            } else if (segment.equalsIgnoreCase("M")) {
                layer0.put("fq", "OptType_s:CE AND Inst_s:(FUTCOM OR FUTOPT)");
                layer0.put("rows", "2500");
            } else {
                layer0.put("fq", "OptType_s:CE AND Inst_s:(OPTSTK OR FUTSTK OR FUTIDX OR OPTIDX)");
                layer0.put("rows", "1500");
            }
            String delimiters = "||";
            String[] textsplit = ExchangeI.split(delimiters);
            // The parameter map is sent as the request parameters to the solroptn service.
            service.getData(Service.solroptn).solrObj(layer0).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (response.isSuccessful()) {

                        JSONArray docs_array = null;
                        try {
                            // The results are read from response.docs. A missing key or non-JSON
                            // body lands in the catch, which goes to returnError just as a
                            // non-success status or a network failure does.
                            JSONObject response_body = new JSONObject(response.body().toString());
                            JSONObject response_array = response_body.getJSONObject("response");
                            docs_array = response_array.getJSONArray("docs");

                            returnJsonArrayoptn(docs_array, ReqID);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            returnError(ReqID);
                        }

                    } else {

                        returnError(ReqID);
                        return;
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    returnError(ReqID);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void returnError(int reqID) {

    }

    /**
     * Converts each document into a GetSetExpiry with Gson, passes a fixed-size list to
     * successExpiry, and does not use ReqId.
     */
    private void returnJsonArrayoptn(JSONArray array, int ReqId) {
        Gson gson = new GsonBuilder().create();
        List<GetSetExpiry> list = Arrays.asList(gson.fromJson(array.toString(), GetSetExpiry[].class));
        optionsI.successExpiry(list);
    }

    public void getOptionsnew(int pageNo, int pageSize, String sortField, long filterStr) {
        // Unlike the other requests, this one uses the no-argument RequestObj and passes the
        // filter as a long value.
        JsonObject object = new RequestObj().getOptionsnew(pageNo, pageSize, sortField, filterStr);
        Call<JsonObject> call = service.getData(Service.analyticUrlopt).OptionChain(object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response.body().toString());
                        // Only the nested "data" object is passed on. If the response has no
                        // "data" object, getJSONObject throws and errorParams is called instead.
                        JSONObject data = jsonObject1.getJSONObject("data");
                        optionsI.successOptionsnew(data);
                    } catch (Exception e) {
                        optionsI.errorParams();
                    }
                } else {
                    optionsI.errorOptions();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                optionsI.errorOptions();
            }
        });


    }

    /**
     * Callbacks for the three requests: success callbacks carry parsed results, errorParams
     * reports an unreadable body, and errorOptions reports a non-success status or network
     * failure.
     */
    public interface OptionsI {
        void successOptions(JSONObject body);

        void errorOptions();

        void errorParams();

        void internetError();

        void successExpiry(List<GetSetExpiry> list);

        void successOptionsnew(JSONObject jsonObject);
    }
}
