/*
 * Tests the my-vehicles list under Robolectric against the backend store. bindAnother adds
 * vehicles for u1 and sets their audit result and device type through a dev hook. row lays the
 * RecyclerView out so its rows can be clicked, and bindingOf reads a binding back from the store
 * by VIN. The list also holds one vehicle the fresh session already has, so two added vehicles
 * make a total of 3.
 */
package com.brimeza.estar.ui.personal.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.app;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brimeza.estar.ui.personal.main.activity.PersonalMainActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleDetailActivity;
import com.brimeza.estar.ui.personal.mine.activity.VehicleListActivity;
import com.brimeza.estar.ui.tram.main.activity.TramMainActivity;
import com.zendalia.qhclw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.personal.api.impl.VehicleApiImpl;
import app.util.CacheUtils;
import skin.support.SkinCompatManager;
import standin.StandIns;
import standin.Store;
import testsupport.StandInSession;

/**
 * My vehicles: the list, making another vehicle the controlled (default) one with its skin, and
 * deleting a vehicle whose binding failed.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleListTest {

    /**
     * Bound with deviceType 5 and approved (audit 3); controlling it switches the app to the light
     * skin.
     */
    static final String EBIKE_VIN = "LEB22000000000007";
    /**
     * Bound with audit 2; the list treats it as a failed binding that can be deleted.
     */
    static final String FAILED_VIN = "LSVAU2180N2183999";

    @Before
    public void setUp() throws Exception {
        StandInSession.fresh();
        StandInSession.loginPersonal("13800000001");
    }

    /** A second vehicle bound by the app and decided by the back office. */
    static void bindAnother(String vin, int audit, int deviceType) throws Exception {
        // The binding is made with an empty sn and type 1; the dev hook then sets its audit and
        // deviceType.
        new VehicleApiImpl().bindDevice("u1", "13800000001", vin, "", 1).blockingFirst();
        StandIns.dev("bindingAudit", "vin=" + vin + "&audit=" + audit + "&deviceType=" + deviceType);
    }

    static View row(RecyclerView list, int position) {
        // Robolectric does not lay out the list by itself, so it is measured and laid out at
        // 1080×1920. Without this no view holders exist and findViewHolderForAdapterPosition
        // returns null; a position beyond the visible rows fails the same way.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Store.Binding bindingOf(String vin) {
        Store store = StandIns.backend().store;
        // Returns the first of u1's bindings whose vehicle has this VIN, or null when none does,
        // as after a deletion. Each binding's vehicleId must be present in store.vehicles.
        for (Store.Binding binding : store.bindingsOf("u1")) {
            if (store.vehicles.get(binding.vehicleId).vin.equals(vin)) {
                return binding;
            }
        }
        return null;
    }

    @Test
    public void switchesTheControlledVehicleWithItsSkinAndDeletesAFailedBinding() throws Exception {
        bindAnother(EBIKE_VIN, 3, 5);
        bindAnother(FAILED_VIN, 2, 1);
        VehicleListActivity screen = Robolectric.buildActivity(VehicleListActivity.class,
                new Intent(app(), VehicleListActivity.class).putExtra("dataTypeKey", 0)).setup().get();
        waitFor(() -> screen.adapter.getTotalCount() == 3, 5000);
        // The right title reads controlled vehicle and switches the list into edit mode, in which
        // tapping a row offers to make it the controlled one.
        assertEquals("操控车辆", screen.rightTitle.getText().toString());

        // edit mode, then the e-bike becomes the controlled vehicle
        screen.rightTitle.performClick();
        row(screen.recyclerView, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_promptDialog).performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After the switch the e-bike's binding has status 0 and the original car's has status 1.
        // The light skin is both saved under skinSuffixKey and applied.
        assertEquals(0, bindingOf(EBIKE_VIN).status);
        assertEquals(1, bindingOf("LSVAU2180N2183001").status);
        assertEquals("light", CacheUtils.getString(app(), "skinSuffixKey", ""));
        assertEquals("light", SkinCompatManager.getInstance().getCurSkinName());

        // a failed binding is deleted from its prompt
        waitFor(() -> !screen.editMode && screen.adapter.getTotalCount() == 3, 5000);
        row(screen.recyclerView, 2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_promptDialog).performClick();
        waitFor(() -> screen.adapter.getTotalCount() == 2, 5000);
        assertNull(bindingOf(FAILED_VIN));

        // an approved vehicle opens its detail; leaving for an e-bike goes to the tram screen
        row(screen.recyclerView, 0).performClick();
        assertEquals(VehicleDetailActivity.class.getName(), nextStarted(screen, 2000).getComponent().getClassName());
        // With dataTypeKey 0 and an e-bike now controlled, finishing the list starts
        // TramMainActivity.
        screen.finish();
        assertEquals(TramMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheTramSideWithACarControlledOpensThePersonalMainScreen() throws Exception {
        VehicleListActivity screen = Robolectric.buildActivity(VehicleListActivity.class,
                new Intent(app(), VehicleListActivity.class).putExtra("dataTypeKey", 5)).setup().get();
        waitFor(() -> screen.adapter.getTotalCount() == 1, 5000);
        screen.finish();
        assertEquals(PersonalMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
