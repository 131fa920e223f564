/*
 * Replacement for the group directory server behind QQiSvc.querythemelist,
 * QQiSvc.querygrouplist and QQiSvc.querygroupinfo, which cannot be had. It serves the themes and
 * groups of the data file stubs/groupsearch/groups.json: the themes of the request's language and
 * city (a theme with no city is offered everywhere), and the groups of a theme (any theme for id 0)
 * whose name or tags hold the keyword, in the order the request's sort type asks (nearest, most
 * messages in three hours, most active first), num of them from position pos; or the one group of
 * the code asked. A group's distance is measured from the position the account last asked for the
 * themes from (0, 0 before it has asked). A request it cannot read, a data file it cannot read, or
 * a code that no group has, gets result code 1.
 */
package com.tencent.mobileqq.msf.sdk;

import android.location.Location;

import com.tencent.i18n.group.util.GroupSearch;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tencent.im.kqq.searchgroup.SearchGroup;

final class GroupSearchServer implements MsfServiceSdk.Server {

    static final String DATA_FILE = "stubs/groupsearch/groups.json";
    private static final String[] SORT_KEYS = {"distance", "messages_3h", "active"};

    /** Latitude and longitude that each account last asked for the themes from. */
    private final ConcurrentHashMap<String, double[]> positions = new ConcurrentHashMap<>();

    @Override
    public FromServiceMsg handle(ToServiceMsg request) {
        byte[] reply;
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
            switch (request.getServiceCmd()) {
                case "QQiSvc.querythemelist":
                    GroupSearch.ThemeListReq req = new GroupSearch.ThemeListReq().mergeFrom(request.getWupBuffer());
                    positions.put(request.getUin(),
                            new double[] {req.city_position.latitude.get(), req.city_position.longitude.get()});
                    reply = themes(data.getJSONArray("themes"), req).toByteArray();
                    break;
                case "QQiSvc.querygrouplist":
                    reply = groups(data.getJSONArray("groups"),
                            new GroupSearch.GroupListReq().mergeFrom(request.getWupBuffer()),
                            positions.getOrDefault(request.getUin(), new double[2])).toByteArray();
                    break;
                case "QQiSvc.querygroupinfo":
                    reply = group(data.getJSONArray("groups"),
                            new SearchGroup.GroupInfo().mergeFrom(request.getWupBuffer()).dwGroupCode.get()).toByteArray();
                    break;
                default:
                    return new FromServiceMsg(request, FromServiceMsg.NO_SERVICE, null);
            }
        } catch (IOException | JSONException e) {
            if (request.getServiceCmd().equals("QQiSvc.querythemelist")) {
                GroupSearch.ThemeListResp resp = new GroupSearch.ThemeListResp();
                resp.result_code.set(1);
                reply = resp.toByteArray();
            } else {
                SearchGroup.SearchGroupRes res = new SearchGroup.SearchGroupRes();
                res.dwResult.set(1);
                res.sErrInfo.set(String.valueOf(e.getMessage()));
                reply = res.toByteArray();
            }
        }
        return new FromServiceMsg(request, FromServiceMsg.SUCCESS, reply);
    }

    private static GroupSearch.ThemeListResp themes(JSONArray themes, GroupSearch.ThemeListReq req)
            throws JSONException {
        GroupSearch.ThemeListResp resp = new GroupSearch.ThemeListResp();
        resp.result_code.set(0);
        GroupSearch.CityInfo city = req.city_info;
        List<String> places = List.of(city.sub_admin_area.get(), city.admin_area.get(), city.country.get());
        for (int i = 0; i < themes.length(); i++) {
            JSONObject t = themes.getJSONObject(i);
            if (!t.getString("language").equals(req.language.get())
                    || t.has("city") && !places.contains(t.getString("city"))) {
                continue;
            }
            GroupSearch.ThemeInfo info = new GroupSearch.ThemeInfo();
            info.theme_id.set(t.getInt("id"));
            info.theme_name.set(t.getString("name"));
            info.search_word.set(t.getString("search_word"));
            info.thumbnail_addr.set(t.getString("thumbnail"));
            resp.theme_list.add(info);
        }
        return resp;
    }

    private static SearchGroup.SearchGroupRes groups(JSONArray groups, GroupSearch.GroupListReq req,
            double[] position) throws JSONException {
        String keyword = req.search_keyword.get().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            String text = (g.getString("name") + " " + g.optString("tags")).toLowerCase(Locale.ROOT);
            if ((req.theme_id.get() == 0 || g.getInt("theme") == req.theme_id.get()) && text.contains(keyword)) {
                float[] metres = new float[1];
                Location.distanceBetween(position[0], position[1], g.getDouble("lat"), g.getDouble("lon"), metres);
                found.add(g.put("distance", metres[0]));
            }
        }
        int sort = Math.min(Math.max(req.sort_type.get(), 0), SORT_KEYS.length - 1);
        Comparator<JSONObject> order = Comparator.comparingInt(g -> g.optInt(SORT_KEYS[sort]));
        found.sort(sort == 0 ? order : order.reversed());

        SearchGroup.SearchGroupRes res = new SearchGroup.SearchGroupRes();
        res.dwResult.set(0);
        res.stGroupClusterInfo.setHasFlag(true);
        res.stGroupClusterInfo.dwTotalSearchNum.set(found.size());
        int from = Math.min(req.pos.get(), found.size());
        for (JSONObject g : found.subList(from, Math.min(from + req.num.get(), found.size()))) {
            res.stGroupClusterInfo.vGroupInfo.add(info(g));
        }
        return res;
    }

    private static SearchGroup.GroupInfo info(JSONObject g) throws JSONException {
        SearchGroup.GroupInfo info = new SearchGroup.GroupInfo();
        info.dwGroupCode.set(g.getLong("code"));
        info.sGroupName.set(g.getString("name"));
        info.dwGroupOwnerId.set(g.getLong("owner"));
        info.dwGroupClass.set(g.optInt("class"));
        info.dwGroupFaceId.set(g.optInt("face"));
        info.dwGroupFlagExt.set(g.optInt("flag_ext"));
        info.bGroupAllow.set(g.getBoolean("allow"));
        return info;
    }

    /** The group of the code, alone in the cluster; result 1 when no group has it. */
    private static SearchGroup.SearchGroupRes group(JSONArray groups, long code) throws JSONException {
        SearchGroup.SearchGroupRes res = new SearchGroup.SearchGroupRes();
        res.dwResult.set(1);
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).getLong("code") == code) {
                res.dwResult.set(0);
                res.stGroupClusterInfo.setHasFlag(true);
                res.stGroupClusterInfo.dwTotalSearchNum.set(1);
                res.stGroupClusterInfo.vGroupInfo.add(info(groups.getJSONObject(i)));
            }
        }
        return res;
    }
}
