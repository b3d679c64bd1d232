/*
 * Why a play failed; its name fills the report's error field, which stays empty when no failure is
 * recorded.
 */
package com.calrazo.tv.utils;

public enum PlayErrorType {
    PLAYER_ERROR, TIMEOUT
}
