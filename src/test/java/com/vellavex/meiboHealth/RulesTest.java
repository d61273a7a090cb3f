/*
 * Checks RegularUtils on plain strings without starting Android: which mobile numbers, ID card
 * numbers and MAC addresses pass, and which are refused, including empty and null input.
 */
package com.vellavex.meiboHealth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellavex.meiboHealth.utils.RegularUtils;

import org.junit.Test;

/** The input rules that login, profile, partner application and machine numbers rest on. */
public class RulesTest {

    @Test
    public void regularUtilsTellsGoodFromBadMobilesIdCardsAndMacs() {
        assertTrue(RegularUtils.isMobile("13800000001"));
        assertTrue(RegularUtils.isMobile("19912345678"));
        // A second digit of 2 is refused while 3 and 9 pass, and the length must be exactly 11
        // digits.
        assertFalse(RegularUtils.isMobile("12800000001"));
        assertFalse(RegularUtils.isMobile("1380000000"));
        assertFalse(RegularUtils.isMobile("138000000012"));
        assertFalse(RegularUtils.isMobile(""));
        assertFalse(RegularUtils.isMobile(null));

        // A trailing check character X passes in either case, and a 15-digit number is also
        // accepted.
        assertTrue(RegularUtils.validateIdCard("11010519491231002X"));
        assertTrue(RegularUtils.validateIdCard("11010519491231002x"));
        assertTrue(RegularUtils.validateIdCard("440304199001010011"));
        assertTrue(RegularUtils.validateIdCard("110105491231002"));
        // Differs from the number above only in its last digit, so the check digit is verified.
        assertFalse(RegularUtils.validateIdCard("440304199001010012"));
        // February 30 is refused, so the date part is checked too.
        assertFalse(RegularUtils.validateIdCard("440304199002300011"));
        assertFalse(RegularUtils.validateIdCard("44030419900101001"));
        assertFalse(RegularUtils.validateIdCard(""));
        assertFalse(RegularUtils.validateIdCard(null));

        assertTrue(RegularUtils.validateIsMac("A4:C1:38:5B:00:01"));
        assertTrue(RegularUtils.validateIsMac("a4:c1:38:5b:00:0f"));
        // Only colons separate the groups; hyphens, five groups and a non-hex G are all refused.
        assertFalse(RegularUtils.validateIsMac("A4-C1-38-5B-00-01"));
        assertFalse(RegularUtils.validateIsMac("A4:C1:38:5B:00"));
        assertFalse(RegularUtils.validateIsMac("G4:C1:38:5B:00:01"));
        assertFalse(RegularUtils.validateIsMac(null));
    }
}
