package standin;

import java.net.URI;
import java.util.Map;

/**
 * Stand-in for the https sites the app opens in its web view, served by WeatherHost's TLS server
 * by host name: the online customer-service chat (im.7x24cc.com for personal and tram users,
 * im1c5366d.7x24cc.com for enterprise users), whose page shows the visitor the app named in the
 * query (nickName: the user's name, or the phone when the name is empty; visitorId), and the
 * 车主帮 site www.carmaker.example.
 */
public class PageHosts {

    /** The page for host and request, or null when the host is not one of these sites. */
    static String page(String host, URI request) {
        if (host.endsWith(".7x24cc.com")) {
            Map<String, String> query = Backend.parseQuery(request.getRawQuery());
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body>\n"
                    + "<h3>在线客服</h3>\n"
                    + "<p id=\"visitor\">访客：" + escape(query.getOrDefault("nickName", "游客")) + "</p>\n"
                    + "<p id=\"visitorId\">访客编号：" + escape(query.getOrDefault("visitorId", "--")) + "</p>\n"
                    + "<p>您好，客服在线，请问有什么可以帮您？</p>\n</body></html>\n";
        }
        if (host.equals("www.carmaker.example")) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>车主帮</title></head><body>\n"
                    + "<h3>车主帮</h3>\n<p>车主交流、用车问答与保养心得</p>\n</body></html>\n";
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
