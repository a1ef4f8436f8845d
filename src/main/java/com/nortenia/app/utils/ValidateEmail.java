/*
 * Checks a character sequence against Android's built-in email address pattern, returning false
 * for null instead of throwing.
 */
package com.nortenia.app.utils;

import android.util.Patterns;

public class ValidateEmail {
    public final static boolean validateEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

}
