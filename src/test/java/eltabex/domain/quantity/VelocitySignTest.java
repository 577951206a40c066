/*
 * Pins the display text of the VelocitySign constants, which toString gives in declaration order.
 */
package eltabex.domain.quantity;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class VelocitySignTest {

    @Test
    public void labels() {
        assertEquals("[Always Positive, Match U, Match V, Match W]",
                Arrays.toString(VelocitySign.values()));
    }
}
