/*
 * Serves a forecast for any path and any method whenever the query holds a valid appid and
 * appsecret pair, and the error map otherwise, as long as PageHosts has no page for the request. A
 * real weather service, by contrast, returns observed forecasts, not values seeded from the city
 * name and the store's clock date.
 */
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the weather API https://www.tianqiapi.com/api (api-spec §5): checks the
 * appid/appsecret pair, then answers 7 days for the city, computed from city and date with a
 * seeded random source so the same question gets the same answer. TLS uses the stand-in
 * certificate that the app trusts through its assets (EStar.cer). The same server answers the
 * https sites of PageHosts, by host name.
 */
public class WeatherHost {

    static final String[][] WEATHER = {{"qing", "晴"}, {"yun", "多云"}, {"yin", "阴"}, {"yu", "小雨"}, {"lei", "雷阵雨"}, {"wu", "雾"}};
    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final Store store;

    public WeatherHost(Store store) {
        this.store = store;
    }

    /** The key pairs issued to the app: APP_KEY_n with APP_SECRET_n, YOUR_APP_ID_n with YOUR_APP_SECRET_n. */
    static boolean validPair(String appid, String appsecret) {
        if (appid == null || appsecret == null) {
            return false;
        }
        if (appid.startsWith("APP_KEY_")) {
            return appsecret.equals("APP_SECRET_" + appid.substring("APP_KEY_".length()));
        }
        return appid.startsWith("YOUR_APP_ID_") && appsecret.equals("YOUR_APP_SECRET_" + appid.substring("YOUR_APP_ID_".length()));
    }

    public Map<String, Object> forecast(String city) {
        List<Object> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(store.now());
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 7; i++) {
            String day = date.format(calendar.getTime());
            Random random = new Random((city + day).hashCode());
            String[] weather = WEATHER[random.nextInt(WEATHER.length)];
            int low = 10 + random.nextInt(15);
            int high = low + 3 + random.nextInt(8);
            int humidity = 40 + random.nextInt(50);
            int aqi = 20 + random.nextInt(150);
            days.add(Json.map("day", calendar.get(Calendar.DAY_OF_MONTH) + "日（" + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1] + "）",
                    "date", day, "week", WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1], "wea", weather[1], "wea_img", weather[0],
                    "tem", ((low + high) / 2) + "℃", "tem1", high + "℃", "tem2", low + "℃", "humidity", humidity + "%",
                    "win", java.util.Arrays.asList(new String[]{"东风", "南风", "西北风", "北风"}[random.nextInt(4)]),
                    "win_speed", (1 + random.nextInt(5)) + "级", "air", String.valueOf(aqi),
                    "air_level", aqi <= 50 ? "优" : aqi <= 100 ? "良" : "轻度污染",
                    "air_tips", aqi <= 100 ? "空气很好，可以外出活动" : "儿童、老年人及心脏病患者应减少户外活动",
                    "alarm", Json.map("alarm_type", "", "alarm_content", "", "alarm_level", ""),
                    "hours", new ArrayList<>(), "index", new ArrayList<>()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return Json.map("cityid", String.valueOf(Math.abs(city.hashCode()) % 100000000), "city", city, "cityEn", "",
                "country", "中国", "countryEn", "China", "update_time", store.nowText(), "data", days);
    }

    /** The stand-in hosts' key and certificate (stubs/server/standin.p12, alias and password "standin"). */
    static KeyStore keyStore() throws java.io.IOException, java.security.GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/server/standin.p12")) {
            keyStore.load(in, "standin".toCharArray());
        }
        return keyStore;
    }

    public void start(InetSocketAddress address) throws Exception {
        KeyStore keyStore = keyStore();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(address, 20);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            try {
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
                String page = PageHosts.page(host, exchange.getRequestURI());
                if (page != null) {
                    Backend.send(exchange, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Map<String, String> query = Backend.parseQuery(exchange.getRequestURI().getRawQuery());
                Object answer;
                synchronized (store) {
                    answer = validPair(query.get("appid"), query.get("appsecret"))
                            ? forecast(query.getOrDefault("city", "深圳"))
                            : Json.map("errcode", 100, "errmsg", "appid或appsecret错误");
                }
                Backend.send(exchange, 200, "application/json;charset=UTF-8", Backend.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }
}
