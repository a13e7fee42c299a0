package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the car-wash booking page host http://wash.example:9097/ that WashWebActivity
 * opens: a plain page whose buttons call the app's JS bridge (JS_ANDROID: reservation time,
 * coupon picker, service-place picker, back) and take the app's answers (getUserId,
 * couponAmountCallback, servicePlaceCallback); "提交订单" goes to /order, which books the wash
 * order in WashService and tells the app through backCallback('SUCCESS').
 */
public class WashHost {

    private final Store store;

    public WashHost(Store store) {
        this.store = store;
    }

    public void start(InetSocketAddress address) throws java.io.IOException {
        HttpServer server = HttpServer.create(address, 20);
        server.createContext("/", this::serve);
        server.start();
    }

    private void serve(HttpExchange exchange) throws java.io.IOException {
        try {
            String page;
            synchronized (store) {
                if ("/order".equals(exchange.getRequestURI().getPath())) {
                    page = order(Backend.parseQuery(exchange.getRequestURI().getRawQuery()));
                } else {
                    page = booking();
                }
            }
            Backend.send(exchange, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** Where the service starts out: the centre of its home city. */
    static final String HOME = "广东省深圳市福田区福中三路深圳市民中心";

    /** The booking page; the time offered is tomorrow 10:00 by the stand-in's clock. */
    String booking() {
        String tomorrow = Store.format(store.now() + LifeService.DAY_MS).substring(0, 10) + " 10:00:00";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>洗车预约</title></head><body>\n"
                + "<h3>标准洗车 30.00元</h3>\n"
                + "<p id=\"user\">--</p>\n<p id=\"time\">预约时间：请选择</p>\n"
                + "<p id=\"coupon\">抵扣券：不使用</p>\n<p id=\"place\">服务位置：" + HOME + "</p>\n"
                + "<button onclick=\"chooseTime()\">预约明天10:00</button>\n"
                + "<button onclick=\"JS_ANDROID.couponAmountCallback()\">选择抵扣券</button>\n"
                + "<button onclick=\"choosePlace()\">选择服务位置</button>\n"
                + "<button onclick=\"submitOrder()\">提交订单</button>\n"
                + "<script>\n"
                + "var order = {userId: '', reservationTime: '', couponId: '', servicePlace: '" + HOME + "', lat: 22.5431, lon: 114.0579};\n"
                + "function show(id, text) { document.getElementById(id).textContent = text; }\n"
                + "function getUserId(id) { order.userId = id; show('user', '用户：' + id); }\n"
                + "function chooseTime() { order.reservationTime = '" + tomorrow + "';\n"
                + "  show('time', '预约时间：' + order.reservationTime);\n"
                + "  JS_ANDROID.setReservationTimeCallback(JSON.stringify({reservationTime: order.reservationTime})); }\n"
                + "function couponAmountCallback(json) { var c = JSON.parse(json); order.couponId = c.couponId;\n"
                + "  show('coupon', '抵扣券：-' + c.couponAmount + '元'); }\n"
                + "function choosePlace() { JS_ANDROID.servicePlaceCallback(JSON.stringify(\n"
                + "  {servicePlace: order.servicePlace, lat: order.lat, lon: order.lon})); }\n"
                + "function servicePlaceCallback(json) { var p = JSON.parse(json); order.servicePlace = p.servicePlace;\n"
                + "  order.lat = p.lat; order.lon = p.lon; show('place', '服务位置：' + p.servicePlace); }\n"
                + "function submitOrder() { var q = [];\n"
                + "  for (var k in order) { q.push(k + '=' + encodeURIComponent(order[k])); }\n"
                + "  location.href = '/order?' + q.join('&'); }\n"
                + "</script></body></html>\n";
    }

    /** Books the order; the answer page tells the app, or shows why not. */
    String order(java.util.Map<String, String> form) {
        try {
            WashService.Order order = WashService.create(store, form);
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>预约成功</title></head><body>\n"
                    + "<p id=\"result\">预约成功，订单号" + order.orderNo + "</p>\n"
                    + "<script>function getUserId(id) { }\nJS_ANDROID.backCallback('SUCCESS');</script></body></html>\n";
        } catch (ApiError e) {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>预约失败</title></head><body>\n"
                    + "<p id=\"result\">" + e.getMessage() + "</p>\n"
                    + "<button onclick=\"location.href='/'\">重新预约</button></body></html>\n";
        }
    }
}
