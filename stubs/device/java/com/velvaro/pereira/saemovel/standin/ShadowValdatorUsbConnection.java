package com.velvaro.pereira.saemovel.standin;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/**
 * Stand-in for the Valdator U10 reader's side of the USB link (see ValdatorReaderStandIn): the
 * vendor requests of ValdaTor.Driver are answered as the reader does. Reads get the device
 * descriptor, the serial number (one character every other byte), "finger present" and the
 * firmware data block (request 0x08 from EEPROM address 0x2000); the start-image command (0x01,
 * 0x03) readies a new frame that the bulk reads then deliver; every write is accepted.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowValdatorUsbConnection extends ShadowUsbDeviceConnection {
    private static final int EEPROM_FIRMWARE_DATA = 0x2000;

    private byte[] frame;
    private int sent;

    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        boolean in = (requestType & 0x80) != 0;
        if (request == 0x06) {
            copy(ValdatorReaderStandIn.deviceDescriptor(), 0, buffer, length);
        } else if (in && request == 0x25) {
            byte[] serial = new byte[30];
            for (int i = 0; i < ValdatorReaderStandIn.SERIAL.length(); i++) {
                serial[2 * i] = (byte) ValdatorReaderStandIn.SERIAL.charAt(i);
            }
            copy(serial, 0, buffer, length);
        } else if (in && request == 0x16) {
            buffer[0] = 0x00;
        } else if (in && request == 0x08 && index >= EEPROM_FIRMWARE_DATA) {
            copy(ValdatorReaderStandIn.firmwareBlock(), index - EEPROM_FIRMWARE_DATA, buffer, length);
        } else if (!in && (request == 0x01 || request == 0x03)) {
            frame = ValdatorReaderStandIn.nextFrame();
            sent = 0;
        }
        // Always reports the full length, even when less or nothing was copied, where Android
        // returns the bytes actually moved.
        return length;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        if (frame == null) {
            return -1;
        }
        int count = Math.min(length, frame.length - sent);
        System.arraycopy(frame, sent, buffer, 0, count);
        sent += count;
        return count;
    }

    private static void copy(byte[] from, int offset, byte[] to, int length) {
        System.arraycopy(from, offset, to, 0, Math.min(length, from.length - offset));
    }
}
