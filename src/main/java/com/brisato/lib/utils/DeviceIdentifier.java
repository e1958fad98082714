/*
 * Returns an identifier for the device, taking the first of three sources that passes its checks:
 * the hardware serial, then the Android ID, then a UUID built from Build field lengths. Nothing is
 * cached, so every call repeats the lookup.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdentifier {

    private static String resolveDeviceId(Context c) {

        String uniqueId = null;
        try {
            synchronized (DeviceIdentifier.class) {
                String serial = Build.SERIAL;
                uniqueId = serial;
                if (serial != null && !TextUtils.isEmpty(serial)
                        && !TextUtils.equals("unknown", serial) && !TextUtils.equals("null", serial)
                        && serial.length() > 7 && !serial.startsWith("12345678")) {
                    return serial;
                }

                String aid =
                        Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
                uniqueId = aid;

                // An Android ID that fails these tests falls through to the generated UUID.
                if (aid != null && !"9774d56d682e549c".equals(aid) && aid.length() >= 5
                        && !aid.startsWith("12345678")) {
                    return aid;
                }
                uniqueId = buildFallbackId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If a lookup throws, this returns whatever was last assigned, which may be an unchecked
        // serial, an unchecked Android ID or null.
        return uniqueId;
    }

    private static String buildFallbackId() {
        // Each digit is one Build field's length mod 10; for example, a 6-letter BRAND contributes
        // 6. Devices with identical Build strings share this part, and the serial's hash fills the
        // UUID's low 64 bits.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
                + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10);

        String serial = null;
        String uuid = null;
        try {
            serial =
                    Build.class.getField("SERIAL").get(null).toString();

            uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();

        } catch (Exception ex) {
            // When reading SERIAL throws, the hash of the word "serial" is used instead, so the ID
            // depends only on the Build fields.
            uuid = new UUID(m_szDevIDShort.hashCode(), ("serial").hashCode()).toString();
        }
        return uuid;
    }

    public static String getDeviceId(Context c) {
        return resolveDeviceId(c);
    }
}
