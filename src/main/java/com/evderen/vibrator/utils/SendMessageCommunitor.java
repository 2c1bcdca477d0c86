/*
 * Single-method callback for passing a String message to an implementing object.
 */
package com.evderen.vibrator.utils;

public interface SendMessageCommunitor {
    public void sendMessage(String message);
}
