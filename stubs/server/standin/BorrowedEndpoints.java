package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for backend endpoints that belong to other areas (api-spec §2.2, §2.3, §2.4, §2.13)
 * but that the map and tram screens call on their way: the default vehicle, the red dots, the
 * latest release, the vehicle unit, finance offers, the feedback count and the service phones.
 * Registered before the areas' own services, so an area that serves the same path replaces the
 * answer here; this file can go once every path below is served by its own area.
 */
public class BorrowedEndpoints {

    public static void register(Backend backend) {
        Store store = backend.store;
        backend.post("userVehicle/getDefaultVehicle", call -> {
            Store.Binding binding = store.defaultBinding(call.user().userId);
            return binding == null ? Json.map("defaultvehicle", null, "vehicleUnit", null)
                    : Json.map("defaultvehicle", Json.defaultVehicle(store, binding),
                    "vehicleUnit", Json.vehicleUnit(store.terminalOf(binding.vehicleId)));
        });
        backend.post("starFeign/getVehicleUnitInfo", call -> {
            Store.Binding binding = store.defaultBinding(call.user().userId);
            return binding == null ? null : Json.vehicleUnit(store.terminalOf(binding.vehicleId));
        });
        backend.post("jpushMessage/jpushMessageRedDot", call -> {
            call.user();
            return new ArrayList<>();
        });
        backend.post("edition/lastVersion", call -> {
            call.user();
            return null;
        });
        backend.post("starUser/getFinances", call -> {
            call.user();
            return new ArrayList<>();
        });
        backend.post("feedback/number", call -> {
            call.user();
            return 0;
        });
        backend.post("onlineService/list", call -> {
            call.user();
            List<Object> rows = new ArrayList<>();
            rows.add(Json.map("phone", "400-800-0001"));
            return Json.page(rows, 1, 10);
        });
    }
}
