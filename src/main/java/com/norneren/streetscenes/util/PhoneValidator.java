/*
 * Accepts 11 digits starting with 1 and then 3–9, such as 13812345678. Null gives false.
 */
package com.norneren.streetscenes.util;

public class PhoneValidator {

    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
