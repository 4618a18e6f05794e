package com.velvaro.pereira.saemovel.biometry.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.velvaro.pereira.saemovel.base.databasemodels.Aula;

import ValdaTor.Driver.DeviceInfoParam;
import ValdaTor.Driver.Fdu06ISensor;
import ValdaTor.Driver.Fdu07ISensor;
import ValdaTor.Driver.Fdu08ISensor;
import ValdaTor.Driver.ISensor;
import ValdaTor.Driver.SGFDxErrorCode;
import ValdaTor.Driver.SGUsbInterface;

/**
 * The biometry screen with the Valdator reader, read through ValdaTor.Driver. The reader is opened
 * on the first capture and closed with the screen; each capture is the sensor's gray image.
 */
public class BiometryValdatorActivity extends BiometryActivity {

    /**
     * Vendor id checked in sensorFor. A device with another vendor id never selects Fdu06ISensor
     * or Fdu08ISensor.
     */
    private static final int VALDATOR_VID = 0x1162;
    // ISensor.SG_DEV_AUTO: whichever Valdator reader is attached.
    private static final long SG_DEV_AUTO = 0xff;
    // What selectDevice answers when no attached device fits.
    private static final long ERROR_DEVICE_NOT_FOUND = 55;

    private ISensor sensor;
    /**
     * True only after both selectDevice and openDevice succeed. It gates closeDevice in onDestroy
     * and makes the next capture try to open the reader again.
     */
    private boolean deviceOpen = false;

    public static Intent newInstance(Context context, Aula aula, int type) {
        Intent it = new Intent(context, BiometryValdatorActivity.class);
        it.putExtra(AULA, aula);
        it.putExtra(TYPE, type);
        return it;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A failed open leaves deviceOpen false, so this closes only a reader that was actually
        // opened.
        if (deviceOpen) {
            sensor.closeDevice();
        }
    }

    /**
     * The image size comes from the sensor (252 x 330 on a U10), one gray byte per pixel.
     */
    @Override
    protected Bitmap readFingerprint() {
        // The reader opens on the first capture. After a failure this returns null, and the next
        // call tries to open it again.
        if (!deviceOpen) {
            long error = openReader();
            if (error == ERROR_DEVICE_NOT_FOUND) {
                biometryFailure("Leitor Valdator n\u00e3o encontrado. Conecte o leitor e tente novamente");
                return null;
            } else if (error != SGFDxErrorCode.SGFDX_ERROR_NONE) {
                biometryFailure("N\u00e3o foi poss\u00edvel abrir o leitor Valdator (erro " + error + ")");
                return null;
            }
        }

        DeviceInfoParam info = new DeviceInfoParam();
        sensor.getDeviceInfo(info);
        // One byte per pixel, so a 252 x 330 image needs 83160 bytes.
        byte[] image = new byte[info.imageWidth * info.imageHeight];
        long error = sensor.getImage(image);
        if (error != SGFDxErrorCode.SGFDX_ERROR_NONE) {
            biometryFailure("Digital n\u00e3o capturada (erro " + error + "). Posicione o dedo no leitor e tente novamente");
            return null;
        }

        int[] pixels = new int[image.length];
        for (int i = 0; i < image.length; i++) {
            // The mask turns the signed byte into 0..255, and multiplying by 0x010101 copies it
            // into R, G and B under full alpha. For example, byte 0x80 becomes 0xff808080.
            pixels[i] = 0xff000000 | (image[i] & 0xff) * 0x010101;
        }
        return Bitmap.createBitmap(pixels, info.imageWidth, info.imageHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * The driver reaches USB through the manager given here, which must be set before selectDevice.
     * Returns 0 once the reader is open, otherwise the driver's error code.
     */
    private long openReader() {
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // This must come before selectDevice, which reaches USB through this manager.
        new SGUsbInterface().setUsbManager(usbManager);
        sensor = sensorFor(usbManager);
        // openDevice runs only if selectDevice succeeded. The returned code comes from whichever
        // step failed first.
        long error = sensor.selectDevice(SG_DEV_AUTO);
        if (error == SGFDxErrorCode.SGFDX_ERROR_NONE) {
            error = sensor.openDevice(0);
        }
        deviceOpen = error == SGFDxErrorCode.SGFDX_ERROR_NONE;
        return error;
    }

    /**
     * Picks the sensor class by the product id of the attached reader: UPx (0x2201) and U20A/U20AP
     * (0x2240, 0x2220) have their own; U10 (0x2203) and anything else get Fdu07ISensor, so with no
     * reader attached selectDevice reports the missing device.
     */
    private ISensor sensorFor(UsbManager usbManager) {
        // The first Valdator device with a listed product id decides the class. Other product ids
        // keep the scan going.
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == VALDATOR_VID) {
                switch (device.getProductId()) {
                    case ISensor.VALDATOR_UPx_PID:
                        return new Fdu06ISensor();
                    case ISensor.VALDATOR_U20A_PID:
                    case ISensor.VALDATOR_U20AP_PID:
                        return new Fdu08ISensor();
                }
            }
        }
        return new Fdu07ISensor();
    }
}
