/*
 * Checks IdCardValidator.isValid on 18-character identity numbers: the check character must match,
 * X is accepted in either case and only in last place, and the birth date must exist. Shorter,
 * longer and empty input is rejected.
 */
package com.dravelix.alsd.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IdCardValidatorTest {
    @Test
    public void needsEighteenCharsWithTheRightCheckDigitAndARealBirthDate() {
        assertTrue(IdCardValidator.isValid("11010519491231002X"));
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertTrue(IdCardValidator.isValid("110101199003070011"));
        assertFalse(IdCardValidator.isValid("110105194912310021"));
        assertFalse(IdCardValidator.isValid("110101199003070012"));
        assertFalse(IdCardValidator.isValid("11010519491231002"));
        assertFalse(IdCardValidator.isValid("11010519491231002X0"));
        assertFalse(IdCardValidator.isValid("1101051949123100X2"));
        // 1990-02-30 is not a calendar date.
        assertFalse(IdCardValidator.isValid("110101199002300014"));
        assertFalse(IdCardValidator.isValid(""));
    }
}
