/*
 * Parses the body of a catalogue answer according to its request's tag. Four tags map straight
 * onto Gson model classes, and VIDEO_MORE is read by hand into a Video of maps. Any other tag,
 * REPORT among them, gets the body back as a String. Parse failures surface as runtime exceptions
 * from Gson or JsonParser, which TaskRunner reports as DATA_ERROR.
 */
package com.calrazo.tv.command;

import com.calrazo.tv.model.Category;
import com.calrazo.tv.model.RandomPlayList;
import com.calrazo.tv.model.UpGrade;
import com.calrazo.tv.model.Video;
import com.calrazo.tv.model.VideoDetail;
import com.calrazo.tv.model.VideoShortItem;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns an answer of the catalogue API into the model of its tag.
 */
public class HttpTagDispatch {
    public enum HttpTag {
        UPGRADE, FANQIE_TV_CATEGORY, VIDEO_MORE, VIDEO_RANDOM, VIDEO_DETAIL, REPORT
    }

    /**
     * Gson instances are thread-safe, so TaskRunner's worker threads can share this one.
     */
    private static final Gson gson = new Gson();

    public static Object dispatch(HttpTag tag, String body) {
        switch (tag) {
        case UPGRADE:
            return gson.fromJson(body, UpGrade.class);
        case FANQIE_TV_CATEGORY:
            return gson.fromJson(body, Category.class);
        case VIDEO_MORE:
            return parseVideo(body);
        case VIDEO_RANDOM:
            return gson.fromJson(body, RandomPlayList.class);
        case VIDEO_DETAIL:
            return gson.fromJson(body, VideoDetail.class);
        default:
            return body;
        }
    }

    /**
     * Keeps the value types the list screen reads: count an Integer, list VideoShortItems.
     */
    static Video parseVideo(String body) {
        List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
        // The body must be an object with a "data" array of objects. If a key is missing, o.get
        // returns null and the following getAs call throws NullPointerException.
        for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject o = e.getAsJsonObject();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("isMini", o.get("isMini").getAsString());
            map.put("tagId", o.get("tagId").getAsString());
            map.put("count", o.get("count").getAsInt());
            // The TypeToken keeps the generic element type; without it Gson would build maps
            // instead of VideoShortItems.
            map.put("list", gson.fromJson(o.get("list"), new TypeToken<ArrayList<VideoShortItem>>() {}.getType()));
            data.add(map);
        }
        Video video = new Video();
        video.setData(data);
        return video;
    }
}
