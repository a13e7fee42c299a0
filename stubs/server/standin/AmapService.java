/*
 * Reverse geocoding here is answered from the listed places, not from map data: the place nearest
 * the given point supplies every address field.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AMap's web-service REST API at restapi.amap.com (the host the AMap SDK stand-in
 * in stubs/sdk calls): answers are computed over the small place list stubs/server/places.txt.
 * /v3/geocode/regeo gives the nearest place's address; the map parts add the other paths here.
 */
public class AmapService {

    public static class Place {
        public String province;
        public String city;
        public String district;
        public String township;
        public String name;
        public double lat;
        public double lon;

        public String address() {
            return province + city + district + township + name;
        }
    }

    public static final List<Place> PLACES = load("stubs/server/places.txt");

    static List<Place> load(String file) {
        List<Place> places = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|", -1);
                if (line.startsWith("#") || f.length < 7) {
                    continue;
                }
                Place place = new Place();
                place.province = f[0];
                place.city = f[1];
                place.district = f[2];
                place.township = f[3];
                place.name = f[4];
                place.lat = Double.parseDouble(f[5]);
                place.lon = Double.parseDouble(f[6]);
                places.add(place);
            }
        } catch (Exception e) {
            throw new IllegalStateException("places list " + file, e);
        }
        return places;
    }

    public static Place nearest(double lat, double lon) {
        Place best = null;
        for (Place place : PLACES) {
            if (best == null || AmapRestService.km(lat, lon, place.lat, place.lon) < AmapRestService.km(lat, lon, best.lat, best.lon)) {
                best = place;
            }
        }
        return best;
    }

    static void answer(com.sun.net.httpserver.HttpExchange exchange, Map<String, Object> json) throws java.io.IOException {
        Backend.send(exchange, 200, "application/json;charset=UTF-8", Backend.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> error(String info, String infocode) {
        return Json.map("status", "0", "info", info, "infocode", infocode);
    }

    /** The regeocode answer: the nearest listed place's address. */
    static void regeo(com.sun.net.httpserver.HttpExchange exchange, double lat, double lon) throws java.io.IOException {
        Place place = nearest(lat, lon);
        Map<String, Object> json = Json.map("status", "1", "info", "OK", "infocode", "10000",
                "regeocode", Json.map("formatted_address", place.address(), "addressComponent", Json.map(
                        "country", "中国", "province", place.province, "city", place.city.isEmpty() ? new ArrayList<>() : place.city,
                        "district", place.district, "township", place.township)));
        answer(exchange, json);
    }

    public static void register(Backend backend) {
        // Only location is read, so no key is checked, unlike AMap, which rejects a request
        // without a valid key; the answer also holds only the address fields built in regeo.
        backend.raw("/v3/geocode/regeo", (exchange, call) -> {
            String[] lngLat = call.str("location").split(",");
            double lon;
            double lat;
            try {
                lon = Double.parseDouble(lngLat[0].trim());
                lat = Double.parseDouble(lngLat[1].trim());
            } catch (Exception e) {
                answer(exchange, error("INVALID_PARAMS", "20000"));
                return;
            }
            regeo(exchange, lat, lon);
        });
    }
}
