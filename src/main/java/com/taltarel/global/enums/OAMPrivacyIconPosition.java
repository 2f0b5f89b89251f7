/*
 * Corner for the native privacy icon. OAMNative sends its ordinal, so the order of the constants
 * matters.
 */
package com.taltarel.global.enums;

public enum OAMPrivacyIconPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
