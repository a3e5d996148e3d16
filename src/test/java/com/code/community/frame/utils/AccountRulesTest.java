package com.code.community.frame.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountRulesTest {

    @Test
    public void mobileAndPlateNumbers() {
        assertTrue(AccountValidatorUtil.isMobile("13812345678"));
        // Exactly 11 digits are needed, and a number starting with 12 is refused
        assertFalse(AccountValidatorUtil.isMobile("12812345678"));
        assertFalse(AccountValidatorUtil.isMobile("1381234567"));
        assertTrue(AccountValidatorUtil.isPlateNo("京A12345"));
        assertTrue(AccountValidatorUtil.isPlateNo("粤BD12345"));
        // A plate must start with the province character
        assertFalse(AccountValidatorUtil.isPlateNo("A123456"));
        // Same length as the valid plate above; only the letter O differs
        assertFalse(AccountValidatorUtil.isPlateNo("京AO1234"));
    }

    @Test
    public void idCardsNeedProvinceRealBirthdayAndCheckDigit() {
        assertTrue(IDCardValidate.validate_effective("11010519491231002X"));
        // A lower-case x is accepted as the check digit
        assertTrue(IDCardValidate.validate_effective("11010519491231002x"));
        assertTrue(IDCardValidate.validate_effective("440306199003071232"));
        // The 15-digit form is accepted without a check digit
        assertTrue(IDCardValidate.validate_effective("440306900307123"));
        // Same as the valid number above with the last digit changed, so the check digit fails
        assertFalse(IDCardValidate.validate_effective("440306199003071233"));
        // A birthday of 1999-02-31 does not exist
        assertFalse(IDCardValidate.validate_effective("110105199902310010"));
        // A number starting with 99 has no province
        assertFalse(IDCardValidate.validate_effective("99030619900307123X"));
        // 16 digits is neither the 15-digit nor the 18-digit form
        assertFalse(IDCardValidate.validate_effective("4403061990030712"));
    }

    @Test
    public void savedPasswordIsEncryptedAndComesBack() {
        String saved = PasswordUtil.encrypt("abc123", PasswordUtil.getStaticSalt());
        assertNotEquals("abc123", saved);
        // decrypt is given no salt, so the saved text alone must be enough to recover the password
        assertEquals("abc123", PasswordUtil.decrypt(saved));
    }
}
