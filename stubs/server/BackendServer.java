// Stand-in for the community's backend (http://.../manage/): a small HTTP server on loopback holding its data
// in memory, loaded at start from seed.json beside it.
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private static final ObjectMapper M = new ObjectMapper();

    private final HttpServer http;
    /** The seed data, changed in place by the requests. */
    public final ObjectNode data;
    /** Live tokens → user id. */
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** User id → push client id. */
    public final Map<Long, String> clientIds = new ConcurrentHashMap<>();
    /** While set, every request is answered 503 with no body, as a server that can't be reached (the tests' network failures). */
    public volatile boolean down;
    /** Uploaded files: id → bytes. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/seed.json")) {
            data = (ObjectNode) M.readTree(in);
        }
        // seeded files (id → base64), served as the uploaded ones
        data.path("files").fields().forEachRemaining(f -> files.put(f.getKey(), java.util.Base64.getDecoder().decode(f.getValue().asText())));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8100).baseUrl() + "/manage/");
    }

    /** A business failure: answered with success false. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        byte[] body = readAll(ex.getRequestBody());
        if (down) {
            send(ex, 503, "text/plain", new byte[0]);
            return;
        }
        if (!path.startsWith("/manage/")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        path = path.substring("/manage/".length());
        Map<String, String> p = new HashMap<>();
        addForm(p, ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonNode json = null;
        Map<String, byte[]> uploads = new LinkedHashMap<>();
        if (type.startsWith("application/json")) {
            json = M.readTree(body);
        } else if (type.startsWith("multipart/")) {
            readMultipart(type, body, p, uploads);
        } else {
            addForm(p, new String(body, StandardCharsets.UTF_8));
        }
        if (path.equals("common/fileUpload/fileDownload") || path.equals("file")) {
            byte[] f = files.get(String.valueOf(p.get("fileId")));
            send(ex, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
            return;
        }
        ObjectNode reply = M.createObjectNode();
        try {
            String token = String.valueOf(ex.getRequestHeaders().getFirst("token"));
            Long user = tokens.get(token);
            if (user == null && !path.equals("appLogin/login") && !path.equals("app/voip/callPhoto")) {
                throw new Fail(-5, "登录已失效，请重新登录");
            }
            Object obj = handle(path, p, json, uploads, user, ex.getRequestHeaders().getFirst("houseUserId"), token);
            reply.put("success", true).put("resultCode", 0).put("msg", "操作成功");
            reply.set("obj", M.valueToTree(obj));
        } catch (Fail f) {
            reply.put("success", false).put("resultCode", f.code).put("msg", f.getMessage()).putNull("obj");
        } catch (UnsupportedOperationException e) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "application/json;charset=utf-8", M.writeValueAsBytes(reply));
    }

    private Object handle(String path, Map<String, String> p, JsonNode json, Map<String, byte[]> uploads, Long user,
                          String houseUserId, String token) {
        switch (path.replaceAll("/\\d+$", "/{id}")) { // a trailing id: app/x/{id}
            case "appLogin/login": {
                for (JsonNode u : data.get("users")) {
                    if (u.get("phone").asText().equals(p.get("phone")) && u.get("password").asText().equals(p.get("password"))) {
                        String t = UUID.randomUUID().toString().replace("-", "");
                        tokens.put(t, u.get("id").asLong());
                        Map<String, Object> o = new HashMap<>();
                        o.put("token", t);
                        o.put("username", u.get("sipUsername").asText());
                        o.put("password", u.get("sipPassword").asText());
                        o.put("server", u.get("sipServer").asText());
                        return o;
                    }
                }
                throw new Fail(1, "账号或密码错误");
            }
            case "appLogin/logout":
                tokens.remove(token);
                return null;
            case "appLogin/getClientId":
                clientIds.put(user, p.get("clientId"));
                return null;
            case "appLogin/userHouseList":
                return houses(user);
            case "appLogin/listDevice": {
                List<JsonNode> doors = new ArrayList<>();
                for (JsonNode d : data.get("doors")) {
                    for (JsonNode h : houses(user)) {
                        if (d.get("communityId").equals(h.get("communityId"))) {
                            doors.add(d);
                            break;
                        }
                    }
                }
                return doors;
            }
            case "app/voip/queryUnitDoorList": {
                // the doors of the chosen house's unit, and the community's gates
                List<JsonNode> doors = new ArrayList<>();
                for (JsonNode h : houses(user)) {
                    if (h.get("id").asText().equals(houseUserId)) {
                        for (JsonNode d : data.get("doors")) {
                            if (d.get("communityId").equals(h.get("communityId")) && (!d.has("buildingName")
                                    || d.get("buildingName").equals(h.get("buildingName")) && d.get("unitName").equals(h.get("unitName")))) {
                                doors.add(d);
                            }
                        }
                    }
                }
                return doors;
            }
            case "app/newsInfo/getNewsList": {
                List<JsonNode> news = new ArrayList<>();
                for (JsonNode n : data.get("news")) {
                    if (n.get("type").asText().equals(p.get("type"))
                            && (p.get("columnId") == null || n.path("columnId").asText().equals(p.get("columnId")))) {
                        news.add(n);
                    }
                }
                news.sort((a, b) -> b.get("createTime").asText().compareTo(a.get("createTime").asText()));
                return page(news, p);
            }
            case "app/center/queryCenterInfo": {
                JsonNode u = userNode(user);
                Map<String, Object> o = new HashMap<>();
                for (String k : new String[]{"headpic", "name", "phone", "sex"}) {
                    o.put(k, u.get(k));
                }
                return o;
            }
            case "file/uploadMultipleFile": {
                // the file's name → its stored path
                Map<String, Object> o = new HashMap<>();
                for (Map.Entry<String, byte[]> f : uploads.entrySet()) {
                    o.put(f.getKey(), store(f.getValue()));
                }
                return o;
            }
            case "app/fileUpload": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, byte[]> f : uploads.entrySet()) {
                    String id = store(f.getValue());
                    String ext = f.getKey().substring(f.getKey().lastIndexOf('.') + 1).toLowerCase();
                    Map<String, Object> o = new HashMap<>();
                    o.put("fileName", f.getKey());
                    o.put("filePath", id);
                    o.put("fileType", ext.matches("jpg|jpeg|png|gif|bmp|webp") ? 1 : ext.matches("mp4|3gp|avi|mov") ? 2
                            : ext.matches("mp3|amr|wav|aac|m4a") ? 3 : 4);
                    list.add(o);
                }
                Map<String, Object> o = new HashMap<>();
                o.put("fileList", list);
                return o;
            }
            // cars, property fees, parking lots
            case "app/account": {
                List<JsonNode> cars = new ArrayList<>();
                for (JsonNode c : data.get("cars")) {
                    if (c.get("userId").asLong() == user) {
                        cars.add(c);
                    }
                }
                return page(cars, p);
            }
            case "app/account/getRuleDetail": {
                ObjectNode car = car(user, json.path("carNumber").asText());
                ObjectNode o = car.deepCopy();
                o.setAll((ObjectNode) car.get("rule"));
                o.put("chargeAmount", amount(car));
                o.put("endTime", renewEnd(car));
                return o;
            }
            case "app/account/renewal": {
                ObjectNode car = car(user, json.path("carNumber").asText());
                ObjectNode r = ((ArrayNode) data.get("carRecords")).addObject();
                r.put("carNumber", car.get("carNumber").asText()).put("operateType", 3).put("payType", 3);
                r.put("newCycleStartTime", time(LocalDateTime.parse(car.get("cycleEndTime").asText(), TIME).plusSeconds(1)));
                r.put("newCycleEndTime", renewEnd(car));
                r.put("paymentAmount", amount(car));
                r.put("paymentTime", time(LocalDateTime.now()));
                car.put("cycleEndTime", renewEnd(car));
                return null;
            }
            case "app/account/accountOperateLog": {
                List<JsonNode> records = new ArrayList<>();
                for (JsonNode r : data.get("carRecords")) {
                    for (JsonNode c : data.get("cars")) {
                        if (c.get("userId").asLong() == user && c.get("carNumber").equals(r.get("carNumber"))) {
                            records.add(r);
                        }
                    }
                }
                records.sort((a, b) -> b.get("paymentTime").asText().compareTo(a.get("paymentTime").asText()));
                return page(records, p);
            }
            case "app/propertyBill/oweRecord": {
                ObjectNode bill = bill(user, houseUserId);
                int months = bill.get("oweMonths").asInt();
                return months == 0 ? null : billPeriod(bill, months);
            }
            case "app/propertyBill/owePay": {
                int months = bill(user, houseUserId).get("oweMonths").asInt();
                if (months == 0) {
                    throw new Fail(1, "当前暂无欠费信息");
                }
                billPay(user, houseUserId, months);
                house(user, houseUserId).put("arrearsStatus", 1);
                return null;
            }
            case "app/propertyBill/getPayConfig": {
                ObjectNode o = house(user, houseUserId).deepCopy();
                o.setAll(bill(user, houseUserId));
                return o;
            }
            case "app/propertyBill/payMoney":
                if (bill(user, houseUserId).get("oweMonths").asInt() > 0) {
                    throw new Fail(1, "请先缴纳欠费");
                }
                billPay(user, houseUserId, Integer.parseInt(p.get("months")));
                return null;
            case "app/propertyBill/getPayRecordList":
                return page(ofHouse("propertyPayRecords", house(user, houseUserId), "payTime"), p);
            case "app/home/getLotDetail": {
                List<JsonNode> lots = new ArrayList<>();
                for (JsonNode l : data.get("parkingLots")) {
                    if (l.get("communityId").equals(house(user, houseUserId).get("communityId"))) {
                        lots.add(((ObjectNode) l.deepCopy()).put("restSpaceNum", l.get("spaceNum").asInt() - l.get("parkedNum").asInt()));
                    }
                }
                return lots;
            }
            // news: detail, collecting, favourites, columns
            case "app/newsInfo/{id}": {
                ObjectNode n = newsNode(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
                n.put("countNum", n.path("countNum").asInt() + 1).put("totalNum", n.path("totalNum").asInt() + 1);
                return n.deepCopy().put("collected", collectIndex(user, n.get("id").asLong()) >= 0);
            }
            case "app/newsInfo/add": {
                long id = newsNode(Long.parseLong(p.get("newsId"))).get("id").asLong();
                if (collectIndex(user, id) < 0) {
                    ((ArrayNode) data.get("newsCollects")).addObject().put("userId", user).put("newsId", id);
                }
                return null;
            }
            case "app/newsInfo/cancel": {
                int i = collectIndex(user, Long.parseLong(p.get("newsId")));
                if (i >= 0) {
                    ((ArrayNode) data.get("newsCollects")).remove(i);
                }
                return null;
            }
            case "app/newsInfo/getLoveNewsList": {
                List<JsonNode> loved = new ArrayList<>();
                for (JsonNode c : data.get("newsCollects")) {
                    if (c.get("userId").asLong() == user) {
                        loved.add(0, newsNode(c.get("newsId").asLong()).deepCopy().put("collected", true));
                    }
                }
                return page(loved, p);
            }
            case "app/newsInfo/getAllColumn":
                return data.get("newsColumns");
            // door calls: the door station's snapshot of the caller, the address its INVITE names in Photo-Url (no token)
            case "app/voip/callPhoto":
                for (JsonNode c : data.get("callPhotos")) {
                    if (c.get("id").asText().equals(p.get("id"))) {
                        return c.get("photo").asText();
                    }
                }
                throw new Fail(1, "照片不存在");
            // settings and account: feedback, about us and help, version update, password
            case "app/appSuggerstion": {
                data.withArray("suggestions").addObject().put("userId", user).put("content", p.get("content"))
                        .put("createTime", time(LocalDateTime.now()));
                return null;
            }
            case "app/informationAboutUs":
                for (JsonNode a : data.get("informationAboutUs")) {
                    if (a.get("type").asText().equals(p.get("type"))) {
                        return a;
                    }
                }
                return null;
            case "app/getLatestApp": {
                JsonNode latest = null;
                for (JsonNode a : data.get("apps")) {
                    if (latest == null || a.get("versionNumber").asInt() > latest.get("versionNumber").asInt()) {
                        latest = a;
                    }
                }
                return latest;
            }
            case "app/changePassword": {
                ObjectNode u = (ObjectNode) userNode(user);
                if (!u.get("password").asText().equals(p.get("oldPwd"))) {
                    throw new Fail(1, "原密码错误");
                }
                u.put("password", p.get("newPwd"));
                return null;
            }
            // doors and door passwords, the property office, do-not-disturb
            case "app/voip/getDoorGuardMachine": {
                // the unit door of the chosen house
                JsonNode h = house(user, houseUserId);
                for (JsonNode d : data.get("doors")) {
                    if (d.get("communityId").equals(h.get("communityId")) && d.has("buildingName")
                            && d.get("buildingName").equals(h.get("buildingName")) && d.get("unitName").equals(h.get("unitName"))) {
                        return d;
                    }
                }
                return null;
            }
            case "app/voip/doorList": {
                JsonNode h = house(user, houseUserId);
                List<JsonNode> doors = new ArrayList<>();
                for (JsonNode d : data.get("doors")) {
                    if (d.get("communityId").equals(h.get("communityId"))) {
                        doors.add(d);
                    }
                }
                return doors;
            }
            case "app/voip/openDoor": {
                for (JsonNode d : data.get("doors")) {
                    for (JsonNode h : houses(user)) {
                        if (d.get("snCode").asText().equals(p.get("sn")) && d.get("communityId").equals(h.get("communityId"))) {
                            ((ArrayNode) data.get("doorOpens")).addObject().put("snCode", p.get("sn")).put("userId", user)
                                    .put("houseUserId", houseUserId).put("openTime", time(LocalDateTime.now()));
                            return null;
                        }
                    }
                }
                throw new Fail(1, "门禁设备不存在");
            }
            case "app/voip/applyPassword": {
                house(user, houseUserId);
                String pwd = String.format("%06d", new java.util.Random().nextInt(1000000));
                String expired = time(LocalDateTime.now().plusDays(1));
                ((ArrayNode) data.get("tempPasswords")).addObject().put("userId", user).put("houseUserId", Long.valueOf(houseUserId))
                        .put("tempPassword", pwd).put("applyTime", time(LocalDateTime.now())).put("expiredTime", expired).put("isExpired", 1);
                Map<String, Object> o = new HashMap<>();
                o.put("pwd", pwd);
                o.put("expiredTime", expired);
                return o;
            }
            case "app/voip/getPasswords": {
                // all of them on one page (the screen sends no page); an unused one past its time is expired
                List<JsonNode> list = new ArrayList<>();
                for (JsonNode pw : data.get("tempPasswords")) {
                    if (pw.get("userId").asLong() == user) {
                        if (pw.get("isExpired").asInt() == 1 && pw.get("expiredTime").asText().compareTo(time(LocalDateTime.now())) < 0) {
                            ((ObjectNode) pw).put("isExpired", 3);
                        }
                        list.add(pw);
                    }
                }
                list.sort((a, b) -> b.get("applyTime").asText().compareTo(a.get("applyTime").asText()));
                return page(list, java.util.Collections.singletonMap("pageSize", String.valueOf(list.size())));
            }
            case "app/residentFeedBack/getPropertyPhone": {
                JsonNode h = house(user, houseUserId);
                for (JsonNode o : data.get("propertyOffices")) {
                    if (o.get("communityId").equals(h.get("communityId"))) {
                        return o;
                    }
                }
                return null;
            }
            case "app/residentFeedBack/addFeedBack": {
                house(user, houseUserId);
                if (json == null || json.path("content").asText().trim().isEmpty() || json.path("type").asInt() < 1 || json.path("type").asInt() > 3) {
                    throw new Fail(1, "请填写反馈类型和内容");
                }
                ArrayNode all = (ArrayNode) data.get("feedbacks");
                long id = nextId("feedbacks");
                ObjectNode f = all.addObject().put("id", id).put("houseUserId", Long.valueOf(houseUserId));
                for (String k : new String[]{"type", "content", "img1", "img2", "img3"}) {
                    f.set(k, json.get(k));
                }
                f.put("createTime", time(LocalDateTime.now())).put("treatState", 1).putNull("treatDesc");
                return null;
            }
            case "app/residentFeedBack/infoList": {
                List<JsonNode> list = new ArrayList<>();
                for (JsonNode f : data.get("feedbacks")) {
                    if (f.get("houseUserId").asText().equals(houseUserId)) {
                        list.add(f);
                    }
                }
                list.sort((a, b) -> b.get("createTime").asText().compareTo(a.get("createTime").asText()));
                return page(list, p);
            }
            case "app/voip/queryKeyAvoid":
                return userNode(user).get("keyAvoid");
            case "app/voip/changeKeyAvoid": {
                ObjectNode u = (ObjectNode) userNode(user);
                u.put("keyAvoid", 1 - u.get("keyAvoid").asInt());
                return null;
            }
            case "app/voip/getPhoneCall":
                return userNode(user).get("phoneCall");
            case "app/voip/queryAvoidInfo": {
                JsonNode h = house(user, houseUserId);
                Map<String, Object> o = new HashMap<>();
                o.put("houseFullName", houseName(h));
                o.put("isAvoid", h.get("isAvoid"));
                return o;
            }
            case "app/voip/houseAvoid": {
                if (!String.valueOf(p.get("isAvoid")).matches("[012]")) {
                    throw new Fail(1, "设置失败");
                }
                house(user, houseUserId).put("isAvoid", Integer.parseInt(p.get("isAvoid")));
                return null;
            }
            // visitors: bookings, visit records with the captured photo, visitor cars
            case "app/visitor": {
                if (json == null) {
                    List<JsonNode> list = ofHouse("visitors", house(user, houseUserId), "orderDate");
                    list.removeIf(v -> !v.get("visitState").asText().equals(p.get("visitState")));
                    return page(list, p);
                }
                JsonNode h = house(user, json.path("houseId").asText());
                ObjectNode v = ((ObjectNode) json).put("id", nextId("visitors")).put("visitState", 1)
                        .put("visitReasonName", new String[]{"", "业务往来", "走亲访友", "参观视察"}[json.get("reason").asInt()])
                        .put("houseName", houseName(h));
                ((ArrayNode) data.get("visitors")).add(v);
                return null;
            }
            case "app/visitor/{id}":
                return visitor(user, path.substring(path.lastIndexOf('/') + 1));
            case "app/visitor/repealOrder":
                ((ObjectNode) visitor(user, p.get("id"))).put("visitState", 3);
                return null;
            case "app/visitRecord/openRecord":
                return page(ofHouse("visitRecords", house(user, houseUserId), "createTime"), p);
            case "app/visitRecord/getVisitorCar":
                return page(ofHouse("visitorCars", house(user, houseUserId), "createTime"), p);
            // personal centre, my house, authorised people
            case "app/center/editCenterInfo":
                ((ObjectNode) userNode(user)).put("name", p.get("name"));
                for (JsonNode h : houses(user)) {
                    ((ObjectNode) h).put("userName", p.get("name"));
                }
                return null;
            case "app/center/editHeadPic":
                ((ObjectNode) userNode(user)).put("headpic", p.get("headPic"));
                return null;
            case "app/center/queryHouseInfo": {
                JsonNode h = house(user, houseUserId);
                Map<String, Object> o = new HashMap<>();
                o.put("headPic", userNode(user).get("headpic"));
                o.put("ownerName", h.get("userName"));
                o.put("arrearsStatus", h.get("arrearsStatus"));
                o.put("accreditNumber", accredits(h).size());
                return o;
            }
            case "app/voip/accreditList":
                return accredits(house(user, houseUserId));
            case "app/voip/addAccreditInfo": {
                JsonNode h = house(user, houseUserId);
                long id = nextId("accredits");
                ObjectNode a = ((ArrayNode) data.get("accredits")).addObject().put("id", id).put("houseUserId", h.get("id").asLong())
                        .put("userName", json.get("accreditName").asText()).put("calledMan", false);
                a.setAll(fields(json, "phone", "idCard", "sex", "userType", "careDays", "careDisabled", "realTimePush", "urls"));
                a.put("startTime", day(json.get("startTime").asText())).put("endTime", day(json.get("endTime").asText()));
                return null;
            }
            case "app/voip/editAccreditInfo": {
                ObjectNode a = accredit(house(user, houseUserId), json.get("id").asText());
                a.setAll(fields(json, "userType", "sex", "careDisabled", "realTimePush"));
                a.put("startTime", day(json.get("startTime").asText())).put("endTime", day(json.get("endTime").asText()));
                List<JsonNode> deleted = new ArrayList<>();
                json.path("urlsForDelete").forEach(deleted::add);
                ArrayNode urls = M.createArrayNode();
                for (JsonNode u : a.get("urls")) {
                    if (!deleted.contains(u)) {
                        urls.add(u);
                    }
                }
                if (json.path("urls").isArray()) {
                    urls.addAll((ArrayNode) json.get("urls"));
                }
                a.set("urls", urls);
                return null;
            }
            case "app/voip/delAccreditInfo": {
                JsonNode a = accredit(house(user, houseUserId), p.get("accreditId"));
                ArrayNode all = (ArrayNode) data.get("accredits");
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i) == a) {
                        all.remove(i);
                    }
                }
                return null;
            }
            case "app/voip/setCalled":
                for (JsonNode a : accredits(house(user, houseUserId))) {
                    ((ObjectNode) a).put("calledMan", a.get("phone").asText().equals(p.get("phone")));
                }
                return null;
            default:
                throw new UnsupportedOperationException(path);
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static String time(LocalDateTime t) {
        return t.format(TIME);
    }

    private ObjectNode car(long user, String carNumber) {
        for (JsonNode c : data.get("cars")) {
            if (c.get("userId").asLong() == user && c.get("carNumber").asText().equals(carNumber)) {
                return (ObjectNode) c;
            }
        }
        throw new Fail(1, "车辆不存在");
    }

    /** One period of the car's rule: price × periods. */
    private static BigDecimal amount(JsonNode car) {
        JsonNode rule = car.get("rule");
        return rule.get("price").decimalValue().multiply(rule.get("periodNum").decimalValue()).setScale(2, RoundingMode.HALF_UP);
    }

    /** The car's cycle end after one more period of its rule. */
    private static String renewEnd(JsonNode car) {
        LocalDateTime end = LocalDateTime.parse(car.get("cycleEndTime").asText(), TIME).plusSeconds(1);
        return time(end.plusMonths(car.get("rule").get("periodNum").asInt()).minusSeconds(1));
    }

    /** The chosen house (header houseUserId), one of the user's. */
    private ObjectNode house(long user, String houseUserId) {
        for (JsonNode h : houses(user)) {
            if (h.get("id").asText().equals(houseUserId)) {
                return (ObjectNode) h;
            }
        }
        throw new Fail(1, "请选择房屋");
    }

    private ObjectNode bill(long user, String houseUserId) {
        for (JsonNode b : data.get("propertyBills")) {
            if (b.get("houseId").equals(house(user, houseUserId).get("id"))) {
                return (ObjectNode) b;
            }
        }
        throw new Fail(1, "请联系物业初始化账单");
    }

    /** The next months from the bill's start, and their fee: area × price × months. */
    private static ObjectNode billPeriod(JsonNode bill, int months) {
        LocalDateTime start = LocalDateTime.parse(bill.get("startTime").asText(), TIME);
        ObjectNode o = M.createObjectNode();
        o.put("startTime", time(start)).put("endTime", time(start.plusMonths(months).minusDays(1)));
        o.put("propMoney", bill.get("area").decimalValue().multiply(bill.get("propPrice").decimalValue())
                .multiply(BigDecimal.valueOf(months)).setScale(2, RoundingMode.HALF_UP));
        return o;
    }

    /** Pays the next months: a record, and the bill's start moves past them. */
    private void billPay(long user, String houseUserId, int months) {
        ObjectNode bill = bill(user, houseUserId);
        ObjectNode r = billPeriod(bill, months).put("payTime", time(LocalDateTime.now())).put("payType", 3);
        ((ArrayNode) data.get("propertyPayRecords")).add(r.set("houseId", bill.get("houseId")));
        bill.put("startTime", time(LocalDateTime.parse(bill.get("startTime").asText(), TIME).plusMonths(months)));
        bill.put("oweMonths", 0);
    }

    /** The house as the app names it: community, building 栋, unit 单元, number. */
    private static String houseName(JsonNode h) {
        return h.get("communityName").asText() + h.get("buildingName").asText() + "栋"
                + h.get("unitName").asText() + "单元" + h.get("houseNumber").asText();
    }

    /** The id after the highest in a seed array. */
    private long nextId(String array) {
        long id = 0;
        for (JsonNode r : data.get(array)) {
            id = Math.max(id, r.get("id").asLong());
        }
        return id + 1;
    }

    /** The rows of a seed array that belong to the house, newest first by the given date. */
    private List<JsonNode> ofHouse(String array, JsonNode house, String date) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode r : data.get(array)) {
            if (r.get("houseId").equals(house.get("id"))) {
                list.add(r);
            }
        }
        list.sort((a, b) -> b.get(date).asText().compareTo(a.get(date).asText()));
        return list;
    }

    /** A booking of one of the user's houses. */
    private JsonNode visitor(long user, String id) {
        for (JsonNode v : data.get("visitors")) {
            for (JsonNode h : houses(user)) {
                if (v.get("id").asText().equals(id) && v.get("houseId").equals(h.get("id"))) {
                    return v;
                }
            }
        }
        throw new Fail(1, "预约不存在");
    }

    /** Keeps an uploaded file; its id contains no "/". */
    private String store(byte[] bytes) {
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, bytes);
        return id;
    }

    private ObjectNode newsNode(long id) {
        for (JsonNode n : data.get("news")) {
            if (n.get("id").asLong() == id) {
                return (ObjectNode) n;
            }
        }
        throw new Fail(1, "该资讯不存在");
    }

    /** Where the user's collection of a news item is in newsCollects, or -1. */
    private int collectIndex(long user, long newsId) {
        for (int i = 0; i < data.get("newsCollects").size(); i++) {
            JsonNode c = data.get("newsCollects").get(i);
            if (c.get("userId").asLong() == user && c.get("newsId").asLong() == newsId) {
                return i;
            }
        }
        return -1;
    }

    private JsonNode userNode(long user) {
        for (JsonNode u : data.get("users")) {
            if (u.get("id").asLong() == user) {
                return u;
            }
        }
        return null;
    }

    /** The people authorised in a house. */
    private List<JsonNode> accredits(JsonNode house) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode a : data.get("accredits")) {
            if (a.get("houseUserId").asLong() == house.get("id").asLong()) {
                list.add(a);
            }
        }
        return list;
    }

    private ObjectNode accredit(JsonNode house, String id) {
        for (JsonNode a : accredits(house)) {
            if (a.get("id").asText().equals(id)) {
                return (ObjectNode) a;
            }
        }
        throw new Fail(1, "该授权人员不存在");
    }

    private static ObjectNode fields(JsonNode json, String... keys) {
        ObjectNode o = M.createObjectNode();
        for (String k : keys) {
            o.set(k, json.get(k));
        }
        return o;
    }

    /** A date sent as a day ("yyyy-MM-dd") or a time, kept as a time. */
    private static String day(String date) {
        return date.length() == 10 ? date + " 00:00:00" : date;
    }

    private List<JsonNode> houses(long user) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode h : data.get("houses")) {
            if (h.get("userId").asLong() == user) {
                list.add(h);
            }
        }
        return list;
    }

    /** One page of a list: the request's page or startPage (from 1) and pageSize. */
    private static ObjectNode page(List<JsonNode> all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int page = Integer.parseInt(p.getOrDefault("page", p.getOrDefault("startPage", "1")));
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        ObjectNode o = M.createObjectNode();
        ArrayNode list = o.putArray("list");
        list.addAll(all.subList(from, to));
        o.put("hasNextPage", to < all.size());
        return o;
    }

    /** Adds k=v&... pairs; the app does not URL-encode form values, so a value that does not decode stays as sent. */
    private static void addForm(Map<String, String> p, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception e) {
                // sent as it is
            }
            p.put(k, v);
        }
    }

    /** Splits a multipart body: parts with a file name go to files (by that name), the others to the params. */
    private static void readMultipart(String type, byte[] body, Map<String, String> p, Map<String, byte[]> files) {
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            byte[] value = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            name = new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (head.contains("filename=")) {
                files.put(name, value);
            } else {
                p.put(name, new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
