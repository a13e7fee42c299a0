/*
 * Keeps certificates and saved places in maps keyed by user id, with driving licences keyed by
 * vin, and works on Store's bindings and terminals. submitBind checks the vin format and rejects a
 * vehicle that any binding already holds. It then creates or completes the vehicle from a stored
 * driving licence and passes the new binding to decide. The binding is approved at once (audit 3)
 * only when the same user certified that vin's licence; otherwise it stays at 0 until
 * /_dev/bindingAudit decides. decide gives an approved vehicle a new terminal when it has none,
 * and makes the binding the default (status 0) when the user has no default. drop removes a
 * binding; if it was the default, the last approved binding left in the user's list becomes the
 * default. delVehilce checks the SMS code and detaches the matching terminals. It drops the
 * binding only when Store.terminalOf then finds no terminal for the vehicle.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's personal vehicle binding and certification endpoints (api-spec
 * §2.2, §3.2): my vehicles, default vehicle and nickname, unbinding (with an SMS code), binding
 * by VIN or by a scanned head unit, the ID card / driver licence / driving licence certificates,
 * and the places synchronised to the head unit. /_dev/bindingAudit decides a binding request the
 * way the back office would.
 */
public class VehicleBindService {

    /** A head unit not yet fitted to any vehicle: the QR code on its box carries this sn. */
    public static final String FREE_HEAD_UNIT = "H40001";

    /** The certificates a user sent, and the places saved for the head unit. */
    public final Map<String, Map<String, Object>> idCards = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> driverLicences = new LinkedHashMap<>();
    /** vin -> the driving licence a user sent for it (with its "userId") */
    public final Map<String, Map<String, Object>> drivingLicences = new LinkedHashMap<>();
    public final Map<String, List<Map<String, Object>>> places = new LinkedHashMap<>();

    public VehicleBindService(Store store) {
    }

