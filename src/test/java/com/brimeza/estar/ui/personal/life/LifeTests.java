package com.brimeza.estar.ui.personal.life;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeza.library.entity.PersonalUserEntity;
import com.brimeza.library.entity.VehicleDefaultEntity;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;

import app.util.CacheUtils;
import standin.StandIns;
import testsupport.AppTest;
import testsupport.StandInSession;

/** What the life-service tests share: the logged-in owner of 粤B12345, finding and tapping views. */
final class LifeTests {

    private LifeTests() {
    }

    /** The seeded car owner, logged in, his default vehicle cached as a returning user has it. */
    static PersonalUserEntity owner() throws Exception {
        // Every test starts from a fresh session, so whatever an earlier test booked or changed is
        // not seen here.
        StandInSession.fresh();
        PersonalUserEntity user = StandInSession.loginPersonal("13800000001");
        VehicleDefaultEntity defaults = new VehicleDefaultEntity();
        defaults.setDefaultvehicle(user.getDefaultvehicle());
        defaults.setVehicleUnit(user.getVehicleUnit());
        // The key is the constant followed by the user id. It must match the key the screens read,
        // or they find no cached default vehicle for this owner.
        CacheUtils.put(AppTest.app(), "vehicleDefaultsKey" + user.getUserId(), defaults);
        return user;
    }

    static void idle() {
        // This runs only the main-looper tasks due within the next 300 ms. Anything posted with a
        // longer delay is still pending afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A tap on view: it lands on the innermost clickable view under the finger. */
    static void tap(View view) {
        // This climbs the parents until it finds a clickable view. If none is clickable, the
        // outermost View reached gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // The row is scrolled to and the looper idled first. findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and reading itemView would then throw.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The wash page's booking request, as its 提交订单 button sends it; returns the answer page. */
    static String bookWash(String userId, String reservationTime, String couponId) throws Exception {
        // The time and the place hold spaces and Chinese text, so they are URL-encoded. userId and
        // couponId are sent as given.
        String query = "userId=" + userId + "&reservationTime=" + URLEncoder.encode(reservationTime, "UTF-8")
                + "&couponId=" + couponId + "&servicePlace=" + URLEncoder.encode("广东省深圳市南山区科技园南路", "UTF-8")
                + "&lat=22.5401&lon=113.952";
        HttpURLConnection connection = (HttpURLConnection) new URL("http://wash.example:9097/order?" + query).openConnection();
        // A non-2xx answer makes getInputStream throw, so a refused booking fails the test instead
        // of returning a page.
        try (InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            return new String(out.toByteArray(), "UTF-8");
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> lastWashOrder() throws Exception {
        java.util.List<Object> orders = (java.util.List<Object>) StandIns.dev("wash/orders", null).get("orders");
        // This is null when no order exists. Otherwise the first entry is taken as the latest
        // order.
        return orders.isEmpty() ? null : (Map<String, Object>) orders.get(0);
    }

    static String json(Object value) {
        return new Gson().toJson(value);
    }
}
