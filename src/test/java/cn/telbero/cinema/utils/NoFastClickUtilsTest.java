/*
 * Checks NoFastClickUtils' shared timer: a call after a pause passes, an immediate repeat is
 * refused, and a call after another pause passes again.
 */
package cn.telbero.cinema.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NoFastClickUtilsTest {

    @Test
    public void aSecondTapWithinHalfASecondIsDroppedALaterOneActs() throws InterruptedException {
        // A first pause, so an earlier call cannot block this one.
        Thread.sleep(600);
        assertTrue(NoFastClickUtils.noFastClick());
        assertFalse(NoFastClickUtils.noFastClick());
        Thread.sleep(600);
        assertTrue(NoFastClickUtils.noFastClick());
    }
}
