/*
 * Stand-in for the reminder part of the app's backend (main generation, manager/ and message/
 * screens): after-sale, shelf-life and checklist records kept per user, their status and home
 * flags, comment counts, the operator's brand, advert and checklist-template catalogues (filled
 * by whoever runs the stand-in), and the task notices pushed to family members a record is shared
 * with (kept in PUSHES for the push stand-in to deliver, fetched back through notify/get.do).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer.Endpoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RemindHandlers {

    /** Records by kind ("aftersale", "shelflife", "tasklist"), then "uuid/id", as last saved. */
    public static final Map<String, Map<String, Map<String, String>>> RECORDS =
            Collections.synchronizedMap(new LinkedHashMap<String, Map<String, Map<String, String>>>());
    /** Brand catalogue: version, categoryValueList [{name, categoryId, brandIds}], brandList [{id, name, logo, ...}]. */
    public static final Map<String, Object> BRANDS = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
    /** Adverts: {bannerImg, url, name, identify (the brand name it is shown for)}. */
    public static final List<Map<String, String>> ADVERTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Checklist categories: {id, name, title, image, logo, description}. */
    public static final List<Map<String, Object>> CATEGORIES = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Checklist templates: {id (int), categoryId, title, joinnum, taskSubLists [{url, content}]}. */
    public static final List<Map<String, Object>> TEMPLATES = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Push messages waiting for the push channel: {to (uuid), message (the push JSON)}. */
    public static final List<Map<String, String>> PUSHES = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Task notices by id, as notify/get.do hands them out (bean.PushNotification). */
    public static final List<Map<String, Object>> NOTICES = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Comments written in the zone on a record, by the record's sequence (referId). */
    public static final Map<String, List<String>> COMMENTS = Collections.synchronizedMap(new LinkedHashMap<String, List<String>>());

    private static int nextId = 1;

    private RemindHandlers() {
    }

    private static void on(HttpServer target, String path, Endpoint endpoint) {
        StubServer.on(target, path, RECORDS, endpoint);
    }

    private static Map<String, Map<String, String>> records(String kind) {
        Map<String, Map<String, String>> records = RECORDS.get(kind);
        if (records == null) {
            records = new LinkedHashMap<String, Map<String, String>>();
            RECORDS.put(kind, records);
        }
        return records;
    }

    /** Stores a record under its taskId (a new id when it has none yet); returns the id. */
    private static String save(String kind, Map<String, String> p) {
        String id = p.get("taskId");
        if (id == null || id.isEmpty() || !records(kind).containsKey(p.get("uuid") + "/" + id)) {
            id = String.valueOf(nextId++);
        }
        Map<String, String> record = new LinkedHashMap<String, String>(p);
        record.put("taskId", id);
        records(kind).put(p.get("uuid") + "/" + id, record);
        return id;
    }

    /** Sets a field of a user's record; a refusal when there is no such record. */
    private static Object update(String kind, Map<String, String> p, String field, String value) {
        Map<String, String> record = records(kind).get(p.get("uuid") + "/" + p.get("taskId"));
        if (record == null) {
            return AccountHandlers.refuse("没有这条记录");
        }
        record.put(field, value);
        return AccountHandlers.ok(null);
    }

    /** The images of data-URIs ("data:image/jpeg;base64,..." or ";!url!,<url>"), each given its url. */
    private static List<Map<String, String>> images(String dataUris) {
        List<Map<String, String>> images = new ArrayList<Map<String, String>>();
        if (dataUris == null) {
            return images;
        }
        for (String part : dataUris.split("(?=data:image/)")) {
            int comma = part.indexOf(',');
            if (!part.startsWith("data:image/") || comma < 0) {
                continue;
            }
            Map<String, String> image = new LinkedHashMap<String, String>();
            image.put("id", String.valueOf(nextId++));
            image.put("type", "jpg");
            image.put("size", String.valueOf(part.length() - comma - 1));
            image.put("srcPath", part.contains(";!url!,") ? part.substring(comma + 1)
                    : "http://aftersale.example/support/img/" + image.get("id") + ".jpg");
            images.add(image);
        }
        return images;
    }

    /**
     * For each family member a record is shared with (family: [{uuid, nickname, ...}]), a task
     * notice and its push (pushType 5 added, 6 changed, 7 deleted); type is the notice's task type
     * (2 shelf life, 4 checklist).
     */
    private static void share(Map<String, String> p, String id, String type, String title, String content,
            int pushType) {
        if (p.get("family") == null || p.get("family").isEmpty()) {
            return;
        }
        AccountHandlers.Account sender = AccountHandlers.ACCOUNTS.get(p.get("uuid"));
        for (JsonElement member : JsonParser.parseString(p.get("family")).getAsJsonArray()) {
            String to = member.getAsJsonObject().get("uuid").getAsString();
            if (to.equals(p.get("uuid"))) {
                continue;
            }
            Map<String, String> notify = new LinkedHashMap<String, String>();
            notify.put("uuid", p.get("uuid"));
            notify.put("title", title);
            notify.put("content", content);
            notify.put("nickname", sender == null ? "" : sender.nickname);
            notify.put("detailUrl", "http://app.example/support/api/user/member/center.do?he_uuid=" + p.get("uuid"));
            Map<String, Object> notice = new LinkedHashMap<String, Object>();
            notice.put("taskId", id);
            notice.put("uuid", p.get("uuid"));
            notice.put("type", type);
            notice.put("title", title);
            notice.put("content", content);
            notice.put("headImgurl", sender == null ? "" : sender.headImgurl);
            notice.put("qualityNum", p.get("qualityNum"));
            notice.put("productionDate", p.get("productionDate"));
            notice.put("tipTime", p.get("tipTime"));
            // A checklist's start day is the end time of its reminder rows (PersonalList.endTime).
            notice.put("endTime", p.get("endTime") != null ? p.get("endTime") : p.get("startTime"));
            notice.put("dateRate", p.get("dateRate"));
            notice.put("dateUnit", p.get("dateUnit"));
            notice.put("notifyFlag", "1");
            notice.put("notify", notify);
            NOTICES.add(notice);
            Map<String, Object> message = new LinkedHashMap<String, Object>();
            message.put("type", pushType);
            message.put("uuid", to);
            message.put("message", "/api/guanjia/notify/get.do?id=" + (NOTICES.size() - 1));
            Map<String, String> push = new LinkedHashMap<String, String>();
            push.put("to", to);
            push.put("message", new Gson().toJson(message));
            PUSHES.add(push);
        }
    }

    public static void add(HttpServer target) {
        on(target, "/support/api/guanjia/usertaskaftersales/save.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                String id = save("aftersale", p);
                Map<String, Object> value = new LinkedHashMap<String, Object>();
                value.put("aftersalesId", id);
                value.put("taskFlag", "1");
                List<Map<String, String>> image = images(p.get("image"));
                value.put("image", image.isEmpty() ? "" : image.get(0).get("srcPath"));
                value.put("warrantyCard", images(p.get("warrantyCard")));
                value.put("instruction", images(p.get("instruction")));
                return AccountHandlers.ok(value);
            }
        });
        on(target, "/support/api/guanjia/usertaskaftersales/delete.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                return records("aftersale").remove(p.get("uuid") + "/" + p.get("taskId")) == null
                        ? AccountHandlers.refuse("没有这条记录") : AccountHandlers.ok(null);
            }
        });
        on(target, "/support/api/guanjia/usertaskshelflife/save.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                boolean known = records("shelflife").containsKey(p.get("uuid") + "/" + p.get("taskId"));
                String id = save("shelflife", p);
                share(p, id, "2", p.get("title"), "\"" + p.get("title") + "\"快过期了", known ? 6 : 5);
                Map<String, Object> value = new LinkedHashMap<String, Object>();
                value.put("shelflifeId", id);
                value.put("taskFlag", "1");
                List<Map<String, String>> image = images(p.get("image"));
                value.put("imgUrl", image.isEmpty() ? "" : image.get(0).get("srcPath"));
                return AccountHandlers.ok(value);
            }
        });
        on(target, "/support/api/guanjia/usertasklist/save.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                boolean known = records("tasklist").containsKey(p.get("uuid") + "/" + p.get("taskId"));
                String id = save("tasklist", p);
                share(p, id, "4", p.get("name"), "清单\"" + p.get("name") + "\"提醒时间已到", known ? 6 : 5);
                Map<String, Object> answer = AccountHandlers.ok(id);
                Map<String, String> ext = new LinkedHashMap<String, String>();
                ext.put("taskFlag", "1");
                answer.put("extValue", ext);
                return answer;
            }
        });
        for (final String kind : new String[] {"shelflife", "tasklist"}) {
            String base = "shelflife".equals(kind) ? "/support/api/guanjia/usertaskshelflife/"
                    : "/support/api/service/usertasklist/";
            on(target, base + "status.do", new Endpoint() {
                public Object answer(Map<String, String> p) {
                    return update(kind, p, "status", p.get("status"));
                }
            });
            on(target, base + "delete.do", new Endpoint() {
                public Object answer(Map<String, String> p) {
                    Map<String, String> record = records(kind).remove(p.get("uuid") + "/" + p.get("taskId"));
                    if (record == null) {
                        return AccountHandlers.refuse("没有这条记录");
                    }
                    String title = "shelflife".equals(kind) ? record.get("title") : record.get("name");
                    share(record, p.get("taskId"), "shelflife".equals(kind) ? "2" : "4", title,
                            "\"" + title + "\"已删除", 7);
                    return AccountHandlers.ok(null);
                }
            });
        }
        on(target, "/support/api/guanjia/usertask/home.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                for (String kind : new String[] {"shelflife", "tasklist", "aftersale"}) {
                    if (records(kind).containsKey(p.get("uuid") + "/" + p.get("taskId"))) {
                        return update(kind, p, "isHome", p.get("isHome"));
                    }
                }
                return AccountHandlers.refuse("没有这条记录");
            }
        });
        on(target, "/support/api/zone/topicreply/count_by_refer.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Map<String, String> value = new LinkedHashMap<String, String>();
                value.put("topicId", p.get("referId"));
                List<String> comments = COMMENTS.get(p.get("referId"));
                value.put("count", String.valueOf(comments == null ? 0 : comments.size()));
                return AccountHandlers.ok(value);
            }
        });
        on(target, "/support/api/guanjia/taskcategory/list.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                return AccountHandlers.ok(new ArrayList<Object>(CATEGORIES));
            }
        });
        on(target, "/support/api/guanjia/tasklist/list.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                List<Object> lists = new ArrayList<Object>();
                for (Map<String, Object> template : TEMPLATES) {
                    if (String.valueOf(template.get("categoryId")).equals(p.get("categoryId"))) {
                        lists.add(template);
                    }
                }
                return AccountHandlers.ok(lists);
            }
        });
        on(target, "/support/api/guanjia/tasklist/caculate.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                for (Map<String, Object> template : TEMPLATES) {
                    if (String.valueOf(template.get("id")).equals(p.get("taskListId"))) {
                        template.put("joinnum", Integer.parseInt(String.valueOf(template.get("joinnum"))) + 1);
                        return AccountHandlers.ok(null);
                    }
                }
                return AccountHandlers.refuse("没有这个清单");
            }
        });
        on(target, "/support/api/manager/brand/list.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Map<String, Object> value = new LinkedHashMap<String, Object>(BRANDS);
                if (!value.containsKey("version")) { // no catalogue published: nothing newer than the caller's
                    value.put("version", p.get("version"));
                }
                return AccountHandlers.ok(value);
            }
        });
        on(target, "/support/api/advert/list.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                List<Object> list = new ArrayList<Object>();
                for (Map<String, String> advert : ADVERTS) {
                    if (advert.get("identify").equals(p.get("identify"))) {
                        list.add(advert);
                    }
                }
                Map<String, Object> value = new LinkedHashMap<String, Object>();
                value.put("list", list);
                return AccountHandlers.ok(value);
            }
        });
        on(target, "/support/api/guanjia/notify/get.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                int id = Integer.parseInt(p.get("id"));
                if (id < 0 || id >= NOTICES.size()) {
                    return AccountHandlers.refuse("没有这条通知");
                }
                Map<String, Object> value = new LinkedHashMap<String, Object>();
                value.put("notify", NOTICES.get(id));
                return AccountHandlers.ok(value);
            }
        });
    }
}
