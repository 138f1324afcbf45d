/*
 * Client for the game server's remote methods: each call packs its arguments into a JSON object,
 * sends its text through a JsonRpcChannel under a method name and, where a reply matters, parses
 * the JSON response into a number, ad data or model lists. Every URI, I/O or JSON failure,
 * including a missing or mistyped key in a reply, is rethrown wrapped in ApiException, so callers
 * handle one exception type. One shared instance is built when the class loads, with a default
 * RemoteServerConfig.
 */
package com.solbelor.b.api;

import com.solbelor.net.RpcChannel;
import com.solbelor.net.model.AdData;
import com.solbelor.net.model.GameInfo;
import com.solbelor.net.model.ScoreEntry;
import com.solbelor.net.config.RemoteServerConfig;
import com.solbelor.net.error.ApiException;
import com.solbelor.net.http.JsonRpcChannel;
import com.solbelor.net.util.StringHelper;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server api of the sdk.
 */
public final class ServerApi {

    /**
     * Carries every request; built from the same config the instance keeps.
     */
    private RpcChannel client;

    /**
     * The private constructor allows no other instance to be made outside this class.
     */
    public static ServerApi instance = new ServerApi(new RemoteServerConfig());
    
    private RemoteServerConfig config; 

    private ServerApi(RemoteServerConfig config) {
        this.config = config;
        // The channel is created once here and reused by every call.
        this.client = new JsonRpcChannel(this.config);
    }

    /**
     * Get rank.
     * 
     * @param gameName
     *            name of the game
     * @param score
     *            user's score
     * @return user's ranking
     * @throws ApiException
     */
    public final int getRank(String gameName, int score) throws ApiException {
        // Only returned on success; any failure leaves through an ApiException instead.
        int rank = 0;
        try {
            JSONObject obj = new JSONObject();
            obj.put("packageName", gameName);
            obj.put("score", score);

            // The body holds packageName and score fields; the reply must hold an integer rank, or
            // a JSONException is raised and wrapped.
            String response = this.client.invoke("getrank",
                    obj.toString());
            JSONObject rankObj = new JSONObject(response);
            rank = rankObj.getInt("rank");

        } catch (URISyntaxException uriSyntaxEx) {
            throw new ApiException(uriSyntaxEx);
        } catch (IOException ioEx) {
            throw new ApiException(ioEx);
        } catch (JSONException jsonEx) {
            throw new ApiException(jsonEx);
        }

        return rank;
    }