    public static void register(Backend backend) {
        Store store = backend.store;
        store.seed(() -> {
            Store.Terminal unit = new Store.Terminal();
            unit.sn = FREE_HEAD_UNIT;
            unit.callLetter = "140001";
            unit.deviceType = 3;
            unit.iccid = "89860400000000040001";
            store.terminals.put(unit.sn, unit);
        });
        backend.post("userVehicle/getUserVehicles", call -> {
            List<Object> list = new ArrayList<>();
            for (Store.Binding binding : store.bindingsOf(call.user().userId)) {
                list.add(Json.defaultVehicle(store, binding));
            }
            return list;
        });
        backend.post("userVehicle/getDetailInfo", call -> {
            Store.Binding binding = binding(store, call.user(), call.need("vin"));
            List<Object> list = new ArrayList<>();
            for (Store.Terminal terminal : store.terminals.values()) {
                if (binding.vehicleId.equals(terminal.vehicleId)) {
                    list.add(Json.map("deviceType", terminal.deviceType, "sn", terminal.sn, "vin", call.str("vin")));
                }
            }
            return list;
        });
        backend.post("userVehicle/edit", call -> {
            Store.User user = call.user();
            Store.Binding binding = binding(store, user, call.need("vin"));
            if (call.num("type", 0) == 1) {
                if (binding.audit != 3) {
                    throw ApiError.invalid("该车辆未绑定成功，不能设为操控车辆");
                }
                for (Store.Binding other : store.bindingsOf(user.userId)) {
                    other.status = other == binding ? 0 : 1;
                }
            } else if (call.num("type", 0) == 2 && call.has("nickname")) {
                binding.nickname = call.str("nickname");
            }
            return null;
        });
        backend.post("userVehicle/unty", call -> {
            Store.User user = call.user();
            drop(store, binding(store, user, call.need("vin")));
            return null;
        });
        backend.post("userVehicle/delVehilce", call -> {
            Store.User user = call.user();
            Store.Binding binding = binding(store, user, call.need("vin"));
            AccountService.useCode(store, call.need("mobile"), call.need("verificationCode"));
            List<Store.Terminal> attached = new ArrayList<>();
            for (Store.Terminal terminal : store.terminals.values()) {
                if (binding.vehicleId.equals(terminal.vehicleId)) {
                    attached.add(terminal);
                }
            }
            // the app names the head unit by sn; other devices by their (summed) device type
            int type = call.num("deviceType", 0);
            for (Store.Terminal terminal : attached) {
                if (call.has("sn") ? terminal.sn.equals(call.str("sn")) : terminal.deviceType == type) {
                    terminal.vehicleId = null;
                }
            }
            if (store.terminalOf(binding.vehicleId) == null) {
                drop(store, binding);
            }
            return null;
        });
        backend.post("userVehicle/submitBind", call -> {
            Store.User user = call.user();
            String vin = vin(call.need("vin"));
            VehicleBindService state = store.area(VehicleBindService.class);
            Store.Terminal terminal = null;
            if (call.has("sn")) {
                terminal = store.terminals.get(call.str("sn"));
                if (terminal == null) {
                    throw ApiError.invalid("终端不存在");
                }
                if (boundToOther(store, terminal, user)) {
                    throw ApiError.invalid("该终端已被其他用户绑定");
                }
            }
            Store.Vehicle known = store.vehicleByVin(vin);
            for (Store.Binding other : store.bindings) {
                if (known != null && other.vehicleId.equals(known.vehicleId)) {
                    throw ApiError.invalid(other.userId.equals(user.userId) ? "该车辆已绑定" : "该车辆已被其他用户绑定");
                }
            }
            Store.Vehicle vehicle = vehicle(store, vin, state.drivingLicences.get(vin));
            if (terminal != null) {
                terminal.vehicleId = vehicle.vehicleId;
            }
            Store.Binding binding = new Store.Binding();
            binding.userId = user.userId;
            binding.vehicleId = vehicle.vehicleId;
            binding.mobile = call.str("mobile");
            binding.nickname = vehicle.plateNumber;
            binding.createTime = store.nowText();
            store.bindings.add(binding);
            // a binding whose driving licence the user certified needs no review
            Map<String, Object> licence = state.drivingLicences.get(vin);
            decide(store, binding, licence != null && user.userId.equals(licence.get("userId")) ? 3 : 0,
                    call.num("deviceType", 1));
            return null;
        });
        backend.post("user/scancertify", call -> {
            Store.User user = call.plainUser();
            Store.Terminal terminal = store.terminals.get(call.need("unitSn"));
            if (terminal == null) {
                throw ApiError.invalid("未找到该终端，请确认二维码");
            }
            VehicleBindService state = store.area(VehicleBindService.class);
            return Json.map("userId", user.userId, "isBanded", boundToOther(store, terminal, null),
                    "isIdCardCertify", state.idCards.containsKey(user.userId),
                    "isDriverlicCertify", state.driverLicences.containsKey(user.userId));
        });
        backend.post("user/realnamecertify", call -> {
            Store.User user = call.plainUser();
            store.area(VehicleBindService.class).idCards.put(user.userId,
                    certificate(call, "name", "idcard", "faceurl", "backurl"));
            return null;
        });
        backend.post("user/drivercertify", call -> {
            Store.User user = call.plainUser();
            store.area(VehicleBindService.class).driverLicences.put(user.userId,
                    certificate(call, "name", "iccard", "driverlicurl"));
            return null;
        });
        backend.post("user/drivingcertify", call -> {
            Store.User user = call.plainUser();
            Map<String, Object> licence = certificate(call, "owner", "plateno", "vin", "drivinglicurl");
            String vin = vin(call.str("vin"));
            Store.Terminal terminal = store.terminals.get(call.str("unitSn"));
            if (terminal != null && boundToOther(store, terminal, user)) {
                throw ApiError.invalid("该终端已被其他用户绑定");
            }
            licence.put("userId", user.userId);
            store.area(VehicleBindService.class).drivingLicences.put(vin, licence);
            Store.Vehicle vehicle = vehicle(store, vin, licence);
            if (terminal != null) {
                terminal.vehicleId = vehicle.vehicleId;
            }
            return null;
        });
        backend.post("user/querymemaddress", call ->
                new ArrayList<>(places(store, call.plainUser())));
        backend.post("user/memaddress", call -> {
            List<Map<String, Object>> list = places(store, call.plainUser());
            String name = call.need("addrName");
            list.removeIf(place -> name.equals(place.get("addrName")));
            list.add(Json.map("addrName", name, "address", call.need("address"), "province", call.str("province"),
                    "city", call.str("city"), "county", call.str("county"), "detail", call.str("detail"),
                    "latitude", call.dbl("latitude", 0), "longitude", call.dbl("longitude", 0)));
            return null;
        });
        backend.dev("bindingAudit", call -> {
            Store.Vehicle vehicle = store.vehicleByVin(call.need("vin"));
            for (Store.Binding binding : store.bindings) {
                if (vehicle != null && binding.vehicleId.equals(vehicle.vehicleId)) {
                    decide(store, binding, call.num("audit", 3), call.num("deviceType", 1));
                    return Json.defaultVehicle(store, binding);
                }
            }
            throw ApiError.invalid("没有该车辆的绑定申请");
        });
    }

