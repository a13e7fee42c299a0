/*
 * Opens the violation screen for the owner's car and checks the totals it shows. The plate text
 * doubles as the load signal, so the other four fields are read only after it becomes non-empty,
 * within 5 seconds.
 */
package com.brimeza.estar.ui.personal.life;

import static com.brimeza.estar.ui.personal.life.LifeTests.textOf;
import static org.junit.Assert.assertEquals;
import static testsupport.AppTest.waitFor;

import com.brimeza.estar.ui.personal.life.activity.ViolateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The car's traffic violations, summed over its records (two of three still unhandled). */
@RunWith(RobolectricTestRunner.class)
public class ViolateTest {

    @Test
    public void unhandledViolationsAreCountedWithTheirFinesAndPoints() throws Exception {
        LifeTests.owner();
        ViolateActivity violate = Robolectric.buildActivity(ViolateActivity.class).setup().get();
        waitFor(() -> textOf(violate.tvPlate).length() > 0, 5000);
        assertEquals("粤B12345", textOf(violate.tvPlate));
        // Count, fine and both point figures are compared as the strings the screen shows for the
        // summed records.
        assertEquals("2", textOf(violate.tvCount));
        assertEquals("350", textOf(violate.tvFine));
        assertEquals("3", textOf(violate.tvStayScore));
        assertEquals("9", textOf(violate.tvRemainScore));
    }
}
