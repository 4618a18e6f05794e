package com.velvaro.pereira.saemovel.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the Valdator U10 USB fingerprint reader (vendor 0x1162, product 0x2203), played
 * through Robolectric's USB shadows: attach() plugs it in with permission granted, and
 * ShadowValdatorUsbConnection answers the driver's transfers from what is kept here (descriptor,
 * serial number, firmware data block, frames). Its native libraries are replaced by
 * ShadowFdu07ISensor and ShadowFakeDetectFdu07; src/test/resources/robolectric.properties
 * registers the three shadows.
 */
public final class ValdatorReaderStandIn {
    static final int VENDOR_ID = 0x1162;
    static final int PRODUCT_ID = 0x2203;
    static final int FIRMWARE_VERSION = 0x3012;
    static final String SERIAL = "U10S20240012345";
    // Sensor window kept in the firmware data: the frame sent for each image, 101376 bytes.
    static final int FRAME_X = 496;
    static final int FRAME_Y = 64;
    static final int FRAME_WIDTH = 288;
    static final int FRAME_HEIGHT = 352;

    private static byte[] firmwareBlock;
    private static int frames;

    private ValdatorReaderStandIn() {
    }

    public static void attach(Application application) {
        UsbEndpoint endpoint = new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0);
        UsbInterface usbInterface = new UsbInterface(0, 0, "U10", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        usbInterface.setEndpoints(new Parcelable[]{endpoint});
        UsbConfiguration configuration = new UsbConfiguration(1, "U10", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{usbInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID,
                0, 0, 0, "Valdator", "U10", "1.0", new UsbConfiguration[]{configuration}, SERIAL,
                false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return SERIAL;
                    }
                });
        frames = 0;
        shadowOf((UsbManager) application.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
    }

    static byte[] deviceDescriptor() {
        return new byte[]{18, 1, 0x00, 0x02, 0, 0, 0, 64,
                (byte) VENDOR_ID, (byte) (VENDOR_ID >> 8), (byte) PRODUCT_ID, (byte) (PRODUCT_ID >> 8),
                (byte) FIRMWARE_VERSION, (byte) (FIRMWARE_VERSION >> 8), 1, 2, 3, 1};
    }

    /** The finger on the reader, one gray byte per pixel; a new one for each frame asked for. */
    static byte[] nextFrame() {
        return FingerImage.gray(FRAME_WIDTH, FRAME_HEIGHT, ++frames);
    }

    /**
     * The firmware data block, laid out as Fdu07FwData.Read parses it (version 3, values low byte
     * first, each calibration point an integer and hundredths for x and y); 19198 bytes.
     */
    static byte[] firmwareBlock() {
        if (firmwareBlock == null) {
            ByteBuffer b = ByteBuffer.allocate(19198).order(ByteOrder.LITTLE_ENDIAN);
            b.putShort((short) 3).putInt(0);
            b.putShort((short) FRAME_X).putShort((short) FRAME_Y).putShort((short) FRAME_WIDTH).putShort((short) FRAME_HEIGHT);
            for (int i = 0; i < 16; i++) {
                b.putShort((short) 0);
            }
            for (int i = 0; i < 31; i++) {
                for (int j = 0; j < 27; j++) {
                    int x = j * FRAME_WIDTH * 100 / 26, y = i * FRAME_HEIGHT * 100 / 30;
                    b.putShort((short) (x / 100)).put((byte) (x % 100)).putShort((short) (y / 100)).put((byte) (y % 100));
                }
            }
            for (int i = 0; i < 110 * 126; i++) {
                b.put((byte) 40);
            }
            b.putShort((short) 400).putShort((short) 128);
            for (int i = 0; i < 256; i++) {
                b.put((byte) i);
            }
            b.put((byte) 6).put((byte) 10).put((byte) 30).putShort((short) 200).put((byte) 5);
            b.putShort((short) 0x48);
            firmwareBlock = b.array();
            signBlock(firmwareBlock);
        }
        return firmwareBlock;
    }

    // The driver's CRC-16 (0x1021) runs over every byte before the checksum, which ends the block.
    private static void signBlock(byte[] block) {
        int end = block.length - 2;
        short crc = crc16((short) 0, block, 0, end);
        block[end] = (byte) crc;
        block[end + 1] = (byte) (crc >> 8);
    }

    private static short crc16(short crc, byte[] data, int from, int to) {
        for (int i = from; i < to; i++) {
            crc = (short) ((data[i] << 8) ^ crc);
            for (int bit = 0; bit < 8; bit++) {
                crc = (short) ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1);
            }
        }
        return crc;
    }
}