    /** The caller's binding of the vehicle with that vin. */
    static Store.Binding binding(Store store, Store.User user, String vin) {
        Store.Vehicle vehicle = store.vehicleByVin(vin);
        for (Store.Binding binding : store.bindingsOf(user.userId)) {
            if (vehicle != null && binding.vehicleId.equals(vehicle.vehicleId)) {
                return binding;
            }
        }
        throw ApiError.invalid("未绑定该车辆");
    }

    static String vin(String vin) {
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            throw ApiError.invalid("请输入17位车辆识别码");
        }
        return vin;
    }

    /** Whether the terminal sits in a vehicle bound to someone other than user (anyone, for null). */
    static boolean boundToOther(Store store, Store.Terminal terminal, Store.User user) {
        for (Store.Binding binding : store.bindings) {
            if (binding.vehicleId.equals(terminal.vehicleId) && (user == null || !binding.userId.equals(user.userId))) {
                return true;
            }
        }
        return false;
    }

    /** The vehicle with that vin, made (or completed) from the driving licence when there is one. */
    static Store.Vehicle vehicle(Store store, String vin, Map<String, Object> licence) {
        Store.Vehicle vehicle = store.vehicleByVin(vin);
        if (vehicle == null) {
            vehicle = new Store.Vehicle();
            vehicle.vehicleId = "v" + store.newId();
            vehicle.vin = vin;
            store.vehicles.put(vehicle.vehicleId, vehicle);
        }
        if (licence != null) {
            vehicle.plateNumber = String.valueOf(licence.get("plateno"));
            vehicle.engineNo = String.valueOf(licence.get("engineno"));
            vehicle.vehicleType = String.valueOf(licence.get("type"));
            vehicle.categoryName = String.valueOf(licence.get("brand"));
        }
        return vehicle;
    }

    /** The back office's decision on a binding; an approved vehicle gets a device and may become the default. */
    static void decide(Store store, Store.Binding binding, int audit, int deviceType) {
        binding.audit = audit;
        if (audit != 3) {
            return;
        }
        if (store.terminalOf(binding.vehicleId) == null) {
            Store.Terminal terminal = new Store.Terminal();
            terminal.sn = "T" + store.newId();
            terminal.callLetter = "1" + terminal.sn.substring(1) + "00";
            terminal.deviceType = deviceType;
            terminal.vehicleId = binding.vehicleId;
            store.terminals.put(terminal.sn, terminal);
        }
        if (store.defaultBinding(binding.userId) == null) {
            binding.status = 0;
        }
    }

    /** Ends a binding; the newest other approved vehicle of the user becomes the default. */
    static void drop(Store store, Store.Binding binding) {
        store.bindings.remove(binding);
        if (binding.status != 0) {
            return;
        }
        List<Store.Binding> left = store.bindingsOf(binding.userId);
        for (int i = left.size() - 1; i >= 0; i--) {
            if (left.get(i).audit == 3) {
                left.get(i).status = 0;
                return;
            }
        }
    }

    static Map<String, Object> certificate(Call call, String... required) {
        for (String key : required) {
            call.need(key);
        }
        return new LinkedHashMap<>(call.params);
    }

    static List<Map<String, Object>> places(Store store, Store.User user) {
        return store.area(VehicleBindService.class).places.computeIfAbsent(user.userId, id -> new ArrayList<>());
    }
}