    /**
     * Load ads.
     * 
     * @param isPortrait
     *            Specify portrait mode
     * @return AdsData
     * @throws ApiException
     */
    public final AdData loadAds(boolean isPortrait) throws ApiException {
        // Returned with only version set when the server reports version 0.
        AdData ads = new AdData();

        try {
            JSONObject obj = new JSONObject();
            obj.put("isPortrait", isPortrait);
            String response = this.client.invoke("loadads",
                    obj.toString());

            JSONObject adObj = new JSONObject(response);
            ads.version = adObj.getInt("version");

            // A nonzero version means the reply must carry all the ad fields below, or the whole
            // call fails.
            if (ads.version != 0) {
                ads.imageCount = adObj.getInt("numberofimages");
                // The reply's fps value is stored in position.
                ads.position = adObj.getInt("fps");
                ads.marketLink = adObj.getString("marketlink");

                // Assigned only for nonzero versions.
                ads.imagePaths = new LinkedList<String>();
                JSONArray arr = adObj.getJSONArray("imagelinks");
                // Each array element is an object holding one imagelink string; a reply with three
                // elements yields three paths in the same order.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject imgObj = arr.getJSONObject(i);
                    ads.imagePaths.add(imgObj.getString("imagelink"));
                }
            }

            return ads;

        } catch (URISyntaxException uriSyntaxEx) {
            throw new ApiException(uriSyntaxEx);
        } catch (IOException ioEx) {
            throw new ApiException(ioEx);
        } catch (JSONException jsonEx) {
            throw new ApiException(jsonEx);
        }
    }

    /**
     * @return List - GameInfo
     * @throws ApiException
     */
    public final List getGameList() throws ApiException {
        // A raw LinkedList of GameInfo objects, empty if the results array is empty.
        List list = new LinkedList();

        try {
            // This method takes no arguments, so an empty body is sent.
            String response = this.client.invoke("getgamelist", "");
            JSONObject jsonObj = new JSONObject(response);
            // A reply without a results array fails with ApiException.
            JSONArray arr = jsonObj.getJSONArray("results");

            // Every listed key is required on every entry; one missing or wrongly typed field
            // fails the whole call instead of skipping that game.
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                GameInfo gf = new GameInfo();
                gf.labelName = obj.getString("labelName");
                gf.packageName = obj.getString("packageName");
                gf.iconLink = obj.getString("iconLink");
                gf.downloadUri = obj.getString("downloadURI");
                gf.description = obj.getString("desc");
                gf.isHot = obj.getBoolean("isHot");
                gf.isOwn = obj.getBoolean("isOwn");
                gf.downloadCount = obj.getInt("downloadCnt");
                gf.clickCount = obj.getInt("clickCnt");

                // Entries keep the server's order.
                list.add(gf);
            }

        } catch (URISyntaxException uriSyntaxEx) {
            throw new ApiException(uriSyntaxEx);
        } catch (IOException ioEx) {
            throw new ApiException(ioEx);
        } catch (JSONException jsonEx) {
            throw new ApiException(jsonEx);
        }

        return list;
    }

    /**
     * @param gameName
     *            name of the game
     * @return void
     * @throws ApiException
     */
    public final void increaseGameClickCount(String gameName)
            throws ApiException {
        try {
            JSONObject obj = new JSONObject();
            obj.put("packageName", gameName);

            // The reply is not read; only transport or encoding failures are reported.
            this.client.invoke("increasegameclickcnt", obj.toString());
        } catch (URISyntaxException uriSyntaxEx) {
            throw new ApiException(uriSyntaxEx);
        } catch (IOException ioEx) {
            throw new ApiException(ioEx);
        } catch (JSONException jsonEx) {
            throw new ApiException(jsonEx);
        }
    }

    public final void createGameUser(String userName, String labelName)
            throws ApiException {
        try {
            JSONObject obj = new JSONObject();
            // Date.toString gives a readable local time string; the token is derived from that
            // same string, which is also sent.
            String timestamp = new Date().toString();
            String token = StringHelper.buildToken("", timestamp);

            obj.put("username", userName);
            obj.put("labelName", labelName);
            obj.put("timestamp", timestamp);
            obj.put("token", token);

            this.client.invoke("creategameuser", obj.toString());
        } catch (URISyntaxException uriSyntaxEx) {
            throw new ApiException(uriSyntaxEx);
        } catch (IOException ioEx) {
            throw new ApiException(ioEx);
        } catch (JSONException jsonEx) {
            throw new ApiException(jsonEx);
        }
    }

    public final void submitGameScore(String userName, String gameName,
            int score, String nationality, String imei) throws ApiException {
        try {
            JSONObject obj = new JSONObject();

            // Built as in createGameUser; dateTime below is a separate epoch-millisecond clock
            // reading taken a moment later.
            String timestamp = new Date().toString();
            String token = StringHelper.buildToken("", timestamp);

            obj.put("imei", imei);
            obj.put("timestamp", timestamp);
            obj.put("token", token);

            // The key is userName here but username in createGameUser.
            obj.put("userName", userName);
            obj.put("packageName", gameName);
            obj.put("score", score);
            obj.put("dateTime", System.currentTimeMillis());
            // The nationality argument is sent under locale here.
            obj.put("locale", nationality);

            this.client.invoke("submitgamescore", obj.toString());
        } catch (URISyntaxException uriSyntaxEx) {
            throw new ApiException(uriSyntaxEx);
        } catch (IOException ioEx) {
            throw new ApiException(ioEx);
        } catch (JSONException jsonEx) {
            throw new ApiException(jsonEx);
        }
    }

    public final void submitAnalytics(String gameName, String imei,
            String nationality, long duration, long startTime) throws ApiException {
        try {
            JSONObject obj = new JSONObject();

            obj.put("packageName", gameName);
            obj.put("imei", imei);
            // Here the nationality argument is sent under the key gmt.
            obj.put("gmt", nationality);
            obj.put("duration", duration);
            obj.put("startTime", startTime);

            this.client.invoke("submitAnalyticRecords", obj.toString());
        } catch (URISyntaxException uriSyntaxEx) {
            throw new ApiException(uriSyntaxEx);
        } catch (IOException ioEx) {
            throw new ApiException(ioEx);
        } catch (JSONException jsonEx) {
            throw new ApiException(jsonEx);
        }
    }

    /**
     * @param gameName
     *            name of the game
     * @param offset
     *            offset of the user's highest score
     * @return LinkedList
     * @throws ApiException
     */
    public final List getGameTopScores(String gameName, int offset)
            throws ApiException {
        List list = new LinkedList();

        try {
            JSONObject obj = new JSONObject();
            obj.put("gameName", gameName);
            // The page length sent is fixed at 8; callers move through results by changing offset.
            obj.put("length", 8);
            obj.put("offset", offset);

            String response = this.client.invoke("getgametopscores", obj
                    .toString());

            JSONObject jsonObj = new JSONObject(response);
            // The reply must hold a results array, even if it is empty.
            JSONArray arr = jsonObj.getJSONArray("results");

            for (int i = 0; i < arr.length(); i++) {

                // obj is reused for each result entry once the request has been sent.
                obj = arr.getJSONObject(i);
                ScoreEntry entry = new ScoreEntry();
                entry.name = obj.getString("userName");
                entry.packageName = obj.getString("packageName");
                entry.score = obj.getInt("score");
                // dateTime is read as a long, the same type submitGameScore sends.
                entry.timestamp = obj.getLong("dateTime");
                // The locale value is kept in flagLink.
                entry.flagLink = obj.getString("locale");
                list.add(entry);
            }

        } catch (URISyntaxException uriSyntaxEx) {
            throw new ApiException(uriSyntaxEx);
        } catch (IOException ioEx) {
            throw new ApiException(ioEx);
        } catch (JSONException jsonEx) {
            throw new ApiException(jsonEx);
        }
        return list;
    }

    /**
     * @param eventName
     *            name of the event
     * @return void
     * @throws ApiException
     */
    public final void logEvent(String eventName) throws ApiException {
        try {

            JSONObject obj = new JSONObject();
            obj.put("eventname", eventName);
            // The reply is ignored, as in the other submit and log calls.
            this.client.invoke("eventlog", obj.toString());
        } catch (URISyntaxException uriSyntaxEx) {
            throw new ApiException(uriSyntaxEx);
        } catch (IOException ioEx) {
            throw new ApiException(ioEx);
        } catch (JSONException jsonEx) {
            throw new ApiException(jsonEx);
        }

    }
}
