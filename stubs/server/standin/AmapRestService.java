package standin;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AMap's web-service REST API (restapi.amap.com, which the AMap SDK stand-in calls):
 * /v3/geocode/regeo, /v3/place/text and /v3/place/around in AMap's JSON format, computed from a
 * small gazetteer of Shenzhen's districts and places (GCJ-02 coordinates).
 */
public class AmapRestService {

    /** name, type (AMap's "大类;中类;小类"), district, address, tel, lat, lon */
    static final Object[][] PLACES = {
            {"深南加油站", "汽车服务;加油站;中国石化", "福田区", "深南大道6008号", "0755-83000001", 22.5395, 114.0620},
            {"彩田加油站", "汽车服务;加油站;中国石油", "福田区", "彩田路3012号", "0755-83000002", 22.5520, 114.0680},
            {"南山大道加油站", "汽车服务;加油站;中国石化", "南山区", "南山大道2001号", "0755-26000003", 22.5280, 113.9420},
            {"市民中心停车场", "交通设施服务;停车场;公共停车场", "福田区", "福中三路市民中心", "", 22.5440, 114.0580},
            {"会展中心停车场", "交通设施服务;停车场;地下停车场", "福田区", "福华三路会展中心", "", 22.5350, 114.0600},
            {"海岸城停车场", "交通设施服务;停车场;公共停车场", "南山区", "文心五路33号", "", 22.5170, 113.9360},
            {"莲花山公园", "风景名胜;名胜古迹;公园", "福田区", "红荔路6030号", "0755-83000004", 22.5560, 114.0570},
            {"深圳博物馆", "科教文化服务;名胜古迹;博物馆", "福田区", "福中路市民中心A区", "0755-82000005", 22.5460, 114.0590},
            {"世界之窗", "风景名胜;名胜古迹;主题公园", "南山区", "深南大道9037号", "0755-26000006", 22.5370, 113.9740},
            {"福华酒店", "住宿服务;酒店;宾馆酒店", "福田区", "福华路1号", "0755-83000007", 22.5340, 114.0550},
            {"会展商务酒店", "住宿服务;酒店;商务住宅", "福田区", "金田路4018号", "0755-83000008", 22.5360, 114.0570},
            {"岗厦牛肉火锅", "餐饮服务;美食;火锅店", "福田区", "金田路3038号", "0755-83000009", 22.5400, 114.0560},
            {"福田粤式茶楼", "餐饮服务;美食;中餐厅", "福田区", "福华一路98号", "0755-83000010", 22.5410, 114.0640},
            {"中心城购物广场", "购物服务;购物;商场", "福田区", "福华三路268号", "0755-83000011", 22.5330, 114.0540},
            {"华强北商业街", "购物服务;购物;步行街", "福田区", "华强北路", "", 22.5450, 114.0860},
            {"中心书城", "体育休闲服务;休闲;书店", "福田区", "福中一路2014号", "0755-83000012", 22.5450, 114.0570},
            {"深圳音乐厅", "体育休闲服务;休闲;剧场", "福田区", "福中一路2016号", "0755-83000013", 22.5460, 114.0560},
            {"中国银行深南支行", "金融保险服务;银行;中国银行", "福田区", "深南中路2022号", "95566", 22.5400, 114.0660},
            {"招商银行福田支行", "金融保险服务;银行;招商银行", "福田区", "福华一路6号", "95555", 22.5420, 114.0520},
            {"福田汽车综合维修中心", "汽车维修;汽车维修;综合维修", "福田区", "泰然九路11号", "0755-83000014", 22.5300, 114.0450},
            {"南山汽车维修厂", "汽车维修;汽车维修;汽车快修", "南山区", "南海大道1052号", "0755-26000015", 22.5250, 113.9380},
            {"深圳北站", "交通设施服务;火车站;火车站", "龙华区", "致远中路28号", "12306", 22.6090, 114.0290},
            {"深圳宝安国际机场", "交通设施服务;机场相关;飞机场", "宝安区", "宝安机场", "0755-23456789", 22.6390, 113.8110},
            {"罗湖火车站", "交通设施服务;火车站;火车站", "罗湖区", "建设路1001号", "12306", 22.5320, 114.1170},
    };

    /** district, adcode, lat, lon of its centre */
    static final Object[][] DISTRICTS = {
            {"福田区", "440304", 22.5410, 114.0550}, {"罗湖区", "440303", 22.5480, 114.1310},
            {"南山区", "440305", 22.5330, 113.9300}, {"宝安区", "440306", 22.5550, 113.8830},
            {"龙岗区", "440307", 22.7200, 114.2470}, {"龙华区", "440309", 22.6960, 114.0450},
    };

