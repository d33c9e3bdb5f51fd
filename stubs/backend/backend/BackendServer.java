// Stand-in for the app's JSON backend (Server.BASE_URL), which can't be had here. A small HTTP
// server on this machine: it takes the app's form-encoded POSTs, answers each "action" from the
// rows of stubs/backend/data.json, filters them by the request's parameters and keeps its writes
// for as long as it runs. OTPs go out by SMS on the real server; this one writes them to its log.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final String DATA_FILE = "stubs/backend/data.json";
    private static final Pattern RELATIVE_DATE = Pattern.compile("^TODAY(?:-(\\d+))?");

    private final HttpServer server;
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private JSONObject data;

    private BackendServer(int port) throws IOException, JSONException {
        reload();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts the stand-in on the given port of the loopback address; port 0 takes a free one.
     */
    public static BackendServer start(int port) throws IOException, JSONException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/json_backend.php";
    }

    /**
     * Forgets every write and reads the data file afresh.
     */
    public synchronized void reload() throws IOException, JSONException {
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        data = (JSONObject) resolveDates(new JSONObject(text));
        otps.clear();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The OTP last sent for a deactivation request of this user name, as the SMS would carry it.
     */
    public synchronized String sentOtp(String username) {
        return otps.get(username);
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parseForm(query == null ? body : query + "&" + body);
        String reply;
        try {
            reply = answer(params.getOrDefault("action", ""), params).toString();
        } catch (JSONException e) {
            reply = "{\"status\":\"Failed\",\"msg\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        log(params.get("action") + " -> " + (reply.length() > 200 ? reply.substring(0, 200) + "..." : reply));
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private synchronized Object answer(String action, Map<String, String> p) throws JSONException {
        switch (action) {
            case "devicereg":
                if (p.getOrDefault("deviceid", "").isEmpty()) {
                    return failed("Device id is missing");
                }
                registerDevice(p.get("deviceid"), p);
                return success("Device registered");
            case "adminlogin":
                return login(p);
            case "setmpin": {
                JSONObject admin = find("admins", "userid", p.get("empid"));
                if (admin == null) {
                    return failed("User not found");
                }
                if (!p.getOrDefault("mpin", "").matches("\\d{4}")) {
                    return failed("Mpin must be 4 digits");
                }
                admin.put("mpin", p.get("mpin"));
                return success("Mpin set").put("mpin", p.get("mpin"));
            }
            case "dactivatedevice":
                return deactivationRequest(p);
            case "verifyotp":
                return verifyOtp(p);
            case "adminemplist":
                return success("").put("data", employees());
            case "notifistudent": {
                String msg = p.getOrDefault("msg", "").trim();
                if (msg.isEmpty()) {
                    return failed("Message is empty");
                }
                JSONObject notification = new JSONObject().put("title", msg).put("notification_type", "All employees")
                        .put("date", today()).put("time", new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime()));
                data.put("notifications", prepend(notification, data.getJSONArray("notifications")));
                return success("Notification sent to " + data.getJSONArray("employees").length() + " employees");
            }
            case "notificationlist":
                return success("").put("data", data.getJSONArray("notifications"));
            case "tourplan":
                return "Delete".equals(p.get("action_type")) ? deleteTourPlan(p.get("tourplanid")) : tourPlans(p);
            case "updateplanstatus": {
                JSONObject plan = find("tourplans", "tourplanid", p.get("tourplanid"));
                String status = data.getJSONObject("tourplan_statuses").optString(p.getOrDefault("statusid", ""), null);
                if (plan == null || status == null) {
                    return failed("Tour plan not found");
                }
                plan.put("statusid", p.get("statusid"));
                return success("Tour plan " + status.toLowerCase(Locale.US));
            }
            case "state":
                return data.getJSONArray("states");
            case "city":
                return success("").put("data", select("cities", "stateid", p.get("stateid")));
            case "allcustomer": {
                JSONArray customers = new JSONArray();
                for (JSONObject customer : rows("customers")) {
                    if (customer.getString("cityid").equals(p.get("cityid"))) {
                        customers.put(withPlace(new JSONObject(customer.toString())));
                    }
                }
                return success("").put("data", customers);
            }
            case "adminemplocation": {
                JSONArray locations = new JSONArray();
                for (JSONObject location : rows("locations")) {
                    if (location.getString("empid").equals(p.get("empid")) && location.getString("indate").equals(p.get("fromdate"))) {
                        locations.put(location);
                    }
                }
                return success("").put("data", locations);
            }
            case "adminemplivelocation": {
                JSONObject latest = null;
                for (JSONObject location : rows("locations")) {
                    if (location.getString("empid").equals(p.get("empid"))
                            && (latest == null || stamp(location).compareTo(stamp(latest)) > 0)) {
                        latest = location;
                    }
                }
                return success("").put("data", latest == null ? new JSONArray() : new JSONArray().put(latest));
            }
            case "paymentlist": {
                JSONArray payments = new JSONArray();
                for (JSONObject payment : rows("payments")) {
                    if (between(payment.getString("paydate"), p.get("fromdate"), p.get("todate"))) {
                        payments.put(payment);
                    }
                }
                return success("").put("data", payments);
            }
            case "view_vehicalexp":
                return success("").put("data", inMonth("vehicle_expenses", "expdate", p));
            case "view_expense":
                return success("").put("data", inMonth("expenses", "expdate", p));
            case "view_breakdown":
                return success("").put("data", inMonth("breakdowns", "expdate", p));
            case "adminempattendance":
                return success("").put("data", inMonth("attendance", "attdate", p));
            case "checkinemplist":
            case "notcheckinemplist": {
                JSONArray employees = new JSONArray();
                for (JSONObject employee : rows("employees")) {
                    JSONObject attendance = attendanceOn(employee.getString("sysloginid"), p.get("date"));
                    if ((attendance != null) == action.equals("checkinemplist")) {
                        JSONObject row = new JSONObject(employee.toString());
                        if (attendance != null) {
                            row.put("attdate", attendance.get("attdate")).put("intime", attendance.get("intime")).put("outtime", attendance.get("outtime"));
                        }
                        employees.put(row);
                    }
                }
                return success("").put("data", employees);
            }
            case "orderview":
            case "ordersearch":
                return success("").put("data", orders(p));
            case "cancelreason":
                return success("").put("data", data.getJSONArray("cancel_reasons"));
            case "cancelorder": {
                JSONObject order = find("orders", "orderid", p.get("orderid"));
                if (order == null) {
                    return failed("Order not found");
                }
                if (Arrays.asList("6", "7").contains(order.getString("orderstatus"))) {
                    return failed("Order is already completed or cancelled");
                }
                order.put("orderstatus", "7").put("cancelreason", p.getOrDefault("reason", ""));
                return success("Order cancelled");
            }
            default:
                return failed("Unknown action");
        }
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject admin = find("admins", "username", p.get("username"));
        if (admin == null || !admin.getString("password").equals(p.get("password"))) {
            return failed("Invalid user name or password");
        }
        JSONObject device = registerDevice(p.getOrDefault("deviceid", ""), p);
        device.put("userid", admin.getString("userid"));
        JSONObject user = new JSONObject().put("userid", admin.get("userid")).put("username", admin.get("username"))
                .put("fullname", admin.get("fullname")).put("mobile", admin.get("mobile")).put("mpin", admin.get("mpin"))
                .put("userdeviceid", device.get("userdeviceid"));
        return success("Login successful").put("data", user);
    }

    /**
     * Adds the device, or takes it back into use, and returns its row.
     */
    private JSONObject registerDevice(String deviceId, Map<String, String> p) throws JSONException {
        JSONObject device = find("devices", "deviceid", deviceId);
        if (device == null) {
            device = new JSONObject().put("deviceid", deviceId).put("userdeviceid", String.valueOf(data.getJSONArray("devices").length() + 1));
            data.getJSONArray("devices").put(device);
        }
        for (String key : new String[]{"brand", "model", "product", "myNetwork", "version"}) {
            device.put(key, p.getOrDefault(key, ""));
        }
        return device.put("active", true);
    }

    private JSONObject deactivationRequest(Map<String, String> p) throws JSONException {
        JSONObject admin = find("admins", "username", p.get("empusername"));
        if (admin == null || !admin.getString("mobile").equals(p.get("mobile"))) {
            return failed("Employee id and mobile number do not match");
        }
        String otp = String.format(Locale.US, "%04d", random.nextInt(10000));
        otps.put(admin.getString("username"), otp);
        log("SMS to " + p.get("mobile") + ": your OTP for device deactivation is " + otp + " (reason: " + p.get("reason") + ")");
        return success("OTP sent to your mobile number");
    }

    private JSONObject verifyOtp(Map<String, String> p) throws JSONException {
        String otp = otps.get(p.getOrDefault("empusername", ""));
        if (otp == null || !otp.equals(p.get("otp"))) {
            return failed("Wrong OTP");
        }
        otps.remove(p.get("empusername"));
        JSONObject device = find("devices", "deviceid", p.getOrDefault("deviceid", ""));
        if (device != null) {
            device.put("active", false);
        }
        return success("Device deactivated");
    }

    private JSONArray tourPlans(Map<String, String> p) throws JSONException {
        JSONArray plans = new JSONArray();
        for (JSONObject plan : rows("tourplans")) {
            // A plan shows when its days overlap the asked range.
            if (plan.getString("empid").equals(p.get("empid"))
                    && plan.getString("fromdate").compareTo(p.getOrDefault("todate", "")) <= 0
                    && plan.getString("todate").compareTo(p.getOrDefault("fromdate", "")) >= 0) {
                JSONObject row = withPlace(new JSONObject(plan.toString()));
                row.put("statusname", data.getJSONObject("tourplan_statuses").getString(plan.getString("statusid")));
                plans.put(row);
            }
        }
        return plans;
    }

    private JSONObject deleteTourPlan(String tourPlanId) throws JSONException {
        JSONArray plans = data.getJSONArray("tourplans");
        for (int i = 0; i < plans.length(); i++) {
            if (plans.getJSONObject(i).getString("tourplanid").equals(tourPlanId)) {
                plans.remove(i);
                return new JSONObject().put("Status", "Success").put("msg", "Tour plan deleted");
            }
        }
        return new JSONObject().put("Status", "Failed").put("msg", "Tour plan not found");
    }

    /**
     * Orders in the comma-separated statuses, of the given employee or customer when one is sent,
     * then either whose day lies in the date range or that match the search text.
     */
    private JSONArray orders(Map<String, String> p) throws JSONException {
        List<String> statuses = Arrays.asList(p.getOrDefault("status", "").split(","));
        String search = p.getOrDefault("searchdata", "").toLowerCase(Locale.ROOT);
        JSONArray orders = new JSONArray();
        for (JSONObject stored : rows("orders")) {
            JSONObject order = new JSONObject(stored.toString());
            JSONObject customer = find("customers", "customerid", order.getString("customerid"));
            order.put("customername", customer == null ? JSONObject.NULL : customer.get("customername"));
            order.put("firmname", customer == null ? JSONObject.NULL : customer.get("firmname"));
            boolean wanted = statuses.contains(order.getString("orderstatus"))
                    && (!p.containsKey("empid") || order.getString("empid").equals(p.get("empid")))
                    && (!p.containsKey("customerid") || order.getString("customerid").equals(p.get("customerid")));
            if ("ordersearch".equals(p.get("action"))) {
                String text = (order.getString("orderid") + " " + order.getString("customername") + " "
                        + order.getString("firmname") + " " + order.getString("productname")).toLowerCase(Locale.ROOT);
                wanted &= text.contains(search);
            } else {
                String day = order.isNull("add_date") ? "" : order.getString("add_date").split(" ")[0];
                wanted &= between(day, p.get("fromdate"), p.get("todate"));
            }
            if (wanted) {
                order.put("ordersum", summary(order));
                orders.put(order);
            }
        }
        return orders;
    }

    private static JSONArray summary(JSONObject order) throws JSONException {
        String[][] rows = {{"Product", "productname"}, {"Bag size", "bagsizename"}, {"Quantity", "quantity"},
                {"Sub total", "subtotal"}, {"Shipping", "shippingcharg"}, {"Total", "total"}, {"Payable", "payable"}};
        JSONArray summary = new JSONArray();
        for (String[] row : rows) {
            summary.put(new JSONObject().put("title", row[0]).put("description", order.getString(row[1])));
        }
        return summary;
    }

    private JSONArray inMonth(String table, String dateKey, Map<String, String> p) throws JSONException {
        JSONArray found = new JSONArray();
        String month = p.get("viewyear") + "-" + p.get("viewmonth");
        for (JSONObject row : rows(table)) {
            if (row.getString("empid").equals(p.get("empid")) && row.getString(dateKey).startsWith(month)) {
                found.put(row);
            }
        }
        return found;
    }

    private JSONObject attendanceOn(String empId, String date) throws JSONException {
        for (JSONObject row : rows("attendance")) {
            if (row.getString("empid").equals(empId) && row.getString("attdate").equals(date) && row.getString("status").equals("P")) {
                return row;
            }
        }
        return null;
    }

    private JSONArray employees() throws JSONException {
        JSONArray employees = new JSONArray();
        for (JSONObject employee : rows("employees")) {
            boolean in = attendanceOn(employee.getString("sysloginid"), today()) != null;
            employees.put(new JSONObject(employee.toString()).put("instatus", in ? "Checked In" : "Not Checked In"));
        }
        return employees;
    }

    /**
     * Adds the city and state names of the row's cityid.
     */
    private JSONObject withPlace(JSONObject row) throws JSONException {
        JSONObject city = find("cities", "cityid", row.getString("cityid"));
        JSONObject state = find("states", "stateid", city.getString("stateid"));
        return row.put("cityname", city.get("cityname")).put("stateid", state.get("stateid")).put("statename", state.get("statename"));
    }

    private List<JSONObject> rows(String table) throws JSONException {
        JSONArray array = data.getJSONArray(table);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        for (JSONObject row : rows(table)) {
            if (row.getString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private JSONArray select(String table, String key, String value) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject row : rows(table)) {
            if (row.getString(key).equals(value)) {
                found.put(row);
            }
        }
        return found;
    }

    private static JSONArray prepend(JSONObject first, JSONArray rest) throws JSONException {
        JSONArray array = new JSONArray().put(first);
        for (int i = 0; i < rest.length(); i++) {
            array.put(rest.get(i));
        }
        return array;
    }

    /**
     * Dates are yyyy-MM-dd text, so they compare as strings; both ends are inclusive.
     */
    private static boolean between(String day, String from, String to) {
        return from != null && to != null && !day.isEmpty() && day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
    }

    private static String stamp(JSONObject location) throws JSONException {
        return location.getString("indate") + " " + location.getString("intime");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    private static JSONObject success(String msg) throws JSONException {
        return new JSONObject().put("status", "Success").put("msg", msg);
    }

    private static JSONObject failed(String msg) throws JSONException {
        return new JSONObject().put("status", "Failed").put("msg", msg);
    }

    /**
     * Turns each "TODAY-n" at the start of a text into the date n days before today.
     */
    private static Object resolveDates(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (String key : toList(object.names())) {
                object.put(key, resolveDates(object.get(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                array.put(i, resolveDates(array.get(i)));
            }
        } else if (value instanceof String) {
            Matcher matcher = RELATIVE_DATE.matcher((String) value);
            if (matcher.find()) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -(matcher.group(1) == null ? 0 : Integer.parseInt(matcher.group(1))));
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + ((String) value).substring(matcher.end());
            }
        }
        return value;
    }

    private static List<String> toList(JSONArray names) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; names != null && i < names.length(); i++) {
            list.add(names.getString(i));
        }
        return list;
    }
}
