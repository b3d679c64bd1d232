/*
 * Builds GET addresses for the catalogue API and pairs each one with the tag that later picks its
 * parser. url joins AppConfig.apiBase, a path and encoded name/value pairs, and each build method
 * fixes the path, the parameter names and the tag. The builder keeps no state, so any thread can
 * use the shared singleton.
 */
package com.calrazo.tv.api;

import com.calrazo.tv.command.HttpTagDispatch.HttpTag;
import com.calrazo.tv.command.ReportCommand;
import com.calrazo.tv.config.AppConfig;
import com.calrazo.tv.utils.CodeUtil;

import java.io.UnsupportedEncodingException;

/**
 * Builds the catalogue API's requests; each names the tag its answer is parsed by.
 */
public class ApiRequestBuilder {
    private static final ApiRequestBuilder instance = new ApiRequestBuilder();

    public static ApiRequestBuilder getInstance() {
        return instance;
    }

    /**
     * Carries only what TaskRunner needs: the address to fetch, and the tag that HttpTagDispatch
     * parses by and that the callback is told.
     */
    public static class Request {
        public final HttpTag tag;
        public final String url;

        public Request(HttpTag tag, String url) {
            this.tag = tag;
            this.url = url;
        }
    }

    /**
     * AppConfig.apiBase, the path, then each name with the value after it; null values go as "".
     */
    static String url(String path, String... params) {
        // Example: path "detail" with id "42" and cat null gives apiBase + "detail?id=42&cat=".
        // Only the values go through CodeUtil.urlEncode; the names are appended as given.
        StringBuilder sb = new StringBuilder(AppConfig.apiBase).append(path);
        // The params must alternate name and value. With an odd count, the last name has no value
        // and reading params[i + 1] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(params[i]).append('=');
            try {
                sb.append(CodeUtil.urlEncode(params[i + 1] == null ? "" : params[i + 1]));
            } catch (UnsupportedEncodingException e) {
                // Rethrown unchecked so the build methods need no throws clause. It reaches
                // whoever builds the request, before TaskRunner is involved.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    public Request buildUpgradeRequest(String type, String channel) {
        return new Request(HttpTag.UPGRADE, url("upgrade", "type", type, "channel", channel));
    }

    public Request buildCategoryRequest(String channelId, String keyword) {
        return new Request(HttpTag.FANQIE_TV_CATEGORY, url("category", "channel", channelId, "keyword", keyword));
    }

    public Request buildRandomRequest(String channelId) {
        return new Request(HttpTag.VIDEO_RANDOM, url("video/random", "channel", channelId));
    }

    public Request buildVideoMoreRequest(String tagId, String offset, String count, String keyword) {
        return new Request(HttpTag.VIDEO_MORE,
                url("video/more", "tagId", tagId, "offset", offset, "count", count, "keyword", keyword));
    }

    public Request buildDetailRequest(String id, String cat) {
        return new Request(HttpTag.VIDEO_DETAIL, url("detail", "id", id, "cat", cat));
    }

    /**
     * HttpTagDispatch has no case for the REPORT tag, so a report's answer comes back as the raw
     * body text.
     */
    public ReportCommand buildReportCommand(String stt, String id, String cat, String etype, String flt, String site,
            String quality, String url, String ptime, String ktime, String kcount, String tsid) {
        return new ReportCommand(url("report", "stt", stt, "id", id, "cat", cat, "etype", etype, "flt", flt,
                "site", site, "quality", quality, "url", url, "ptime", ptime, "ktime", ktime, "kcount", kcount,
                "tsid", tsid));
    }
}
