/*
 * Every request runs through one synchronized serve method, so handlers never run at the same time
 * over the shared data tree, token map and upload map. A path with no handler returns a stored
 * upload's bytes, a GET gets a small HTML page, and anything else fails. All handlers except
 * queryEgsUser and login.do need a token handed out by login, and that token's user object is set
 * on the request before the handler runs. Handlers change that object and the data arrays in
 * place. A thrown Fail or any other exception becomes a {state:false} answer, and the HTTP status
 * is always 200.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's gateway and property server: one HTTP server on 127.0.0.1 that answers
 * the gateway (auth/anon/egs/user/queryEgsUser: the property companies a mobile number belongs to,
 * each with this server's url) and every property-server address the app calls (1_0/mobile/*.do,
 * uploads, page paths). Its state is seeded from the classpath resource "stubserver/data.json"
 * and kept in memory: logins hand out tokens, lists answer what the data holds for the user and
 * the filters sent, submits change the data. Every answer is {state, msg, data}.
 * Handlers are looked up by the last segment of the path (see the table in the constructor).
 */
public class StubServer {

    interface Handler {
        JsonObject handle(StubRequest req) throws Exception;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Handlers that need no token: the gateway and login. */
    private final List<String> anonymous = Arrays.asList("queryEgsUser", "login.do");
    /** token -> user */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** "upload/N_name" -> bytes of the uploaded file */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int uploadCount;

