package com.brimeza.estar.ui.personal.life;

import static com.brimeza.estar.ui.personal.life.LifeTests.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTest.nextStarted;
import static testsupport.AppTest.waitFor;

import android.app.Dialog;
import android.content.Intent;

import com.brimeza.estar.entity.personal.EvaluateInfoEntity;
import com.brimeza.estar.ui.personal.life.activity.EvaluateActivity;
import com.brimeza.estar.ui.personal.life.activity.ValuateDetailActivity;
import com.brimeza.library.entity.PersonalUserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIns;
import standin.Telemetry;

/**
 * A used-car valuation: the car's model and odometer come from the stand-in, the owner gives the
 * registration date and mileage, and the prices depend on both.
 */
@RunWith(RobolectricTestRunner.class)
public class ValuationTest {

    private static ValuateDetailActivity valuate(EvaluateInfoEntity info) throws Exception {
        Intent intent = new Intent(testsupport.AppTest.app(), ValuateDetailActivity.class).putExtra("dataKey", info);
        ValuateDetailActivity detail = Robolectric.buildActivity(ValuateDetailActivity.class, intent).setup().get();
        // The good-condition price is the last value to appear, so the screen counts as loaded
        // once it shows.
        waitFor(() -> textOf(detail.tvGood).length() > 0, 5000);
        return detail;
    }

    private static double price(android.widget.TextView view) {
        // Strips the 万 unit, so 12.34万 becomes 12.34.
        return Double.parseDouble(textOf(view).replace("万", ""));
    }

    @Test
    public void theEnteredDataIsValuedForTradersAndOwners() throws Exception {
        PersonalUserEntity user = LifeTests.owner();
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        waitFor(() -> textOf(evaluate.tvModel).length() > 0, 5000);
        assertEquals("轿车", textOf(evaluate.tvModel));
        double km = StandIns.backend().store.area(Telemetry.class).latest(user.getVehicleUnit().getSn()).odometer;
        // The odometer in km is shown in units of 10000 with two decimals. For example, 40321 km
        // is 4.0321 and shows as 4.03. The 0.006 tolerance covers that rounding.
        assertEquals(Math.round(km) / 10000.0, Double.parseDouble(evaluate.etMileage.getText().toString()), 0.006);

        evaluate.btnDetail.performClick();
        // With no registration date picked, the detail button only shows a toast.
        assertEquals("请选择上牌时间", ShadowToast.getTextOfLatestToast());
        evaluate.tvPlateTime.performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(com.zendalia.qhclw.R.id.tv_confirm_dateDialog).performClick();
        // Confirming the date dialog without changing it picks today.
        assertEquals(java.time.LocalDate.now().toString(), textOf(evaluate.tvPlateTime));
        Thread.sleep(700);
        evaluate.btnDetail.performClick();
        Intent intent = nextStarted(evaluate, 2000);
        EvaluateInfoEntity info = (EvaluateInfoEntity) intent.getSerializableExtra("dataKey");
        // The model id that the entry screen loaded goes along in the entity.
        assertEquals("m1", info.getModelId());

        // a three-year-old car with 4 万公里: traders pay 90% of what owners pay
        info.setRegisterTime(java.time.LocalDate.now().minusYears(3).toString());
        info.setMileage("4.00");
        ValuateDetailActivity detail = valuate(info);
        assertEquals("粤B12345", textOf(detail.tvPlate));
        assertTrue(textOf(detail.tvTime).endsWith("4.00万公里"));
        double trader = price(detail.tvGood);
        assertTrue(price(detail.tvGeneral) < trader && trader < price(detail.tvExcellent));
        detail.radioGroup.check(com.zendalia.qhclw.R.id.rb_owner_valuate_detail);
        // The owner price is the trader price divided by 0.9, so a trader price of 18.00 gives an
        // owner price of 20.00. The 0.011 tolerance allows for the two-decimal display.
        assertEquals(trader / 0.9, price(detail.tvGood), 0.011);
        assertEquals(5, detail.trendItems.size());

        // older and farther driven is worth less
        info.setRegisterTime(java.time.LocalDate.now().minusYears(6).toString());
        info.setMileage("12.00");
        assertTrue(price(valuate(info).tvGood) < trader);
    }

    @Test
    public void aMileageOfJustAPointIsAskedForAgain() throws Exception {
        LifeTests.owner();
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        waitFor(() -> textOf(evaluate.tvModel).length() > 0, 5000);
        evaluate.tvPlateTime.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.zendalia.qhclw.R.id.tv_confirm_dateDialog).performClick();
        // A lone point is not a number, so the screen must ask for the mileage again and not open
        // the detail screen.
        evaluate.etMileage.setText(".");
        Thread.sleep(700);
        evaluate.btnDetail.performClick();
        assertEquals("请输入行驶里程", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(evaluate).getNextStartedActivity());
    }
}
