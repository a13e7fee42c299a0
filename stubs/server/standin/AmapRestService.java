/*
 * Answers AMap web-service paths only from the districts and places kept in the store (seeded
 * below, plus any added elsewhere), not from AMap's nationwide data, so searches, geocoding and
 * reverse geocoding find nothing beyond that list.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for AMap's web-service REST API (restapi.amap.com, answered on the backend's port),
 * which the AMap SDK stand-in in stubs/sdk calls: reverse geocoding (/v3/geocode/regeo),
 * geocoding (/v3/geocode/geo), POI search by text or around a point (/v3/place/text,
 * /v3/place/around) and districts with their boundaries (/v3/config/district), all computed from
 * the places and districts kept here. Other areas add their places with places(store).add(...).
 */
public class AmapRestService {

    public static class Place {
        public String id, name, address, district, type, tel = "";
        public double lat, lon;
    }

    public static class District {
        public String name, adcode, city, province;
        public double minLat, minLon, maxLat, maxLon;

        /**
         * Unlike AMap, which places a point by the district's real border, this stub tests a
         * latitude/longitude box. Touching edges are inclusive, so the first listed district wins:
         * (22.55, 114.100) lies on both 福田区 and 罗湖区 boxes and resolves to 福田区.
         */
        boolean contains(double lat, double lon) {
            return lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon;
        }

        double centerLat() {
            return (minLat + maxLat) / 2;
        }

        double centerLon() {
            return (minLon + maxLon) / 2;
        }
    }

    public static class Places {
        public final List<Place> places = new ArrayList<>();
        public final List<District> districts = new ArrayList<>();

        public Places(Store store) {
        }

        public Place add(String name, String address, String districtName, String type, double lat, double lon) {
            Place place = new Place();
            place.id = "B0" + (places.size() + 1000);
            place.name = name;
            place.address = address;
            place.district = districtName;
            place.type = type;
            place.lat = lat;
            place.lon = lon;
            places.add(place);
            return place;
        }

        District district(String name) {
            for (District d : districts) {
                if (d.name.equals(name)) {
                    return d;
                }
            }
            return null;
        }

        /** The district containing the point, else the one whose centre is nearest. */
        District at(double lat, double lon) {
            District best = null;
            for (District d : districts) {
                if (d.contains(lat, lon)) {
                    return d;
                }
                if (best == null || km(lat, lon, d.centerLat(), d.centerLon()) < km(lat, lon, best.centerLat(), best.centerLon())) {
                    best = d;
                }
            }
            return best;
        }
    }

    public static Places places(Store store) {
        return store.area(Places.class);
    }

