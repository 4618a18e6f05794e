// Replacement for the Upaki sender library (com.example.upakisender), with only what the app calls.
package com.example.upakisender;

/**
 * Holds the address of the Upaki box on the local network that later sends go to.
 */
public class UpakiSender {
    static String ip;

    public static void updateConfig(String ip) {
        UpakiSender.ip = ip;
    }
}
