package com.utils.xiaomi;

/**
 * Checks the ad ids that the ad classes are built with; a rejected id leaves the ad object inert.
 */
class Validator {
    static boolean idIsValid(String id) {
        return id != null && !id.trim().isEmpty();
    }
}