    /** Great-circle distance in km. */
    public static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        store.seed(() -> seed(places(store)));
        backend.raw("/v3/geocode/regeo", (exchange, call) -> {
            double[] point = lngLat(call.str("location"));
            if (point == null) {
                answer(exchange, Json.map("status", "0", "info", "INVALID_PARAMS", "infocode", "20000"));
                return;
            }
            Places all = places(store);
            District d = all.at(point[1], point[0]);
            if (!d.contains(point[1], point[0])) {
                // outside the service districts: the nearest place of the general list
                AmapService.regeo(exchange, point[1], point[0]);
                return;
            }
            Place near = null;
            for (Place p : all.places) {
                if (near == null || km(point[1], point[0], p.lat, p.lon) < km(point[1], point[0], near.lat, near.lon)) {
                    near = p;
                }
            }
            // The street part is only the nearest kept place's address, and only within 2 km, else
            // empty; AMap builds it from its own road and house-number data.
            String street = near != null && km(point[1], point[0], near.lat, near.lon) < 2 ? near.address : "";
            answer(exchange, ok("regeocode", Json.map("formatted_address", d.province + d.city + d.name + street,
                    "addressComponent", Json.map("province", d.province, "city", d.city, "district", d.name, "adcode", d.adcode))));
        });
        backend.raw("/v3/geocode/geo", (exchange, call) -> {
            List<Object> geocodes = new ArrayList<>();
            for (Place p : search(store, call.str("address"), call.str("city"))) {
                District d = places(store).district(p.district);
                geocodes.add(Json.map("formatted_address", d.province + d.city + d.name + p.address,
                        "location", String.format(Locale.US, "%.6f,%.6f", p.lon, p.lat), "level", "兴趣点"));
            }
            Map<String, Object> json = ok("geocodes", geocodes);
            json.put("count", String.valueOf(geocodes.size()));
            answer(exchange, json);
        });
        Backend.RawHandler poi = (exchange, call) -> {
            double[] center = lngLat(call.str("location"));
            // AMap's rule: a radius over 50 km (or none) falls back to the default 5 km
            double metres = call.dbl("radius", 5000);
            double radius = (metres > 50000 || metres <= 0 ? 5000 : metres) / 1000.0;
            List<Map<String, Object>> pois = new ArrayList<>();
            for (Place p : search(store, call.str("keywords"), call.str("city"))) {
                // The types filter is a plain substring test on the type text; AMap also accepts
                // category codes, which match nothing here.
                if (!call.str("types").isEmpty() && !p.type.contains(call.str("types"))) {
                    continue;
                }
                double distance = center == null ? -1 : km(center[1], center[0], p.lat, p.lon);
                if (center != null && distance > radius) {
                    continue;
                }
                District d = places(store).district(p.district);
                pois.add(Json.map("id", p.id, "name", p.name, "address", p.address, "type", p.type, "tel", p.tel,
                        "location", String.format(Locale.US, "%.6f,%.6f", p.lon, p.lat),
                        "pname", d.province, "cityname", d.city, "adname", d.name,
                        "distance", center == null ? "" : String.valueOf(Math.round(distance * 1000))));
            }
            if (center != null) {
                pois.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) b.get("distance"))));
            } else {
                // names holding the words come first
                String words = call.str("keywords");
                pois.sort((a, b) -> Boolean.compare(!String.valueOf(a.get("name")).contains(words), !String.valueOf(b.get("name")).contains(words)));
            }
            int size = Math.max(1, call.num("offset", 20));
            Map<String, Object> json = ok("pois", Json.slice(pois, Math.max(1, call.num("page", 1)), size));
            json.put("count", String.valueOf(pois.size()));
            answer(exchange, json);
        };
        backend.raw("/v3/place/text", poi);
        backend.raw("/v3/place/around", poi);
        backend.raw("/v3/config/district", (exchange, call) -> {
            boolean boundary = "all".equals(call.str("extensions"));
            List<Object> found = new ArrayList<>();
            String keywords = LifeService.cityName(call.str("keywords"));
            for (District d : places(store).districts) {
                if (!keywords.isEmpty() && !d.name.startsWith(keywords) && !LifeService.cityName(d.city).equals(keywords)) {
                    continue;
                }
                found.add(Json.map("name", d.name, "adcode", d.adcode, "level", "district",
                        "center", String.format(Locale.US, "%.6f,%.6f", d.centerLon(), d.centerLat()),
                        "polyline", boundary ? String.format(Locale.US, "%.6f,%.6f;%.6f,%.6f;%.6f,%.6f;%.6f,%.6f",
                                d.minLon, d.minLat, d.maxLon, d.minLat, d.maxLon, d.maxLat, d.minLon, d.maxLat) : "",
                        "districts", new ArrayList<>()));
            }
            answer(exchange, ok("districts", found));
        });
    }

    /** Places whose name or address holds the words, in the city (when given). */
    static List<Place> search(Store store, String words, String city) {
        List<Place> found = new ArrayList<>();
        String cityName = LifeService.cityName(city);
        for (Place p : places(store).places) {
            District d = places(store).district(p.district);
            if (!cityName.isEmpty() && !LifeService.cityName(d.city).equals(cityName)) {
                continue;
            }
            if (words.isEmpty() || p.name.contains(words) || p.address.contains(words) || p.type.contains(words)) {
                found.add(p);
            }
        }
        return found;
    }

    static double[] lngLat(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Map<String, Object> ok(String key, Object value) {
        return Json.map("status", "1", "info", "OK", "infocode", "10000", key, value);
    }

    static void answer(HttpExchange exchange, Object json) throws java.io.IOException {
        Backend.send(exchange, 200, "application/json;charset=UTF-8", Backend.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void district(Places places, String name, String adcode, String city, double minLat, double minLon, double maxLat, double maxLon) {
        District d = new District();
        d.name = name;
        d.adcode = adcode;
        d.city = city;
        // Every district is given 广东省 as its province, whatever its city.
        d.province = "广东省";
        d.minLat = minLat;
        d.minLon = minLon;
        d.maxLat = maxLat;
        d.maxLon = maxLon;
        places.districts.add(d);
    }

    static void seed(Places places) {
        district(places, "福田区", "440304", "深圳市", 22.500, 113.990, 22.590, 114.100);
        district(places, "南山区", "440305", "深圳市", 22.480, 113.880, 22.600, 113.990);
        district(places, "罗湖区", "440303", "深圳市", 22.530, 114.100, 22.600, 114.200);
        district(places, "龙岗区", "440307", "深圳市", 22.600, 114.150, 22.800, 114.400);
        district(places, "宝安区", "440306", "深圳市", 22.550, 113.750, 22.800, 113.880);
        district(places, "龙华区", "440309", "深圳市", 22.600, 113.980, 22.750, 114.150);
        district(places, "天河区", "440106", "广州市", 23.100, 113.300, 23.200, 113.430);
        district(places, "越秀区", "440104", "广州市", 23.110, 113.240, 23.150, 113.300);
        places.add("深圳市民中心", "福中三路", "福田区", "政府机构", 22.5431, 114.0579);
        places.add("会展中心", "福华三路", "福田区", "会展中心", 22.5355, 114.0556);
        places.add("深圳湾公园", "滨海大道", "南山区", "公园广场", 22.5186, 113.9464);
        places.add("科技园", "科技园南路", "南山区", "产业园区", 22.5401, 113.9520);
        places.add("龙岗中心城", "龙翔大道", "龙岗区", "商务住宅", 22.7205, 114.2466);
        places.add("广州东站", "东站路1号", "天河区", "火车站", 23.1508, 113.3253);
        places.add("天河城", "天河路208号", "天河区", "购物中心", 23.1323, 113.3263);
        places.add("广州站", "环市西路159号", "越秀区", "火车站", 23.1493, 113.2577);
        // around the seeded cars: the nearby-places categories (AMap's "大类;中类;小类" types)
        places.add("深南加油站", "深南大道6008号", "福田区", "汽车服务;加油站;中国石化", 22.5395, 114.0620).tel = "0755-83000001";
        places.add("彩田加油站", "彩田路3012号", "福田区", "汽车服务;加油站;中国石油", 22.5520, 114.0680).tel = "0755-83000002";
        places.add("南山大道加油站", "南山大道2001号", "南山区", "汽车服务;加油站;中国石化", 22.5280, 113.9420).tel = "0755-26000003";
        places.add("市民中心停车场", "福中三路市民中心", "福田区", "交通设施服务;停车场;公共停车场", 22.5440, 114.0580);
        places.add("会展中心停车场", "福华三路会展中心", "福田区", "交通设施服务;停车场;地下停车场", 22.5350, 114.0600);
        places.add("海岸城停车场", "文心五路33号", "南山区", "交通设施服务;停车场;公共停车场", 22.5170, 113.9360);
        places.add("莲花山公园", "红荔路6030号", "福田区", "风景名胜;名胜古迹;公园", 22.5560, 114.0570).tel = "0755-83000004";
        places.add("深圳博物馆", "福中路市民中心A区", "福田区", "科教文化服务;名胜古迹;博物馆", 22.5460, 114.0590).tel = "0755-82000005";
        places.add("世界之窗", "深南大道9037号", "南山区", "风景名胜;名胜古迹;主题公园", 22.5370, 113.9740).tel = "0755-26000006";
        places.add("福华酒店", "福华路1号", "福田区", "住宿服务;酒店;宾馆酒店", 22.5340, 114.0550).tel = "0755-83000007";
        places.add("会展商务酒店", "金田路4018号", "福田区", "住宿服务;酒店;商务住宅", 22.5360, 114.0570).tel = "0755-83000008";
        places.add("岗厦牛肉火锅", "金田路3038号", "福田区", "餐饮服务;美食;火锅店", 22.5400, 114.0560).tel = "0755-83000009";
        places.add("福田粤式茶楼", "福华一路98号", "福田区", "餐饮服务;美食;中餐厅", 22.5410, 114.0640).tel = "0755-83000010";
        places.add("中心城购物广场", "福华三路268号", "福田区", "购物服务;购物;商场", 22.5330, 114.0540).tel = "0755-83000011";
        places.add("华强北商业街", "华强北路", "福田区", "购物服务;购物;步行街", 22.5450, 114.0860);
        places.add("中心书城", "福中一路2014号", "福田区", "体育休闲服务;休闲;书店", 22.5450, 114.0570).tel = "0755-83000012";
        places.add("深圳音乐厅", "福中一路2016号", "福田区", "体育休闲服务;休闲;剧场", 22.5460, 114.0560).tel = "0755-83000013";
        places.add("中国银行深南支行", "深南中路2022号", "福田区", "金融保险服务;银行;中国银行", 22.5400, 114.0660).tel = "95566";
        places.add("招商银行福田支行", "福华一路6号", "福田区", "金融保险服务;银行;招商银行", 22.5420, 114.0520).tel = "95555";
        places.add("福田汽车综合维修中心", "泰然九路11号", "福田区", "汽车维修;汽车维修;综合维修", 22.5300, 114.0450).tel = "0755-83000014";
        places.add("南山汽车维修厂", "南海大道1052号", "南山区", "汽车维修;汽车维修;汽车快修", 22.5250, 113.9380).tel = "0755-26000015";
        places.add("深圳北站", "致远中路28号", "龙华区", "交通设施服务;火车站;火车站", 22.6090, 114.0290).tel = "12306";
        places.add("深圳宝安国际机场", "宝安机场", "宝安区", "交通设施服务;机场相关;飞机场", 22.6390, 113.8110).tel = "0755-23456789";
        places.add("罗湖火车站", "建设路1001号", "罗湖区", "交通设施服务;火车站;火车站", 22.5320, 114.1170).tel = "12306";
    }
}