    private StubServer(int port) throws IOException {
        data = loadData();
        handlers.put("queryEgsUser", this::queryEgsUser);
        handlers.put("login.do", this::login);
        handlers.put("logout.do", this::logout);
        handlers.put("checkVersion.do", this::checkVersion);
        handlers.put("personalFile.do", req -> pageAddress(req, "1_0/service/mobile/h5/personalFile.do"));
        handlers.put("articleWages.do", req -> pageAddress(req, "1_0/service/mobile/h5/articleWages.do"));
        handlers.put("editUser.do", this::editUser);
        handlers.put("suggestion.do", this::suggestion);
        handlers.put("phoneBook.do", this::phoneBook);
        handlers.put("gethWtoken.do", this::huaweiToken);
        handlers.put("mainReport.do", req -> ok(data.get("mainReports")));
        handlers.put("dynamicType.do", req -> ok(data.get("dynamicTypes")));
        handlers.put("messageList.do", this::messageList);
        handlers.put("dynamicList.do", this::dynamicList);
        handlers.put("unreadMessageCount.do", this::unreadMessageCount);
        handlers.put("commonFunctions.do", req -> ok(data.get("commonFunctions")));
        handlers.put("slidePictures.do", req -> ok(data.get("slidePictures")));
        handlers.put("modules.do", this::modules);
        handlers.put("unreadTaskCount.do", this::unreadTaskCount);
        handlers.put("workNumbers.do", this::workNumbers);
        handlers.put("uploadImg.do", req -> ok(storeFiles(req, true)));
        handlers.put("deviceXjTaskList.do", this::deviceXjTaskList);
        handlers.put("deviceXjSubmit.do", this::deviceXjSubmit);
        handlers.put("deviceWbTaskList.do", this::deviceWbTaskList);
        handlers.put("deviceWbSubmit.do", this::deviceWbSubmit);
        handlers.put("patrolTaskList.do", this::patrolTaskList);
        handlers.put("patrolSubmit.do", this::patrolSubmit);
        handlers.put("patrolOvertime.do", this::patrolOvertime);
        handlers.put("workorderTaskList.do", this::workorderTaskList);
        handlers.put("followOrder.do", req -> orderAction(req, 2, "跟进"));
        handlers.put("returnOrder.do", req -> orderAction(req, 1, "退单"));
        handlers.put("cancelOrder.do", req -> orderAction(req, 9, "取消"));
        handlers.put("hangOrder.do", req -> orderAction(req, 3, "挂单"));
        handlers.put("urgeOrder.do", this::urgeOrder);
        handlers.put("arrivalOrder.do", this::arrivalOrder);
        handlers.put("hangTypeList.do", this::hangTypeList);
        handlers.put("workOrderXb.do", this::workOrderXb);
        handlers.put("addCyy.do", this::addCyy);
        handlers.put("workOrderSubmit.do", this::workOrderSubmit);
        handlers.put("payQrCode.do", this::payQrCode);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) and returns it running. */
    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(port);
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8899);
        System.out.println(stub.url());
    }

    // ------------------------------------------------------------------ dispatch

    private static JsonObject loadData() throws IOException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubserver/data.json");
        if (in == null) {
            throw new IllegalStateException("resource stubserver/data.json is not on the classpath");
        }
        try {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            StubRequest req = new StubRequest(exchange);
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            Handler handler = handlers.get(name);
            if (handler == null) {
                if (uploads.containsKey(req.path)) {
                    send(exchange, "application/octet-stream", uploads.get(req.path));
                } else if ("GET".equals(req.method)) {
                    send(exchange, "text/html;charset=UTF-8", page(req));
                } else {
                    sendJson(exchange, fail("接口不存在：" + req.path));
                }
                return;
            }
            if (!anonymous.contains(name)) {
                req.user = tokens.get(req.opt("token", ""));
                if (req.user == null) {
                    sendJson(exchange, fail("登录已失效"));
                    return;
                }
            }
            sendJson(exchange, handler.handle(req));
        } catch (StubRequest.Fail e) {
            sendJson(exchange, fail(e.getMessage()));
        } catch (Exception e) {
            sendJson(exchange, fail("服务器错误：" + e));
        } finally {
            exchange.close();
        }
    }

    private void sendJson(HttpExchange exchange, JsonObject answer) throws IOException {
        send(exchange, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * A small page naming the path, for the page builders. Opening a notice's details page
     * (CrNotice/send/detailsPage.do?sign=tz&id=..&token=..) marks the notice read for that user.
     */
    private byte[] page(StubRequest req) {
        JsonObject user = tokens.get(req.opt("token", ""));
        if (user != null && req.path.endsWith("detailsPage.do") && "tz".equals(req.opt("sign", ""))) {
            JsonObject notice = byId(array("notices"), req.opt("id", ""));
            if (notice != null && !contains(notice.getAsJsonArray("readBy"), str(user, "userId"))) {
                notice.getAsJsonArray("readBy").add(str(user, "userId"));
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + escape(req.path)
                + "</title></head><body><h3>" + escape(req.path) + "</h3><p>" + escape(req.params.toString())
                + "</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ gateway and user

    private JsonObject queryEgsUser(StubRequest req) {
        String mobile = req.need("mobile");
        JsonArray list = new JsonArray();
        for (JsonElement e : array("companies")) {
            JsonObject company = e.getAsJsonObject();
            if (contains(company.getAsJsonArray("mobiles"), mobile)) {
                JsonObject item = new JsonObject();
                item.addProperty("companyName", str(company, "companyName"));
                JsonObject user = first(array("users"), "mobile", mobile);
                item.addProperty("name", user == null ? mobile : str(user, "userName"));
                item.addProperty("url", url());
                list.add(item);
            }
        }
        return ok(list);
    }

    private JsonObject login(StubRequest req) {
        String account = req.need("account");
        String password = req.need("password");
        JsonObject user = first(array("users"), "account", account);
        if (user == null) {
            user = first(array("users"), "mobile", account);
        }
        if (user == null) {
            throw new StubRequest.Fail("账号不存在");
        }
        if (!password.equals(str(user, "password"))) {
            throw new StubRequest.Fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return ok(userAnswer(user, token));
    }

    /** The user as LoginDataBean.DataBean: its fields without account and password, plus the token. */
    private static JsonObject userAnswer(JsonObject user, String token) {
        JsonObject answer = user.deepCopy();
        answer.remove("account");
        answer.remove("password");
        answer.remove("huaweiToken");
        answer.addProperty("token", token);
        return answer;
    }

    private JsonObject logout(StubRequest req) {
        tokens.remove(req.need("token"));
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject editUser(StubRequest req) {
        boolean changed = false;
        for (String field : new String[]{"nickname", "sex", "mobile", "headImg"}) {
            String value = req.params.get(field);
            if (value != null) {
                req.user.addProperty(field, value.trim());
                changed = true;
            }
        }
        if (!changed) {
            throw new StubRequest.Fail("缺少参数nickname、sex、mobile或headImg");
        }
        return ok(userAnswer(req.user, req.need("token")));
    }

    private JsonObject suggestion(StubRequest req) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", str(req.user, "userId"));
        item.addProperty("content", req.need("content"));
        item.addProperty("time", now());
        item.add("files", storeFiles(req, false));
        list("suggestions").add(item);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject phoneBook(StubRequest req) {
        JsonObject answer = ok(JsonNull.INSTANCE);
        answer.remove("data");
        answer.add("personList", data.get("phoneBook"));
        return answer;
    }

    private JsonObject huaweiToken(StubRequest req) {
        req.user.addProperty("huaweiToken", req.need("HuaWeiToken"));
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject checkVersion(StubRequest req) {
        int current = req.needInt("currVersion");
        JsonObject version = data.getAsJsonObject("appVersion");
        if (current >= version.get("versionCode").getAsInt()) {
            return fail("已是最新版本");
        }
        JsonObject answer = new JsonObject();
        String address = str(version, "url");
        answer.addProperty("url", address.startsWith("http") ? address : url() + address);
        answer.add("updateInstruction", version.get("updateInstruction"));
        answer.addProperty("forceUpdate", str(version, "forceUpdate"));
        return ok(answer);
    }

    /** DataStringBean: the address of a page under basePath for this user. */
    private JsonObject pageAddress(StubRequest req, String path) throws IOException {
        String basePath = req.need("basePath");
        return ok(new JsonPrimitive(basePath + (basePath.endsWith("/") ? "" : "/") + path
                + "?userId=" + URLEncoder.encode(str(req.user, "userId"), "UTF-8")
                + "&token=" + URLEncoder.encode(req.need("token"), "UTF-8")));
    }

    // ------------------------------------------------------------------ home and messages

    private JsonObject messageList(StubRequest req) {
        JsonArray items = new JsonArray();
        for (JsonElement e : sortedByTime(array("notices"))) {
            JsonObject notice = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", str(notice, "id"));
            item.addProperty("type", "tz");
            item.addProperty("title", str(notice, "title"));
            item.addProperty("createTime", str(notice, "createTime"));
            items.add(item);
        }
        return pageOf(items, req);
    }

    private JsonObject dynamicList(StubRequest req) {
        String typeId = req.opt("dynamicTypeId", "");
        JsonArray items = new JsonArray();
        for (JsonElement e : sortedByTime(array("dynamics"))) {
            if (typeId.isEmpty() || typeId.equals(str(e.getAsJsonObject(), "type"))) {
                items.add(e);
            }
        }
        return pageOf(items, req);
    }

    /** DynamicListBean: the page pageIndex (1-based) of pageSize items, with parms.pageCount. */
    private static JsonObject pageOf(JsonArray items, StubRequest req) {
        int pageIndex = req.needInt("pageIndex");
        int pageSize = req.needInt("pageSize");
        if (pageIndex < 1 || pageSize < 1) {
            throw new StubRequest.Fail("pageIndex和pageSize须大于0");
        }
        JsonArray page = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(items.size(), pageIndex * pageSize); i++) {
            page.add(items.get(i));
        }
        JsonObject parms = new JsonObject();
        parms.addProperty("pageCount", (items.size() + pageSize - 1) / pageSize);
        JsonObject answer = ok(page);
        answer.add("parms", parms);
        return answer;
    }

    private JsonObject unreadMessageCount(StubRequest req) {
        int count = 0;
        for (JsonElement e : array("notices")) {
            if (!contains(e.getAsJsonObject().getAsJsonArray("readBy"), str(req.user, "userId"))) {
                count++;
            }
        }
        return ok(new JsonPrimitive(count));
    }

    /** The modules named in the user's "modules" (comma-separated types). */
    private JsonObject modules(StubRequest req) {
        return ok(userModules(req.user));
    }

    private JsonArray userModules(JsonObject user) {
        List<String> types = Arrays.asList(str(user, "modules").split(","));
        JsonArray list = new JsonArray();
        for (JsonElement e : array("modules")) {
            if (types.contains(str(e.getAsJsonObject(), "type"))) {
                list.add(e);
            }
        }
        return list;
    }

    private JsonObject unreadTaskCount(StubRequest req) {
        int count = 0;
        for (JsonElement e : userModules(req.user)) {
            count += pendingCount(req.user, str(e.getAsJsonObject(), "type"));
        }
        return ok(new JsonPrimitive(count));
    }

    /** GetWorkNumResponse: each of the user's modules with the number of its pending tasks. */
    private JsonObject workNumbers(StubRequest req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : userModules(req.user)) {
            JsonObject item = new JsonObject();
            item.addProperty("name", str(e.getAsJsonObject(), "name"));
            item.addProperty("num", pendingCount(req.user, str(e.getAsJsonObject(), "type")));
            list.add(item);
        }
        return ok(list);
    }

    private int pendingCount(JsonObject user, String moduleType) {
        switch (moduleType) {
            case "deviceXj":
                return pendingXj(user).size();
            case "deviceWb":
                return pendingWb(user, 0).size();
            case "deviceYs":
                return pendingWb(user, 4).size();
            case "patrol":
                int points = 0;
                for (JsonElement task : patrolTasks(user, "", "", "0")) {
                    points += task.getAsJsonObject().getAsJsonArray("sonTaskList").size();
                }
                return points;
            case "workorder":
                return userOrders(user, Arrays.asList(2, 3)).size();
            default:
                return 0;
        }
    }

    // ------------------------------------------------------------------ devices

    private JsonArray pendingXj(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject task : mine(array("deviceXjTasks"), user)) {
            if (task.get("taskState").getAsInt() == 0) {
                list.add(task);
            }
        }
        return list;
    }

    private JsonObject deviceXjTaskList(StubRequest req) {
        return ok(pendingXj(req.user));
    }

    /** id, inspectionResult, inspectionsm, subtime, files: the task leaves the pending list. */
    private JsonObject deviceXjSubmit(StubRequest req) {
        JsonObject task = byId(pendingXj(req.user), req.need("id"));
        if (task == null) {
            throw new StubRequest.Fail("巡检任务不存在或已提交");
        }
        task.addProperty("inspectionResult", req.need("inspectionResult"));
        task.addProperty("inspectionsm", req.opt("inspectionsm", ""));
        task.addProperty("subtime", req.opt("subtime", now()));
        task.addProperty("filePaths", join(storeFiles(req, false)));
        task.addProperty("taskState", 1);
        return ok(JsonNull.INSTANCE);
    }

    /** maintenanceType 0 = to maintain, 4 = to accept; taskState 0 = pending. */
    private JsonArray pendingWb(JsonObject user, int maintenanceType) {
        JsonArray list = new JsonArray();
        for (JsonObject task : mine(array("deviceWbTasks"), user)) {
            if (task.get("taskState").getAsInt() == 0 && task.get("maintenanceType").getAsInt() == maintenanceType) {
                list.add(task);
            }
        }
        return list;
    }

    /** wbOrYs "1" = to maintain, anything else = to accept. */
    private JsonObject deviceWbTaskList(StubRequest req) {
        return ok(pendingWb(req.user, "1".equals(req.need("wbOrYs")) ? 0 : 4));
    }

    /**
     * state 0 (maintenance done: maintenancesm, jsTime, subtime, files) moves the task to the
     * to-accept list; state 4 (acceptance: acceptanceResult, acceptancesm) closes it.
     */
    private JsonObject deviceWbSubmit(StubRequest req) {
        String id = req.need("id");
        int state = req.needInt("state");
        if (state != 0 && state != 4) {
            throw new StubRequest.Fail("参数state须为0或4");
        }
        JsonObject task = byId(pendingWb(req.user, state), id);
        if (task == null) {
            throw new StubRequest.Fail("维保任务不存在或状态已变化");
        }
        String files = join(storeFiles(req, false));
        if (state == 0) {
            task.addProperty("maintenancesm", req.opt("maintenancesm", ""));
            task.addProperty("jsTime", req.opt("jsTime", now()));
            task.addProperty("subtime", req.opt("subtime", now()));
            task.addProperty("filePaths", files);
            task.addProperty("maintenanceType", 4);
        } else {
            task.addProperty("acceptanceResult", req.need("acceptanceResult"));
            task.addProperty("acceptancesm", req.opt("acceptancesm", ""));
            task.addProperty("acceptanceFilePaths", files);
            task.addProperty("taskState", 1);
        }
        return ok(JsonNull.INSTANCE);
    }

    // ------------------------------------------------------------------ patrol

    /**
     * The user's patrol tasks, each with the points that match: taskState "" = all points, "0" =
     * points not yet patrolled (patrolResult 0), "1" = the others; patrolType "" or the type; search in the
     * names and numbers. Tasks without a matching point are left out.
     */
    private JsonArray patrolTasks(JsonObject user, String patrolType, String search, String taskState) {
        JsonArray list = new JsonArray();
        for (JsonObject task : mine(array("patrolTasks"), user)) {
            if (!patrolType.isEmpty() && !patrolType.equals(str(task, "patrolType"))) {
                continue;
            }
            boolean taskMatches = str(task, "placeName").contains(search) || str(task, "placeNo").contains(search);
            JsonArray points = new JsonArray();
            for (JsonElement e : task.getAsJsonArray("sonTaskList")) {
                JsonObject point = e.getAsJsonObject();
                boolean done = point.get("patrolResult").getAsInt() != 0;
                if ((taskState.isEmpty() || done == "1".equals(taskState))
                        && (taskMatches || str(point, "placeName").contains(search) || str(point, "placeNo").contains(search))) {
                    points.add(point);
                }
            }
            if (points.size() > 0) {
                JsonObject copy = new JsonObject();
                for (Map.Entry<String, JsonElement> entry : task.entrySet()) {
                    copy.add(entry.getKey(), entry.getValue());
                }
                copy.add("sonTaskList", points);
                list.add(copy);
            }
        }
        return list;
    }

    private JsonObject patrolTaskList(StubRequest req) {
        return ok(patrolTasks(req.user, req.opt("patrolType", ""), req.opt("Search", ""), req.opt("taskState", "")));
    }

    private JsonObject patrolPoint(StubRequest req) {
        String id = req.need("id");
        for (JsonObject task : mine(array("patrolTasks"), req.user)) {
            JsonObject point = byId(task.getAsJsonArray("sonTaskList"), id);
            if (point != null) {
                return point;
            }
        }
        throw new StubRequest.Fail("巡更点不存在");
    }

    /** id, patrolResult (1..4), abnormalRemark (needed for 2), patrolTime, files. */
    private JsonObject patrolSubmit(StubRequest req) {
        JsonObject point = patrolPoint(req);
        int result = req.needInt("patrolResult");
        if (result < 1 || result > 4) {
            throw new StubRequest.Fail("参数patrolResult须为1到4");
        }
        if (point.get("patrolResult").getAsInt() != 0) {
            throw new StubRequest.Fail("该巡更点已提交");
        }
        point.addProperty("abnormalRemark", result == 2 ? req.need("abnormalRemark") : req.opt("abnormalRemark", ""));
        point.addProperty("patrolTime", req.opt("patrolTime", now()));
        point.addProperty("filePaths", join(storeFiles(req, false)));
        point.addProperty("patrolResult", result);
        return ok(JsonNull.INSTANCE);
    }

    /** id, gqRemark: the remark is stored on the point. */
    private JsonObject patrolOvertime(StubRequest req) {
        JsonObject point = patrolPoint(req);
        point.addProperty("gqRemark", req.need("gqRemark"));
        return ok(JsonNull.INSTANCE);
    }

    // ------------------------------------------------------------------ work orders

    private List<JsonObject> userOrders(JsonObject user, List<Integer> states) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : mine(array("workOrders"), user)) {
            if (states.contains(order.get("orderState").getAsInt())) {
                list.add(order);
            }
        }
        return list;
    }

    /** gsState: comma-separated order states; gdtime: "0" = all, N = raised in the last N days. */
    private JsonObject workorderTaskList(StubRequest req) throws Exception {
        List<Integer> states = new ArrayList<>();
        for (String s : req.need("gsState").split(",")) {
            try {
                states.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                throw new StubRequest.Fail("参数gsState不正确：" + req.need("gsState"));
            }
        }
        int days;
        try {
            days = Integer.parseInt(req.opt("gdtime", "0"));
        } catch (NumberFormatException e) {
            throw new StubRequest.Fail("参数gdtime不是整数");
        }
        String since = days > 0 ? format(new Date(System.currentTimeMillis() - days * 86400000L)) : "";
        JsonArray orders = new JsonArray();
        for (JsonObject order : userOrders(req.user, states)) {
            if (str(order, "faqiTime").compareTo(since) >= 0) {
                orders.add(orderAnswer(order));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("orderList", orders);
        answer.add("orderTypeList", data.get("orderTypes"));
        answer.add("orderBtnQx", data.get("orderButtons"));
        answer.add("orderPtcanshu", data.get("orderParams"));
        answer.add("orderPropectList", data.get("projects"));
        answer.add("wupinList", data.get("materials"));
        answer.add("orderTslbList", data.get("complaintTypes"));
        return ok(answer);
    }

    /** The order with its finish form (toBanjie) built from its type's rows and its values. */
    private JsonObject orderAnswer(JsonObject order) {
        JsonObject answer = order.deepCopy();
        answer.remove("values");
        JsonArray rows = new JsonArray();
        for (JsonElement e : formRows(order)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String name = str(row, "fmfliedname");
            String value = order.getAsJsonObject("values").has(name) ? str(order.getAsJsonObject("values"), name)
                    : "arriveTime".equals(name) ? str(order, "daochangtime")
                    : "jieDanRenPeople".equals(name) ? str(order, "jiedanren")
                    : str(row, "fmfliedmoren");
            row.addProperty("fmfliedmoren", value);
            if (!row.has("fmfliedoptions")) {
                row.add("fmfliedoptions", JsonNull.INSTANCE);
            }
            JsonElement tooter = JsonNull.INSTANCE;
            if ("processingResults".equals(name)) {
                JsonArray phrases = new JsonArray();
                for (JsonElement phrase : phrases(str(order, "orderTypeId"))) {
                    JsonObject item = new JsonObject();
                    item.add("content", phrase);
                    phrases.add(item);
                }
                tooter = phrases;
            }
            row.add("tooter", tooter);
            rows.add(row);
        }
        answer.add("toBanjie", rows);
        return answer;
    }

    private JsonArray formRows(JsonObject order) {
        JsonElement rows = data.getAsJsonObject("orderForms").get(str(order, "orderTypeId"));
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    private JsonArray phrases(String orderType) {
        JsonObject phrases = data.getAsJsonObject("phrases");
        if (!phrases.has(orderType)) {
            phrases.add(orderType, new JsonArray());
        }
        return phrases.getAsJsonArray(orderType);
    }

    /** The user's order named by id (or mid) that is still open (state 2 or 3). */
    private JsonObject openOrder(StubRequest req, String idParam) {
        String id = req.need(idParam);
        JsonObject order = null;
        for (JsonObject o : userOrders(req.user, Arrays.asList(2, 3))) {
            if (str(o, "id").equals(id)) {
                order = o;
            }
        }
        if (order == null) {
            throw new StubRequest.Fail("工单不存在或已处理");
        }
        return order;
    }

    private void track(JsonObject order, StubRequest req, String text) {
        JsonObject item = new JsonObject();
        item.addProperty("content", str(req.user, "userName") + " " + text);
        item.addProperty("time", now());
        order.getAsJsonArray("orderguiji").add(item);
    }

    /**
     * follow (2, stays in the list and is no longer "new"), return (1, leaves the user), cancel
     * (9), hang (3, 挂单中): id, remark.
     */
    private JsonObject orderAction(StubRequest req, int newState, String action) {
        JsonObject order = openOrder(req, "id");
        String remark = req.need("remark");
        order.addProperty("orderState", newState);
        if ("跟进".equals(action)) {
            order.addProperty("buttonqx", "all");
        }
        if (newState == 1) {
            order.addProperty("userId", "");
            order.addProperty("jiedanren", "");
        }
        track(order, req, action + "：" + remark);
        return ok(JsonNull.INSTANCE, action + "成功");
    }

    private JsonObject urgeOrder(StubRequest req) {
        JsonObject order = openOrder(req, "id");
        track(order, req, "催办");
        return ok(JsonNull.INSTANCE, "催办成功");
    }

    /** id, time (default now), files (arrival photos). */
    private JsonObject arrivalOrder(StubRequest req) {
        JsonObject order = openOrder(req, "id");
        if ("yes".equals(str(order, "daochang"))) {
            throw new StubRequest.Fail("已确认到场");
        }
        String time = req.opt("time", "");
        order.addProperty("daochang", "yes");
        order.addProperty("daochangtime", time.isEmpty() ? now() : time);
        addAttachments(order, storeFiles(req, false));
        track(order, req, "确认到场");
        return ok(JsonNull.INSTANCE, "到场确认成功");
    }

    private JsonObject hangTypeList(StubRequest req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array("hangTypes")) {
            JsonObject item = new JsonObject();
            item.add("text", e);
            list.add(item);
        }
        return ok(list);
    }

    /** mid, xiebanmsg, xiebantime: the assisting part is recorded and the order may be finished. */
    private JsonObject workOrderXb(StubRequest req) {
        JsonObject order = openOrder(req, "mid");
        String message = req.need("xiebanmsg");
        String time = req.opt("xiebantime", "");
        order.addProperty("xiebanmsg", message);
        order.addProperty("xiebanstate", true);
        track(order, req, "协办：" + message + (time.isEmpty() ? "" : "（" + time + "）"));
        return ok(JsonNull.INSTANCE);
    }

    /** neirong, orderType: the phrase is listed in the processingResults row of that type's orders. */
    private JsonObject addCyy(StubRequest req) {
        String text = req.need("neirong");
        String orderType = req.need("orderType");
        if (byId(array("orderTypes"), orderType) == null) {
            throw new StubRequest.Fail("工单类型不存在：" + orderType);
        }
        JsonArray phrases = phrases(orderType);
        if (contains(phrases, text)) {
            throw new StubRequest.Fail("常用语已存在");
        }
        phrases.add(text);
        return ok(JsonNull.INSTANCE);
    }

    /**
     * id, one parameter per finish-form row (named by fmfliedname), files (photos and signature):
     * required rows must have a value; the order goes to state 4 (to revisit) and leaves the list.
     */
    private JsonObject workOrderSubmit(StubRequest req) {
        JsonObject order = openOrder(req, "id");
        if ("baoxiu".equals(str(order, "banjiehtml")) && !"yes".equals(str(order, "daochang"))) {
            throw new StubRequest.Fail("请先确认到场");
        }
        JsonObject form = orderAnswer(order);
        JsonObject values = new JsonObject();
        for (JsonElement e : form.getAsJsonArray("toBanjie")) {
            JsonObject row = e.getAsJsonObject();
            String name = str(row, "fmfliedname");
            String value = req.opt(name, str(row, "fmfliedmoren"));
            if ("1".equals(str(row, "fmfliedrequired")) && value.isEmpty()) {
                throw new StubRequest.Fail("请填写" + str(row, "fmfliedtitle"));
            }
            values.addProperty(name, value);
        }
        order.add("values", values);
        addAttachments(order, storeFiles(req, false));
        order.addProperty("orderState", 4);
        track(order, req, "办结工单");
        return ok(JsonNull.INSTANCE, "办结成功");
    }

    /** id, money: DataStringBean with the QR content (a pay page address for the order and amount). */
    private JsonObject payQrCode(StubRequest req) throws IOException {
        JsonObject order = openOrder(req, "id");
        double money;
        try {
            money = Double.parseDouble(req.need("money"));
        } catch (NumberFormatException e) {
            throw new StubRequest.Fail("金额不正确：" + req.need("money"));
        }
        if (money <= 0) {
            throw new StubRequest.Fail("金额须大于0");
        }
        return ok(new JsonPrimitive(url() + "1_0/mobile/payPage.do?orderNo="
                + URLEncoder.encode(str(order, "orderNo"), "UTF-8") + "&money=" + String.format(Locale.ROOT, "%.2f", money)));
    }

    private static void addAttachments(JsonObject order, JsonArray paths) {
        for (JsonElement path : paths) {
            JsonObject item = new JsonObject();
            item.add("lujing", path);
            order.getAsJsonArray("fujian").add(item);
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Keeps the request's files in memory, each served back at its answer path "upload/N_name".
     * required: no file fails with "请选择文件".
     */
    private JsonArray storeFiles(StubRequest req, boolean required) {
        if (required && req.files.isEmpty()) {
            throw new StubRequest.Fail("请选择文件");
        }
        JsonArray paths = new JsonArray();
        for (StubRequest.Upload file : req.files) {
            String path = "upload/" + (++uploadCount) + "_" + file.filename.replaceAll("[^\\w.\\-]", "_");
            uploads.put(path, file.bytes);
            paths.add(path);
        }
        return paths;
    }

    private static JsonObject ok(JsonElement value) {
        return ok(value, "操作成功");
    }

    private static JsonObject ok(JsonElement value, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", true);
        answer.addProperty("msg", msg);
        answer.add("data", value);
        return answer;
    }

    private static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", false);
        answer.addProperty("msg", msg);
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }

    private JsonArray array(String key) {
        return data.getAsJsonArray(key);
    }

    /** The array under key, created empty when the data has none. */
    private JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    private static List<JsonObject> mine(JsonArray items, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "userId").equals(str(user, "userId"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject byId(JsonArray items, String id) {
        return first(items, "id", id);
    }

    private static JsonObject first(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray items, String value) {
        for (JsonElement e : items) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The member as text; "" when missing or null. */
    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String join(JsonArray paths) {
        StringBuilder text = new StringBuilder();
        for (JsonElement path : paths) {
            text.append(text.length() == 0 ? "" : ",").append(path.getAsString());
        }
        return text.toString();
    }

    /** Newest first by createTime. */
    private static List<JsonElement> sortedByTime(JsonArray items) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : items) {
            list.add(e);
        }
        list.sort((a, b) -> str(b.getAsJsonObject(), "createTime").compareTo(str(a.getAsJsonObject(), "createTime")));
        return list;
    }

    private static String now() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
