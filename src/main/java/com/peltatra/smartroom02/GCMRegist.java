/*
 * Registers the device for cloud messaging and reports the registration id to one of several app
 * servers. register obtains the id and downloads a server list. It sorts the list by the integer
 * prb field, reorders it by a prb-weighted random draw and splits each URL into authority and
 * path. It then calls the servers in that order until one answers ok or bye, and stores the id in
 * shared preferences. registarInBackGround runs this on an AsyncTask and sends a tracking event
 * with the outcome, while test repeats the shuffle on a test list to log the orderings.
 */
package com.peltatra.smartroom02;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.peltatra.smartroom02.Activities.CBaseActivity;
import com.peltatra.smartroom02.Activities.SmartRoom02;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GCMRegist {
    static final String TAG_PRB = "prb";
    private Context mContext = null;
    private GoogleCloudMessaging mGcm = null;
    private String mGcmRegid = null;
    /**
     * Row indices into the table that splitServerList returns; ARR_SIZE is the row count.
     */
    private final int ARR_SCEHME = 0;
    private final int ARR_AUTHORITY = 1;
    private final int ARR_PATH = 2;
    private final int ARR_SIZE = 3;

    /**
     * Result codes of register; the result moves from the list-read failure to the server failure
     * once the list is parsed.
     */
    private final int _FAIL_READ_SERVER_LIST = 1;
    private final int _FAIL_REGISTER_SERVER = 2;
    private final int _SUCCEED = 0;

    public GCMRegist(Context context, GoogleCloudMessaging gcm) {
        setContext(context);
        setGcm(gcm);
    }

    public String getGcmRegid() {
        return mGcmRegid;
    }

    public void setGcmRegid(String gcmRegid) {
        this.mGcmRegid = gcmRegid;
    }

    private String[][] splitServerList(ArrayList<JSONObject> listJobj) {
        String[][] result = new String[ARR_SIZE][];
        try {
            for (int i = 0; i < ARR_SIZE; i++) {
                result[i] = new String[listJobj.size()];
            }

            for (int indexObj = 0; indexObj < listJobj.size(); indexObj++) {
                JSONObject obj = listJobj.get(indexObj);
                if (obj == null) {
                    throw new Exception(String.valueOf(indexObj) + " is null");
                }
                String[] strSceme = obj.getString("url").split("://");
                result[ARR_SCEHME][indexObj] = strSceme[0];
                String[] arrSplitLine = strSceme[1].split("/");
                if (arrSplitLine.length < 2) {
                    throw new Exception("arrSplitLine.length < 2");
                } else {
                    result[ARR_AUTHORITY][indexObj] = arrSplitLine[0];
                    result[ARR_PATH][indexObj] = "";
                    for (int indexSplit = 1; indexSplit < arrSplitLine.length; indexSplit++) {
                        // Rebuilds the path by putting back the slash that split removed before
                        // each segment.
                        result[ARR_PATH][indexObj] += "/" + arrSplitLine[indexSplit];
                    }
                    MyLog.logInfo(String.valueOf(indexObj) + ":" + result[ARR_AUTHORITY][indexObj] + result[ARR_PATH][indexObj]);
                }
            }
            return result;
        } catch (Exception exp) {
            result = null;
            MyLog.logEx(exp);
        }
        return result;
    }

    /**
     * Orders by the integer under mTag, largest first: prb 5 against 3 returns -1, so 5 sorts
     * ahead. A missing or non-integer value counts as equal.
     */
    public class TagComparator implements Comparator<JSONObject> {
        String mTag = null;

        public TagComparator(String tag) {
            this.mTag = tag;
        }

        @Override
        public int compare(JSONObject lhs, JSONObject rhs) {
            int result = 0;
            try {
                int lNum = lhs.getInt(mTag);
                int rNum = rhs.getInt(mTag);
                if (lNum > rNum) {
                    result = -1;
                } else if (lNum == rNum) {
                    result = 0;
                } else {
                    result = 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

    }

    /**
     * Copies the JSON array into a list and sorts it with TagComparator; Collections.sort is
     * stable, so equal values keep their JSON order. Any failure returns null.
     */
    private ArrayList<JSONObject> changeToSortedArray(String nameTagForSort, JSONArray arrayJList) {
        ArrayList<JSONObject> arrayResult;
        try {
            arrayResult = new ArrayList<JSONObject>();
            for (int i = 0; i < arrayJList.length(); i++) {
                arrayResult.add(arrayJList.getJSONObject(i));
            }
            Collections.sort(arrayResult, new TagComparator(nameTagForSort));
        } catch (Exception e) {
            arrayResult = null;
            MyLog.logEx(e);
        }
        return arrayResult;
    }

    public GoogleCloudMessaging getGcm() {
        return mGcm;
    }

    public void setGcm(GoogleCloudMessaging mGcm) {
        this.mGcm = mGcm;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    // orders the list randomly, weighted by each entry's "prb" value
    private ArrayList<JSONObject> shuffleList(ArrayList<JSONObject> listSrc) {
        ArrayList<JSONObject> resultList = new ArrayList<JSONObject>();
        try {
            // Seeded from the current time, so each call gives a different order.
            long seed = System.currentTimeMillis();
            Random random = new Random(seed);
            JSONObject[] arrayWork = listSrc.toArray(new JSONObject[0]);

            // Each pass picks one entry from the unpicked tail [start, end), with a chance of its
            // prb over the tail's prb sum, so higher prb tends to come earlier.
            for (int start = 0; start < arrayWork.length; start++) {
                int sumPrb = 0;
                for (int i = start; i < arrayWork.length; i++) {
                    sumPrb += arrayWork[i].getInt(TAG_PRB);
                }
                // The mask clears the sign bit, so the modulo gives 0 to sumPrb - 1; a zero sum
                // makes the modulo throw ArithmeticException, which is not caught here.
                int curRnd = random.nextInt() & 0x4fffffff;
                curRnd %= sumPrb;
                if (start == 0) {
                    MyLog.logInfo("curR:" + curRnd);
                }

                int index = start;
                // Walks the tail subtracting each prb until the remainder goes negative: prbs 5,
                // 3, 2 and curRnd 6 give 6-5=1, then 1-3=-2, so the prb-3 entry is chosen.
                while (index < arrayWork.length) {
                    curRnd -= arrayWork[index].getInt(TAG_PRB);
                    if (curRnd < 0) {
                        break;
                    }
                    index++;
                }
                if (index < arrayWork.length) {
                    resultList.add(arrayWork[index]);
                    // Moves the start entry into the picked slot and nulls start, so the unpicked
                    // entries stay in [start+1, end); after the example the array holds null, 5,
                    // 2.
                    arrayWork[index] = arrayWork[start];
                    arrayWork[start] = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * Background check that fetches the test server list, sorts it and logs the prb order of 10000
     * shuffles; its result is only logged.
     */
    public void test() {
        {
            MyLog.logInfo("test");
            new AsyncTask<Void, Void, String>(){

                @Override
                protected String doInBackground(Void... params) {
                    String strServerList = SmartRoom02.getHttpString("https", "appserver.example",
                            "/SmartRoom/android/serverlist_test.json", null, null);
                    MyLog.logInfo(strServerList);
                    try {
                        JSONObject rootObj = new JSONObject(strServerList);
                        JSONArray arrayJList = rootObj.getJSONArray("servers");
                        ArrayList<JSONObject> listJObj = changeToSortedArray(TAG_PRB, arrayJList);
                        int SHUFFLE_EV = 10000;
                        for (int cnt=0; cnt<SHUFFLE_EV; cnt++){
                            ArrayList<JSONObject> listShuffled = shuffleList(listJObj);

                            for (int i=0; i<listShuffled.size(); i++){
                                MyLog.logInfo("[" + i + "]:" + listShuffled.get(i).getInt(TAG_PRB));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    return "end";
                }

                @Override
                protected void onPostExecute(String msg) {
                    MyLog.logInfo(msg);
                }
            }.execute(null, null, null);
        }
    }

    /**
     * Returns _SUCCEED, _FAIL_READ_SERVER_LIST or _FAIL_REGISTER_SERVER; an exception before the
     * list is parsed leaves the list-read code, and one after leaves the server code.
     */
    private int register() {
        int result = _FAIL_READ_SERVER_LIST;
        try {
            MyLog.logInfo("registarInBackGround.doInBackground start");
            // Creates the messaging client lazily when none was passed in.
            if (mGcm == null) {
                mGcm = GoogleCloudMessaging.getInstance(mContext);
            }
            String regid = null;
            regid = mGcm.register("YOUR_GCM_SENDER_ID");

            String strServerList = SmartRoom02.getHttpString("https", "appserver.example",
                    "/SmartRoom/android/serverlist.json", null, null);
            if (strServerList == null) {
                throw new Exception("strServerList == null");
            }
            MyLog.logInfo(strServerList);
            JSONObject rootObj = new JSONObject(strServerList);
            JSONArray arrayJList = rootObj.getJSONArray("servers");
            ArrayList<JSONObject> listSorted = changeToSortedArray(TAG_PRB, arrayJList);
            ArrayList<JSONObject> listJObj = shuffleList(listSorted);
            // If splitServerList returns null, the first loop pass throws and register returns the
            // server failure code.
            String[][] arrServerList = splitServerList(listJObj);
            // Each server gets the regid under the key no, passed to getHttpString with that
            // server's authority and path.
            String[] strArrayKey = new String[1];
            strArrayKey[0] = "no";
            String[] strParam = new String[1];
            strParam[0] = regid;

            result = _FAIL_REGISTER_SERVER;
            MyLog.logInfo("==== reg id start===");
            boolean doRegitToDevice = false;
            // Tries servers in shuffled order; a null reply counts as no connection, ok and bye
            // both count as success, and anything else moves on to the next server.
            for (int indexServer = 0; indexServer < listJObj.size(); indexServer++) {
                MyLog.logInfo("try to " + arrServerList[ARR_AUTHORITY][indexServer]);
                String strRegResult = SmartRoom02.getHttpString("https", arrServerList[ARR_AUTHORITY][indexServer],
                        arrServerList[ARR_PATH][indexServer], strArrayKey,
                        strParam);
                if (strRegResult == null) {
                    MyLog.logInfo("maybe could't connect");
                } else {
                    if (strRegResult.equals("ok")) {
                        MyLog.logInfo("registered to server");
                        doRegitToDevice = true;
                    } else if (strRegResult.equals("bye")) {
                        MyLog.logInfo("already registered");
                        doRegitToDevice = true;
                    } else {
                        MyLog.logInfo("not registered to server");
                    }
                    if (doRegitToDevice) {
                        result = _SUCCEED;
                        // Locks this instance while setting mGcmRegid and saving it under
                        // gcm_regid in the gcm_data preferences; apply writes to disk
                        // asynchronously.
                        synchronized (this) {
                            mGcmRegid = regid;
                            SmartRoom02 mainActivity = SmartRoom02.getInstance();
                            SharedPreferences.Editor editor
                                    = mainActivity.getSharedPreferences("gcm_data", Context.MODE_PRIVATE).edit();
                            editor.putString("gcm_regid", mGcmRegid);
                            editor.apply();
                            MyLog.logInfo("========== device id ========== \n" + regid);
                        }
                        // Stops at the first accepting server, so the id goes to at most one
                        // server per call.
                        break;
                    } else {
                        MyLog.logInfo("fail reg to " + arrServerList[ARR_AUTHORITY][indexServer]);
                    }
                }
            }

            MyLog.logInfo("==== reg id end===");
            MyLog.logInfo("registarInBackGround.doInBackground end");
        } catch (IOException ex) {
            // give up on this attempt without retrying
        } catch (JSONException e) {
        } catch (Exception e) {
            MyLog.logEx(e);
        }
        return result;
    }

    /**
     * Runs register off the UI thread and reports ok, cant read serverlist or cant regist regid as
     * the label of a gcm/regid tracking event; nothing is done on completion.
     */
    public void registarInBackGround() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "unknown error";
                int regResult = register();
                synchronized (this) {
                    switch (regResult) {
                        case _SUCCEED:
                            msg = "ok";
                            break;
                        case _FAIL_READ_SERVER_LIST:
                            msg = "cant read serverlist";
                            break;
                        case _FAIL_REGISTER_SERVER:
                            msg = "cant regist regid";
                            break;
                    }
                    CBaseActivity.sendTrackData("gcm", "regid", msg, null);
                }
                MyLog.logInfo("regist result = " + regResult);
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);

    }
}