    public static void register(Backend backend) {
        backend.raw("/v3/geocode/regeo", (exchange, call) -> {
            double[] at = lngLat(call.str("location"));
            if (at == null) {
                send(exchange, error());
                return;
            }
            Object[] district = nearest(DISTRICTS, at, 2, 60000);
            Map<String, Object> component = Json.map("country", "中国", "province", district == null ? none() : "广东省",
                    "city", district == null ? none() : "深圳市", "citycode", district == null ? none() : "0755",
                    "district", district == null ? none() : district[0], "adcode", district == null ? none() : district[1]);
            String address = "";
            if (district != null) {
                Object[] place = nearest(PLACES, at, 5, Math.max(call.dbl("radius", 1000), 1000));
                address = "广东省深圳市" + district[0] + (place == null ? "" : place[3] + "" + place[0] + "附近");
            }
            send(exchange, ok(Json.map("regeocode", Json.map("formatted_address", address.isEmpty() ? none() : address,
                    "addressComponent", component))));
        });
        backend.raw("/v3/place/text", (exchange, call) -> search(exchange, call, null));
        backend.raw("/v3/place/around", (exchange, call) -> {
            double[] at = lngLat(call.str("location"));
            if (at == null) {
                send(exchange, error());
                return;
            }
            search(exchange, call, at);
        });
    }

    /** Places matching keywords (in name, type or address) and types, near a point when one is given. */
    static void search(HttpExchange exchange, Call call, double[] around) throws Exception {
        String keywords = call.str("keywords").trim();
        String types = call.str("types").trim();
        if (keywords.isEmpty() && types.isEmpty()) {
            send(exchange, error());
            return;
        }
        // AMap's rule: a radius over 50 km falls back to the default 5 km
        double radius = call.dbl("radius", 5000);
        radius = radius > 50000 || radius <= 0 ? 5000 : radius;
        String city = call.str("city");
        boolean cityLimit = "true".equals(call.str("citylimit")) && !city.isEmpty();
        List<Object[]> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            String text = place[0] + ";" + place[1] + ";" + place[3];
            boolean match = (keywords.isEmpty() || text.contains(keywords)) && (types.isEmpty() || String.valueOf(place[1]).contains(types));
            boolean inCity = !cityLimit || "深圳市".startsWith(city) || city.equals("0755") || String.valueOf(place[2]).startsWith(city);
            if (match && inCity && (around == null || distance(place, around) <= radius)) {
                found.add(place);
            }
        }
        if (around != null) {
            found.sort((a, b) -> Double.compare(distance(a, around), distance(b, around)));
        } else {
            found.sort((a, b) -> Boolean.compare(!String.valueOf(a[0]).contains(keywords), !String.valueOf(b[0]).contains(keywords)));
        }
        int size = Math.max(1, Math.min(25, call.num("offset", 20)));
        int page = Math.max(1, call.num("page", 1));
        List<Object> pois = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Object[] p = found.get(i);
            pois.add(Json.map("id", "B0" + (1000 + indexOf(p)), "name", p[0], "type", p[1], "address", p[3],
                    "location", String.format(java.util.Locale.US, "%.6f,%.6f", (Double) p[6], (Double) p[5]),
                    "tel", String.valueOf(p[4]).isEmpty() ? none() : p[4], "pname", "广东省", "cityname", "深圳市",
                    "adname", p[2], "distance", around == null ? none() : String.valueOf(Math.round(distance(p, around)))));
        }
        send(exchange, ok(Json.map("count", String.valueOf(found.size()), "pois", pois)));
    }

    static int indexOf(Object[] place) {
        for (int i = 0; i < PLACES.length; i++) {
            if (PLACES[i] == place) {
                return i;
            }
        }
        return -1;
    }

    static Object[] nearest(Object[][] table, double[] at, int latIndex, double within) {
        Object[] best = null;
        double bestDistance = within;
        for (Object[] row : table) {
            double d = meters((Double) row[latIndex], (Double) row[latIndex + 1], at[1], at[0]);
            if (d <= bestDistance) {
                best = row;
                bestDistance = d;
            }
        }
        return best;
    }

    static double distance(Object[] place, double[] at) {
        return meters((Double) place[5], (Double) place[6], at[1], at[0]);
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "lng,lat" as {lng, lat}; null when malformed. */
    static double[] lngLat(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (Exception e) {
            return null;
        }
    }

    /** AMap's empty value ([]) */
    static List<Object> none() {
        return new ArrayList<>();
    }

    static Map<String, Object> ok(Map<String, Object> body) {
        Map<String, Object> json = Json.map("status", "1", "info", "OK", "infocode", "10000");
        json.putAll(body);
        return json;
    }

    static Map<String, Object> error() {
        return Json.map("status", "0", "info", "INVALID_PARAMS", "infocode", "20000");
    }

    static void send(HttpExchange exchange, Map<String, Object> json) throws Exception {
        Backend.send(exchange, 200, "application/json;charset=UTF-8", Backend.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
