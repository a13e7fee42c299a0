package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The backend's whole state, in memory. Every answer is computed from it; requests are served
 * one at a time (Backend synchronises on the store). Areas keep their own state objects through
 * area(Class).
 */
public class Store {

    public static class User {
        public String userId;
        public String mobile;
        /** 1 enterprise, 2 personal, 3 both */
        public int accountType;
        public String userName = "";
        public String realName = "";
        public String sex = "";
        public String photo = "";
        /** the 6-digit password of the personal account (also the vehicle control password) */
        public String personalPassword;
        /** the password of the enterprise account */
        public String enterprisePassword;
        public int failedAttempts;
        public boolean locked;
        public boolean deregistrationPending;
        public String deviceToken = "";
        public String equipment = "";
        public String model = "";
        public String edition = "";
        public String orgId = "";
        public String orgName = "";
        public String orgPath = "";
        public int orgType;
        public String nickName = "";
    }

    public static class Session {
        public String token;
        public String userId;
        public int accountType;
        public long created;
    }

    public static class SmsCode {
        public String code;
        public long issuedAt;
        public long expiresAt;
        public boolean used;
    }

    public static class Vehicle {
        public String vehicleId;
        public String vin;
        public String plateNumber = "";
        public String vehicleModelId = "";
        public String categoryName = "";
        public String vehicleType = "";
        public String vehicleColor = "";
        public String engineNo = "";
        public String orgId = "";
        public Map<String, String> pictures = new LinkedHashMap<>();
    }

    public static class Terminal {
        public String sn;
        public String callLetter;
        /** 1 TBOX, 3 head unit, 4, 5 e-bike */
        public int deviceType;
        /** 1 wired, 2 passive/battery, 3 video */
        public int attributes = 1;
        public String iccid = "";
        public String bluetoothName = "";
        public String bluetoothCode = "";
        public String vehicleId;
        /** device mode of a fleet terminal (report filter): "0" time-share rental, "1" long lease */
        public String mode = "";
    }

    public static class Binding {
        public String userId;
        public String vehicleId;
        /** 0 under review, 1 passed, 2 failed, 3 usable */
        public int audit;
        /** 0 default, 1 other */
        public int status = 1;
        public String nickname = "";
        public String mobile = "";
        public String createTime;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    public final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    public final Map<String, Terminal> terminals = new LinkedHashMap<>();
    public final List<Binding> bindings = new ArrayList<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    /** reasons an account can't be deregistered (unfinished orders...), added by the areas */
    public final List<java.util.function.Function<User, String>> deregistrationChecks = new ArrayList<>();
    /** the seed data of each area, run at start and on every reset */
    private final List<Runnable> seeds = new ArrayList<>();
    public final Crypto crypto;
    public final Random random = new Random();
    private final AtomicLong ids = new AtomicLong(1000);
    /** added to the real time: tests move the clock forward to expire codes and orders */
    public long clockOffsetMs;

    public Store(Crypto crypto) {
        this.crypto = crypto;
    }

    public synchronized void seed(Runnable seed) {
        seeds.add(seed);
        seed.run();
    }

    /** Back to the seed data: tests start from a known state. */
    public synchronized void reset() {
        users.clear();
        sessions.clear();
        smsCodes.clear();
        vehicles.clear();
        terminals.clear();
        bindings.clear();
        orgParents.clear();
        orgNames.clear();
        areas.clear();
        clockOffsetMs = 0;
        for (Runnable seed : seeds) {
            seed.run();
        }
    }

    public long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    /** Midnight at the start of the stand-in's today, China's time (UTC+8). */
    public long today() {
        long now = now();
        return now - (now + 8 * 3600 * 1000L) % (24 * 3600 * 1000L);
    }

    public String nowText() {
        return format(now());
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A time as format writes it; missing or unreadable gives otherwise. */
    public static long parse(String text, long otherwise) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (Exception e) {
            return otherwise;
        }
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The state object of one area, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(Class<T> type) {
        Object state = areas.get(type);
        if (state == null) {
            try {
                state = type.getConstructor(Store.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            areas.put(type, state);
        }
        return (T) state;
    }

    public User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public Session newSession(User user, int accountType) {
        Session session = new Session();
        session.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        session.userId = user.userId;
        session.accountType = accountType;
        session.created = now();
        sessions.put(session.token, session);
        return session;
    }

    public void endSessions(String userId) {
        sessions.values().removeIf(s -> s.userId.equals(userId));
    }

    public List<Binding> bindingsOf(String userId) {
        List<Binding> list = new ArrayList<>();
        for (Binding binding : bindings) {
            if (binding.userId.equals(userId)) {
                list.add(binding);
            }
        }
        return list;
    }

    /** The user's default vehicle: the binding with status 0 and audit 3, or null. */
    public Binding defaultBinding(String userId) {
        for (Binding binding : bindingsOf(userId)) {
            if (binding.status == 0 && binding.audit == 3) {
                return binding;
            }
        }
        return null;
    }

    public Terminal terminalOf(String vehicleId) {
        for (Terminal terminal : terminals.values()) {
            if (vehicleId.equals(terminal.vehicleId)) {
                return terminal;
            }
        }
        return null;
    }

    /** Parent of each organisation (orgId -> parent orgId); the enterprise area fills it. */
    public final Map<String, String> orgParents = new HashMap<>();
    /** Name of each organisation (orgId -> name); the enterprise area fills it. */
    public final Map<String, String> orgNames = new HashMap<>();

    /** Whether organisation orgId is ancestor (or the same) of organisation of. */
    public boolean inOrg(String of, String orgId) {
        for (String at = of; at != null && !at.isEmpty(); at = orgParents.get(at)) {
            if (at.equals(orgId)) {
                return true;
            }
        }
        return false;
    }

    public Vehicle vehicleByVin(String vin) {
        for (Vehicle vehicle : vehicles.values()) {
            if (vehicle.vin.equals(vin)) {
                return vehicle;
            }
        }
        return null;
    }
}
