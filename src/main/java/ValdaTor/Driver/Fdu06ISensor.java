/*
 * Drives a USB fingerprint scanner through a sensor reached by vendor control messages and bulk
 * reads, and loads the native "jnisgfdu06" library for its image and brightness math. The
 * constructor sets a 640x480 frame and a 260x300 image and allocates buffers for both. openDevice
 * must run before any capture, because its initDevice chain builds the firmware data, the
 * 101-entry brightness table, the fake detector and the SmartCapture3Fdu06 object that getImage
 * and getImageEx call. A raw read sends a start request, bulk-reads the frame in chunks and sends
 * a stop request. Most methods leave their status in the inherited m_ErrorCode.
 */
package ValdaTor.Driver;

import java.io.File;
import java.io.FileOutputStream;

public class Fdu06ISensor extends ISensor {
    private static final String TAG = "ValdaTor.Driver.Fdu06ISensor";
    private static final int MAX_DEVS = 10;
    private static final int MAX_EXP_TIME = 1300;
    private static final int DEFAULT_EXP_TIME = 600;
    private static final int MIN_EXP_TIME = 100;
    private static final int DEFAULT_BRIGHTNESS = 50;
    private static final int MAX_BRIGHTNESS = 100;
    private static final int DEFAULT_CONTRAST = 0;
    private static final int SN_LEN = 15;
    private static final int ST77A_IMAGE_WIDTH = 260;
    private static final int ST77A_IMAGE_HEIGHT = 300;
    private static final int UPX_IMAGE_WIDTH = 260;
    private static final int UPX_IMAGE_HEIGHT = 300;
    private static final int ST77A_FRAME_WIDTH = 640;
    private static final int ST77A_FRAME_HEIGHT = 480;
    private static final int ST77A_START_X = 0;
    private static final int ST77A_START_Y = 0;
    private static final int ST77A_MAX_IMAGE_WIDTH = 640;
    private static final int ST77A_MAX_IMAGE_HEIGHT = 480;
    /**
     * Used as the bulk-read chunk size: the constructor stores it in m_transferParams, and
     * vxdReadStream reads at most this many bytes per call.
     */
    private static final int ST77A_ARRAY_SIZE = 76800;
    private static final int ST77A_I2C_DEVID_SENSOR = 0x33;
    /**
     * Added to the index of every firmware-data control message, so a caller's offset 0 maps to
     * this address.
     */
    private static final int SEEPROM_ADDR_FIRMWARE_DATA = 0x2000;
    /**
     * Upper bound on the bytes in one firmware-data control message; vxdWriteFWData splits longer
     * transfers into pieces of this size.
     */
    private static final int MAX_ONETIME_CONTROL_DATA_LENGTH = 4096;
    /**
     * The high and low exposure bytes are written to these two sensor registers, in that order, by
     * vxdSetExposure and vxdSetExposureByCommand.
     */
    private static final int I2C_EXPO_H = 0x30;
    private static final int I2C_EXPO_L = 0x31;
    private static final int I2C_ADDRMODE_BYTE = 0;
    private static final int I2C_ADDRMODE_WORD = 1;
    private static final int I2C_DEVID_SENSOR = 0x33;
    private static final int I2C_DEVID_SEEPROM = 0x51;
    /**
     * Maps brightness 0..100 (the index) to an integration time. It is all zeros until
     * SetBrightnessTable fills it during openDevice, so any brightness set before that writes
     * exposure 0.
     */
    private int[] m_dwBrightnesses;
    private boolean m_bModifyImage;
    private boolean m_bIsFinger;
    /**
     * Milliseconds taken by one full frame read, as measured by getTimeOfCapture; it is copied
     * into the smart-capture details.
     */
    private long m_dwSpeedOfCapture;
    private FakeDetectFdu06 m_pFakeDetector;
    private int m_nFakeDetectionLevel;
    private boolean m_bUseSmartCapture;
    private int m_nDeviceModel;
    private int m_nCmosType;
    private FP_IMAGE_INFO m_imageInfo;
    private DEVICE_ID_INFO m_deviceIdInfo;
    private SmartCapture3Fdu06 m_pSmartCapture3;
    /**
     * Runs in every constructor before the constructor body. The static block has already loaded
     * the native library, so the native create call can be made here.
     */
    public long jniLoadStatus = Open();
    byte[] m_byGains;
    private byte m_nMaxGain;
    private byte m_nMinGain;
    /**
     * nDeviceId from this object is sent as the value field of every sensor register write.
     */
    I2C_PARAMS m_i2cParams;
    TRANSFER_PARAMS m_transferParams;
    /**
     * Null until ReadFirmwareData runs inside initDevice. SetBrightnessTable and the frame-window
     * step read the firmware data, so they only work after that point.
     */
    Fdu06FwData m_pFwData;
    /**
     * Built by SetSmartCaptureDetails and handed to SmartCapture3Fdu06 when that object is
     * created.
     */
    SmartCapture3Fdu06.SMART_CAPTURE3_DETAIL m_pSc3Details;
    DeviceInfoParam m_deviceInfo;

    static {
        System.loadLibrary("jnisgfdu06");
    }

    public long Open() {
        return this.jniIsensor_Create();
    }

    /**
     * Tears down in a fixed order: USB close first (it turns the LED off), then it drops the image
     * buffers, then it closes and nulls the helper objects, and only then terminates the native
     * side. initMembers is private and is called only by the constructor, so after close the
     * nulled members are not rebuilt on this instance.
     */
    public long close() {
        this.closeDevice();
        this.clearImageInfo();
        this.releaseMembers();
        this.m_i2cParams = null;
        this.m_transferParams = null;
        return this.jniIsensor_Terminate();
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Resets every member to its pre-open default. The smart-capture object and the firmware data
     * stay null until initDevice creates them, and nInstance -1 marks the device id info as not
     * yet bound.
     */
    private void initMembers() {
        this.m_deviceIdInfo = new DEVICE_ID_INFO();
        this.m_deviceIdInfo.nInstance = -1;
        this.m_imageInfo = new FP_IMAGE_INFO();
        this.m_deviceInfo = new DeviceInfoParam();
        this.m_dwBrightnesses = new int[101];

        for(int i = 0; i < 101; ++i) {
            this.m_dwBrightnesses[i] = 0;
        }

        this.m_bModifyImage = true;
        this.m_bIsFinger = false;
        this.m_nDeviceModel = SG_DEV_FDU06;
        this.m_nCmosType = 0;
        this.m_dwSpeedOfCapture = 0L;
        this.m_pFakeDetector = new FakeDetectFdu06();
        this.m_pSmartCapture3 = null;
        this.m_nFakeDetectionLevel = FAKE_DETECTION_LEVEL_DEFAULT;
        this.m_bUseSmartCapture = true;
        this.m_ErrorCode = 0L;
        this.m_pFwData = null;
        this.m_pSc3Details = null;
    }

    /**
     * The smart-capture object was built around m_pFakeDetector, so it is closed before the
     * detector is. Each object is null-checked first, so a partly initialised instance can still
     * be released.
     */
    private void releaseMembers() {
        this.m_deviceIdInfo = null;
        this.m_imageInfo = null;
        this.m_deviceInfo = null;
        this.m_dwBrightnesses = null;
        this.m_byGains = null;
        if(this.m_pSmartCapture3 != null) {
            this.m_pSmartCapture3.close();
        }

        this.m_pSmartCapture3 = null;
        if(this.m_pFakeDetector != null) {
            this.m_pFakeDetector.close();
        }

        this.m_pFakeDetector = null;
        this.m_transferParams = null;
        System.gc();
    }

    /**
     * Sets up an ST77A sensor with the frame and image geometry below. Exposure and gain start at
     * the int default of 0. setImageInfo derives the buffer sizes from these values: 260*300 =
     * 78000 image bytes and 640*480 = 307200 frame bytes.
     */
    public Fdu06ISensor() {
        this.initMembers();
        this.m_nDeviceModel = SG_DEV_FDU06;
        this.m_nCmosType = VXD_SENSOR_CHIP_TYPE_ST77A;
        this.m_i2cParams = new I2C_PARAMS();
        this.m_i2cParams.nDeviceId = ST77A_I2C_DEVID_SENSOR;
        this.m_transferParams = new TRANSFER_PARAMS();
        this.m_transferParams.dwTransferSize = ST77A_ARRAY_SIZE;
        Fdu06ISensor.FP_IMAGE_INFO imageInfo = new Fdu06ISensor.FP_IMAGE_INFO();
        imageInfo.dwBrightness = DEFAULT_BRIGHTNESS;
        imageInfo.dwContrast = DEFAULT_CONTRAST;
        imageInfo.dwDPI = 500L;
        imageInfo.frameBuffer = null;
        imageInfo.imageBuffer = null;
        imageInfo.dwFrameWidth = ST77A_FRAME_WIDTH;
        imageInfo.dwFrameHeight = ST77A_FRAME_HEIGHT;
        imageInfo.dwImageWidth = UPX_IMAGE_WIDTH;
        imageInfo.dwImageHeight = UPX_IMAGE_HEIGHT;
        this.setImageInfo(imageInfo);
        this.m_UseSensor_LED = true;
    }

    /**
     * Copies the given fields into m_imageInfo field by field and never keeps the caller's
     * buffers. It ignores the passed sizes and recomputes them as width*height, then allocates new
     * image and frame buffers of exactly those sizes. A null argument returns 3 and changes
     * nothing.
     */
    private long setImageInfo(Fdu06ISensor.FP_IMAGE_INFO pFpImageInfo) {
        long dwErr = 0L;
        if(pFpImageInfo == null) {
            dwErr = 3L;
        } else {
            this.m_imageInfo.nYFix = pFpImageInfo.nYFix;
            this.m_imageInfo.dwDPI = pFpImageInfo.dwDPI;
            this.m_imageInfo.dwContrast = pFpImageInfo.dwContrast;
            this.m_imageInfo.dwBrightness = pFpImageInfo.dwBrightness;
            this.m_imageInfo.dwExposure = pFpImageInfo.dwExposure;
            this.m_imageInfo.dwGain = pFpImageInfo.dwGain;
            this.m_imageInfo.dwFrameX = pFpImageInfo.dwFrameX;
            this.m_imageInfo.dwFrameY = pFpImageInfo.dwFrameY;
            this.m_imageInfo.dwFrameSize = pFpImageInfo.dwFrameSize;
            this.m_imageInfo.dwFrameWidth = pFpImageInfo.dwFrameWidth;
            this.m_imageInfo.dwFrameHeight = pFpImageInfo.dwFrameHeight;
            this.m_imageInfo.dwImageSize = pFpImageInfo.dwImageSize;
            this.m_imageInfo.dwImageWidth = pFpImageInfo.dwImageWidth;
            this.m_imageInfo.dwImageHeight = pFpImageInfo.dwImageHeight;
            this.m_imageInfo.nBackgroundImageMean = pFpImageInfo.nBackgroundImageMean;
            this.m_imageInfo.nExposureSaturated = pFpImageInfo.nExposureSaturated;
            this.m_imageInfo.dwImageSize = this.m_imageInfo.dwImageWidth * this.m_imageInfo.dwImageHeight;
            this.m_imageInfo.imageBuffer = new byte[this.m_imageInfo.dwImageSize];
            this.m_imageInfo.dwFrameSize = this.m_imageInfo.dwFrameWidth * this.m_imageInfo.dwFrameHeight;
            this.m_imageInfo.frameBuffer = new byte[this.m_imageInfo.dwFrameSize];
        }

        return dwErr;
    }

    /**
     * Drops only the three byte arrays and keeps the geometry. m_imageInfo may already be null
     * after releaseMembers, hence the check.
     */
    private void clearImageInfo() {
        if(this.m_imageInfo != null) {
            this.m_imageInfo.backgroundImage = null;
            this.m_imageInfo.imageBuffer = null;
            this.m_imageInfo.frameBuffer = null;
        }

        System.gc();
    }

    /**
     * Sets and returns 61, the same code openDevice returns for an unexpected product id.
     */
    private long notSupported() {
        this.m_ErrorCode = 61L;
        return this.m_ErrorCode;
    }

    /**
     * Each step runs only while dwErr is still 0. The order matters: register setup; device info,
     * which supplies the serial number the firmware reader needs; firmware data; native init with
     * the current image info; the frame window taken from firmware; the brightness table and
     * smart-capture objects; writing the window to the sensor; and finally the initial brightness.
     */
    private long initDevice() {
        long dwErr = this.InitSensorReg();
        if(dwErr == 0L) {
            this.getDeviceInfo(this.m_deviceInfo);
        }

        if(dwErr == 0L) {
            this.ReadFirmwareData();
            // Every image-info field is passed by value, so the native side sees the geometry as
            // it stood before SetFrameWindow replaces it on the next lines.
            dwErr = this.jniInitDevice(this.m_pFwData.GetFwDataInternalBuffer(), this.m_imageInfo.nYFix, this.m_imageInfo.dwDPI, this.m_imageInfo.dwContrast, this.m_imageInfo.dwBrightness, this.m_imageInfo.dwExposure, this.m_imageInfo.dwGain, this.m_imageInfo.dwFrameX, this.m_imageInfo.dwFrameY, this.m_imageInfo.dwFrameSize, this.m_imageInfo.dwFrameWidth, this.m_imageInfo.dwFrameHeight, this.m_imageInfo.dwImageSize, this.m_imageInfo.dwImageWidth, this.m_imageInfo.dwImageHeight, this.m_imageInfo.nBackgroundImageMean, this.m_imageInfo.nExposureSaturated);
            if(dwErr == 0L) {
                // Replaces the constructor's 640x480 frame window with the one stored in firmware.
                // InitDeviceEx later writes this window to the sensor registers.
                this.SetFrameWindow(this.m_pFwData.GetFwData());
                this.SetFeatures(this.m_pFwData.GetFwData());
            }
        }

        if(dwErr == 0L) {
            dwErr = this.CreateSmartCaptureObj();
        }

        if(dwErr == 0L) {
            dwErr = this.InitDeviceEx();
        }

        if(dwErr == 0L) {
            this.RetrieveConfig();
        }

        if(dwErr == 0L) {
            this.initBrightness();
        }

        return dwErr;
    }

    /**
     * Brightness below 50 falls back to table entry 50 for the direct register write. For
     * brightness 30, setBrightnessEx first writes table[30] and records it as dwExposure without
     * changing dwBrightness. vxdSetExposure then writes table[50] straight to the exposure
     * registers.
     */
    private long initBrightness() {
        long dwErr = 0L;
        int nBrightness = this.m_imageInfo.dwBrightness;
        long dwInitExposureTime = nBrightness < 50?(long)this.m_dwBrightnesses[50]:(long)this.m_dwBrightnesses[nBrightness];
        this.setBrightnessEx(nBrightness, false);
        this.vxdSetExposure(dwInitExposureTime, true);
        return dwErr;
    }

    /**
     * Builds the firmware-data reader for this device's serial number at the latest format
     * version. m_pFwData is assigned even when Read fails, so later GetFwData calls still have an
     * object. The checksum flag filled by Read is not examined here, and only a failed read gives
     * 2.
     */
    private long ReadFirmwareData() {
        this.m_pFwData = new Fdu06FwData(this, this.m_deviceInfo.deviceSN, Fdu06FwData.FW_DATA_VERSION_LATEST);
        long dwErr;
        boolean[] bChecksumOk = new boolean[]{false};
        if(this.m_pFwData.Read(bChecksumOk, false)) {
            dwErr = 0L;
        } else {
            dwErr = 2L;
        }

        return dwErr;
    }

    /**
     * Builds the capture pipeline in dependency order: the brightness table, then the fake
     * detector, using the image size, detection level and serial number, then the smart-capture
     * details, which copy the table. The smart-capture object is created only if none exists yet.
     */
    private long CreateSmartCaptureObj() {
        long dwErr = this.SetBrightnessTable(this.m_nDeviceModel, this.m_nCmosType);
        if(dwErr == 0L) {
            dwErr = this.m_pFakeDetector.initialize(this, this.m_nDeviceModel, this.m_nCmosType, this.m_imageInfo.dwImageWidth, this.m_imageInfo.dwImageHeight, this.m_nFakeDetectionLevel, this.m_deviceInfo.deviceSN, false);
        }

        if(dwErr == 0L) {
            dwErr = this.SetSmartCaptureDetails();
        }

        if(0L == dwErr && this.m_pSmartCapture3 == null) {
            this.m_pSmartCapture3 = new SmartCapture3Fdu06(this.m_pFakeDetector, this.m_pSc3Details);
        }

        return dwErr;
    }

    private long SetSmartCaptureDetails() {
        long dwErr = 0L;
        // Room for three images: with the default 78000-byte image this is the detail header
        // length + 234000 - 1.
        int size = SmartCapture3Fdu06.SMART_CAPTURE3_DETAIL.length() + this.m_imageInfo.dwImageSize * 3 - 1;
        this.m_pSc3Details = new SmartCapture3Fdu06.SMART_CAPTURE3_DETAIL();
        this.m_pSc3Details.images = new byte[this.m_imageInfo.dwImageSize * 3];
        this.m_pSc3Details.size = size;
        this.m_pSc3Details.version = SmartCapture3Fdu06.SC3_DETAIL_VERSION;
        this.m_pSc3Details.capture_speed = this.m_dwSpeedOfCapture;
        this.m_pSc3Details.num_of_brightnesses = SmartCapture3Fdu06.SC3_DETAIL_MAX_BRIGHTNESS;

        // Samples every tenth table entry: 0, 10, 20 and so on. This only stays inside the
        // 101-entry table while SC3_DETAIL_MAX_BRIGHTNESS is at most 11.
        for(int i = 0; i < this.m_pSc3Details.num_of_brightnesses; ++i) {
            this.m_pSc3Details.brightnesses[i] = this.m_dwBrightnesses[i * 10];
        }

        this.m_pSc3Details.image_height = this.m_imageInfo.dwImageHeight;
        this.m_pSc3Details.image_width = this.m_imageInfo.dwImageWidth;
        this.m_pSc3Details.image_size = this.m_imageInfo.dwImageSize;
        this.m_pSc3Details.num_of_images = SmartCapture3Fdu06.SC3_DETAIL_MAX_IMAGES;
        return dwErr;
    }

    /**
     * The window's x and y are widened to long, and dwFrameSize is recomputed so that reads
     * request width*height bytes of the new window. The frame buffer keeps the size allocated by
     * setImageInfo.
     */
    private void SetFrameWindow(Fdu06FwData.FW_DATA devData) {
        this.m_imageInfo.dwFrameX = (long)devData.window.x;
        this.m_imageInfo.dwFrameY = (long)devData.window.y;
        this.m_imageInfo.dwFrameWidth = devData.window.width;
        this.m_imageInfo.dwFrameHeight = devData.window.height;
        this.m_imageInfo.dwFrameSize = this.m_imageInfo.dwFrameWidth * this.m_imageInfo.dwFrameHeight;
    }

    private void SetFeatures(Fdu06FwData.FW_DATA devData) {
    }

    /**
     * Writes the current frame window to the sensor and dumps one frame. It always returns 0.
     */
    private long InitDeviceEx() {
        long dwErr = 0L;
        this.SetFrameWindowPos((int)this.m_imageInfo.dwFrameX, (int)this.m_imageInfo.dwFrameY, this.m_imageInfo.dwFrameWidth, this.m_imageInfo.dwFrameHeight);
        return dwErr;
    }

    /**
     * Fills pInfo from m_imageInfo, so the image size reported is the processed 260x300 size, not
     * the frame size. The firmware version comes from the USB descriptor's bcdDevice. Each call
     * also reads the serial number from the device, and only that read's status is returned. pInfo
     * must not be null.
     */
    public long getDeviceInfo(DeviceInfoParam pInfo) {
        pInfo.comPort = USB;
        pInfo.comSpeed = 0;
        pInfo.imageWidth = this.m_imageInfo.dwImageWidth;
        pInfo.imageHeight = this.m_imageInfo.dwImageHeight;
        pInfo.contrast = this.m_imageInfo.dwContrast;
        pInfo.brightness = this.m_imageInfo.dwBrightness;
        pInfo.gain = this.m_imageInfo.dwGain;
        pInfo.imageDPI = (int)this.m_imageInfo.dwDPI;
        USBDeviceDescriptor deviceDescriptor = new USBDeviceDescriptor();
        this.getDeviceDescriptor(deviceDescriptor);
        pInfo.FWVersion = (long)deviceDescriptor.bcdDevice;
        long err = this.vxdReadSerialNum(pInfo.deviceSN);
        pInfo.deviceID = 0;
        return err;
    }

    private long setIntegrationTime(long dwIntegrationTime) {
        return this.setIntegrationTimeEx(dwIntegrationTime);
    }

    /**
     * Integration time is sent as an exposure register pair, so only its low 16 bits reach the
     * sensor.
     */
    private long setIntegrationTimeEx(long dwIntegrationTime) {
        return this.vxdSetExposureByCommand(dwIntegrationTime);
    }

    /**
     * Measures the sensor before building the table. It sets the model's default exposure from the
     * native helper, times one frame read, then asks the native helper for a 101-entry table from
     * that speed and the firmware exposure time. It needs m_pFwData to have been read. A false
     * from the native call gives 3 and leaves the old table in place.
     */
    private long SetBrightnessTable(int nDeviceModel, int nCmosType) {
        long[] dwCaptureSpeed = new long[]{0L};
        int[] brightnessTable = new int[101];
        long dwExposureTimeToMeasureSpeed = this.jniBrightnessUtilGetDefaultExposure(nDeviceModel, nCmosType);
        long dwStatus = this.setIntegrationTimeEx(dwExposureTimeToMeasureSpeed);
        if(dwStatus == 0L) {
            dwStatus = this.getTimeOfCapture(dwCaptureSpeed);
        }

        if(dwStatus == 0L) {
            if(this.jniBrightnessUtilGetBrightnessRange(nDeviceModel, nCmosType, (int)dwCaptureSpeed[0], this.m_pFwData.GetFwData().exposure_time, brightnessTable)) {
                for(int i = 0; i <= 100; ++i) {
                    this.m_dwBrightnesses[i] = brightnessTable[i];
                }
            } else {
                dwStatus = 3L;
            }
        }

        // Stored on success and on failure alike. If the exposure write failed, no timing ran and
        // the speed stays 0.
        this.m_dwSpeedOfCapture = dwCaptureSpeed[0];
        return dwStatus;
    }

    /**
     * A null out-array gives 3. Otherwise it times a full frame read with millisecond resolution
     * and returns the time and status of the last read.
     */
    private long getTimeOfCapture(long[] pdwTime) {
        if(pdwTime == null) {
            return 3L;
        }
        else {
            int nCount = 0;
            this.dumpFrame();

            long dwTimeStart;
            long dwError;
            long dwTimeElapsed;
            // The read runs at most twice. If the fake detector judges the first frame a lined
            // image, nCount stays at 1 and the read is repeated once; after the second read nCount
            // is 2. A normal frame, or a missing detector, forces nCount to 2 and ends the loop
            // after one read.
            do {
                ++nCount;
                dwTimeStart = System.currentTimeMillis();
                dwError = this.vxdReadData(this.m_imageInfo.frameBuffer, (long)this.m_imageInfo.dwFrameSize, false);
                dwTimeElapsed = System.currentTimeMillis() - dwTimeStart;
                if(null != this.m_pFakeDetector) {
                    boolean bIsTwoToneImage = this.m_pFakeDetector.IsLinedImage(this.m_imageInfo.dwFrameWidth, this.m_imageInfo.dwFrameHeight, this.m_imageInfo.frameBuffer);
                    if(!bIsTwoToneImage) {
                        nCount = 2;
                    }
                } else {
                    nCount = 2;
                }
            } while(nCount < 2);

            pdwTime[0] = dwTimeElapsed;
            return dwError;
        }
    }

    /**
     * Only coarse is used. dwExposure is updated only when the register writes succeed, so it
     * reflects the last exposure the sensor accepted.
     */
    public long setExposureEx(long coarse, long fine) {
        long dwStatus = 0L;
        long dwIntegrationTime = coarse;
        if(dwStatus == 0L) {
            dwStatus = this.setIntegrationTime(dwIntegrationTime);
        }

        if(dwStatus == 0L) {
            this.m_imageInfo.dwExposure = coarse;
        }

        return dwStatus;
    }

    /**
     * brightness must lie in 0..100 or the table lookup throws. bUserSet false writes the exposure
     * without storing the brightness, as initBrightness does.
     */
    public long setBrightnessEx(int brightness, boolean bUserSet) {
        long intg_time = this.getIntegrationTime(brightness);
        long dwErr = this.setExposureEx(intg_time, -1L);
        if(dwErr == 0L && bUserSet) {
            this.m_imageInfo.dwBrightness = brightness;
        }

        return dwErr;
    }

    private long getIntegrationTime(int iBrightness) {
        return (long)this.m_dwBrightnesses[iBrightness];
    }

    /**
     * A null destination gives 3 and a failed read gives 52. With bModify false, up to
     * destImage.length raw frame bytes are copied and the frame size is reported. With bModify
     * true, the native modify step writes the image-size result. For example, a 78000-byte
     * destination with an unmodified 307200-byte frame receives only the first 78000 bytes, yet
     * reports 640x480.
     */
    public long captureImage(byte[] destImage, boolean bModify, boolean bDump, int[] pDestWidth, int[] pDestHeight, boolean[] pbInvert) {
        int destWidth;
        int destHeight;
        if(destImage == null) {
            return 3L;
        } else if(this.ReadImage(this.m_imageInfo.frameBuffer, bDump, false) != 0L) {
            return 52L;
        } else {
            int maxLength;
            if(!bModify) {
                destWidth = this.m_imageInfo.dwFrameWidth;
                destHeight = this.m_imageInfo.dwFrameHeight;
                maxLength = this.m_imageInfo.dwFrameSize;
                if(destImage.length < this.m_imageInfo.dwFrameSize) {
                    maxLength = destImage.length;
                }

                for(int i = 0; i < maxLength; ++i) {
                    destImage[i] = this.m_imageInfo.frameBuffer[i];
                }
            } else {
                destWidth = this.m_imageInfo.dwImageWidth;
                destHeight = this.m_imageInfo.dwImageHeight;
                this.doModify(this.m_imageInfo.frameBuffer, destImage);
            }

            if(pDestWidth != null) {
                pDestWidth[0] = destWidth;
            }

            if(pDestHeight != null) {
                pDestHeight[0] = destHeight;
            }

            // Reports bModify back to the caller through pbInvert.
            if(pbInvert != null) {
                pbInvert[0] = bModify;
            }

            return 0L;
        }
    }

    public long captureImage(byte[] destImage, boolean bModify, int[] pDestWidth, int[] pDestHeight, boolean[] pbInvert) {
        return this.captureImage(destImage, bModify, false, pDestWidth, pDestHeight, pbInvert);
    }

    void RetrieveConfig() {
    }

    /**
     * Only the upper bound is clamped, so negative levels are stored as they are. The new level
     * reaches capture through the Start and GetImage arguments; the fake detector was initialised
     * with the level that was current during openDevice.
     */
    public long SetFakeDetectionLevel(int dwData) {
        long dwError = 0L;
        if(dwData > FakeDetectFdu06.MAX_FAKE_DETECTION_LEVEL) {
            dwData = FakeDetectFdu06.MAX_FAKE_DETECTION_LEVEL;
        }

        if(dwError == 0L) {
            this.m_nFakeDetectionLevel = dwData;
        }

        return dwError;
    }

    /**
     * vxdSetGainValue keeps only the low 8 bits of gain. dwGain is updated only when that register
     * write succeeds.
     */
    public long setGainValueEx(int gain) {
        long dwError = 0L;
        if(this.vxdSetGainValue(gain) == 0L) {
            this.m_imageInfo.dwGain = gain;
            dwError = 0L;
        }

        return dwError;
    }

    /**
     * A missing USB interface gives 2. After USB init, a device with another product id gives 61
     * without closing. The firmware version must be recorded before initDevice, because
     * vxdSetExposure compares it for non-direct writes.
     */
    public long openDevice(long deviceID) {
        if(this.getSGUsbInterface() == null) {
            this.m_ErrorCode = 2L;
            return 2L;
        } else {
            long dwError = this.m_ErrorCode = this.getSGUsbInterface().fduUSBInitialize();
            if (dwError == 0) {
                if (this.getSGUsbInterface().getDevice().getProductId() != VALDATOR_UPx_PID) {
                    this.m_ErrorCode = 61L;
                    return 61L;
                }

                this.m_deviceIdInfo.dwFwVersion = this.getFirmwareVersion();
                this.m_deviceIdInfo.dwVid = (long) this.getSGUsbInterface().getDevice().getVendorId();
                this.m_deviceIdInfo.dwPid = (long) this.getSGUsbInterface().getDevice().getProductId();
                dwError = this.m_ErrorCode = this.initDevice();

                try {
                    // Waits one second after init before the first frame dump. An interrupt only
                    // prints a stack trace and the open continues.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.dumpFrame();
                if (dwError != 0L) {
                    this.closeDevice();
                }
            } else {
                this.closeDevice();
            }

            // Runs on success and on failure. If a frame dump fails, the imager is reset and
            // reinitialised, but the status returned is still the init status.
            if (this.dumpFrame() != 0L) {
                this.resetCMOSImager();
            }

            this.m_ErrorCode = dwError;
            return dwError;
        }
    }

    /**
     * Turns the LED off before closing USB and returns 0 whatever the close does.
     */
    public long closeDevice() {
        if(this.getSGUsbInterface() == null) {
            this.m_ErrorCode = 2L;
            return 2L;
        } else {
            this.setLedOnEx(false);
            this.getSGUsbInterface().fduUSBCloseValdaTor();
            this.m_ErrorCode = 0L;
            return 0L;
        }
    }

    /**
     * Maps any control-message failure to 51 (see vxdDumpFrame).
     */
    public long dumpFrame() {
        return this.vxdDumpFrame();
    }

    /**
     * The order matters. vxdInitSensorReg rewrites the window registers with fixed defaults, so
     * InitDeviceEx must run afterwards to restore the frame window held in m_imageInfo. The value
     * returned is InitDeviceEx's status.
     */
    public long resetCMOSImager() {
        this.vxdResetCMOSImager();
        this.InitSensorReg();
        return this.InitDeviceEx();
    }

    public long getImage(byte[] buffer) {
        long dwErr = this.getImage(buffer, this.m_bUseSmartCapture);
        this.m_ErrorCode = dwErr;
        return dwErr;
    }

    /**
     * m_pSmartCapture3 is created only by a successful openDevice, so calling this earlier throws
     * a NullPointerException. Start and End bracket the single GetImage, which uses the current
     * detection level, brightness, exposure and modify setting.
     */
    public long getImage(byte[] buffer, boolean bSmartCapture) {
        this.m_pSmartCapture3.Start(this.m_nFakeDetectionLevel, false);
        long dwError = this.m_pSmartCapture3.GetImage(buffer, this.m_nFakeDetectionLevel, this.m_imageInfo.dwBrightness, this.m_imageInfo.dwExposure, true, this.m_bModifyImage, bSmartCapture);
        this.m_pSmartCapture3.End();
        return dwError;
    }

    /**
     * Returns 4, the same code writeData gives for addresses 2 to 4.
     */
    public long SetGetData(int flag, byte[] data) {
        return 4L;
    }

    /**
     * Dispatches on a setting address. 0 sets the fake level, and since data is a signed byte,
     * 0x80 arrives as -128 and is stored unclamped. 1, 7, 8 and 20 are accepted with no effect. 2
     * to 4 give 4. 5 sets the smart-capture flag. 119 resets the imager. Any other address gives
     * 3. The reset's own status is not copied into dwError.
     */
    public void writeData(byte addr, byte data) {
        long dwError = 0L;
        switch(addr) {
            case 0:
                dwError = this.SetFakeDetectionLevel(data);
                break;
            case 1:
            case 7:
            case 8:
            case 20:
                break;
            case 2:
                dwError = 4L;
                break;
            case 3:
                dwError = 4L;
                break;
            case 4:
                dwError = 4L;
                break;
            case 5:
                this.m_bUseSmartCapture = data != 0;
                break;
            case 119:
                this.resetCMOSImager();
                break;
            default:
                dwError = 3L;
                break;
        }

        this.m_ErrorCode = dwError;
    }

    /**
     * Index 0 returns the fake level cut to a byte, and 1 and 5 return the flags as 0 or 1. Any
     * other index returns -1 (0xFF).
     */
    public byte readData(byte index) {
        int i = -1;
        switch(index) {
            case 0:
                i = (byte)this.m_nFakeDetectionLevel;
                break;
            case 1:
                i = this.m_bModifyImage?1:0;
                break;
            case 5:
                i = this.m_bUseSmartCapture?1:0;
        }

        return (byte)i;
    }

    public long setExposure(long coarse, long fine) {
        return this.setExposureEx(coarse, fine);
    }

    public long getImageEx(byte[] buffer, long timeout, long dispWnd, long quality) {
        return this.getImageEx(buffer, timeout, dispWnd, quality, this.m_bUseSmartCapture);
    }

    /**
     * Quality is clamped to 0..100. The width and height given to the quality check are the image
     * size, or the frame size when m_bModifyImage is false. getDeviceInfo also reads the serial
     * number over USB on every call.
     */
    private long getImageEx(byte[] buffer, long timeout, long dispWnd, long quality, boolean bSmartCapture) {
        DeviceInfoParam pInfo = new DeviceInfoParam();
        boolean bTimeout = false;
        if(quality > 100L) {
            quality = 100L;
        }

        if(quality < 0L) {
            quality = 0L;
        }

        this.getDeviceInfo(pInfo);
        long width = pInfo.imageWidth;
        long height = pInfo.imageHeight;
        if(!this.m_bModifyImage) {
            width = (long)this.m_imageInfo.dwFrameWidth;
            height = (long)this.m_imageInfo.dwFrameHeight;
        }

        boolean bUseDCapture = false;
        this.m_pSmartCapture3.Start(this.m_nFakeDetectionLevel, bUseDCapture);
        boolean bNotBreak = false;
        long start_time = System.currentTimeMillis();

        long dwStatus;
        // Retries until a capture succeeds with a score at or above quality, or until timeout
        // milliseconds have passed since the start. The timeout is checked after each attempt, so
        // even timeout 0 makes one attempt. For example, with quality 50, a successful capture
        // scoring 62 returns 0. Failed captures are not scored and are simply retried.
        do {
            dwStatus = this.m_pSmartCapture3.GetImage(buffer, this.m_nFakeDetectionLevel, this.m_imageInfo.dwBrightness, this.m_imageInfo.dwExposure, false, this.m_bModifyImage, bSmartCapture);
            if(dwStatus == 0L && this.IprocUtilCheckImageQuality2((int)width, (int)height, buffer) >= (int)quality) {
                dwStatus = 0L;
                break;
            }

            if(System.currentTimeMillis() - start_time >= timeout) {
                bTimeout = true;
            } else {
                bTimeout = false;
            }
        } while(!bTimeout || bNotBreak);

        this.m_pSmartCapture3.End();
        // A timeout returns 54 regardless of the last capture's status.
        if(bTimeout) {
            dwStatus = 54L;
        }

        return dwStatus;
    }

    private long InitSensorReg() {
        return this.vxdInitSensorReg();
    }

    private long doModify(byte[] srcImage, byte[] destImage) {
        return this.jniDoModify(srcImage, destImage);
    }

    /**
     * The raw read uses the dump request when dwExposure is at most 500 or bDump is set. Exposure
     * 600 without bDump uses request 1, while exposure 400 uses request 3. The frame always lands
     * in m_imageInfo.frameBuffer. It is then either copied whole into buffer, which must hold
     * dwFrameSize bytes, or passed through the native modify step.
     */
    private long ReadImage(byte[] buffer, boolean bDump, boolean bModify) {
        long dwError = 0L;
        int exposure_split_image = 500;
        boolean bDumpEx = this.m_imageInfo.dwExposure <= (long)exposure_split_image;
        if(bDumpEx || bDump) {
            bDumpEx = true;
        }

        if(dwError == 0L) {
            dwError = this.ReadImageData(this.m_imageInfo.frameBuffer, (long)this.m_imageInfo.dwFrameSize, bDumpEx);
        }

        if(dwError == 0L) {
            if(!bModify) {
                for(int i = 0; i < this.m_imageInfo.dwFrameSize; ++i) {
                    buffer[i] = this.m_imageInfo.frameBuffer[i];
                }

                return dwError;
            }

            this.jniDoModify(this.m_imageInfo.frameBuffer, buffer);
        }

        return dwError;
    }

    private long ReadImageData(byte[] buffer, long dwSize, boolean bDump) {
        return this.vxdReadData(buffer, dwSize, bDump);
    }

    /**
     * Writes the window registers and then dumps one frame.
     */
    public void SetFrameWindowPos(int x, int y, int width, int height) {
        this.SetWindowRegister(x, y, width, height);
        this.dumpFrame();
    }

    /**
     * The sensor is given two extra lines of height, capped at 480. For x=0, y=0, width 640 and
     * height 480, heightExtra is 482 and is capped to 480. Width 640 (0x280) puts 2 into bits 5-4,
     * giving 32, and 480 (0x1E0) sets bit 2, giving 4. Register 240 therefore gets 36, and
     * registers 241 to 244 get 0, 128, 0 and 224.
     */
    void SetWindowRegister(int x, int y, int width, int height) {
        int extraLines = 2;
        int heightExtra = height + extraLines;

        if (heightExtra > 480) {
            heightExtra = 480;
        }

        // Register 240 carries the high bits of x, width, y and height
        byte bits76 = (byte)((x & 1023) >> 8 << 6);
        // x and width pass their bits 8-9 into the high register; y and height pass only bit 8,
        // hence the 511 masks.
        byte bits54 = (byte)((width & 1023) >> 8 << 4);
        byte bit3 = (byte)((y & 511) >> 8 << 3);
        byte bit2 = (byte)((heightExtra & 511) >> 8 << 2);
        byte highByte = (byte)(bits76 | bits54 | bit3 | bit2);

        this.vxdSetSensorRegister(240, highByte);
        this.vxdSetSensorRegister(241, x & 255);
        this.vxdSetSensorRegister(242, width & 255);
        this.vxdSetSensorRegister(243, y & 255);
        this.vxdSetSensorRegister(244, heightExtra & 255);
    }

    /**
     * The finger state is written into pIsLiveFinger; a failed control message gives 2.
     */
    public long getStatusOfTouchChip(boolean[] pIsLiveFinger) {
        long dwError = 0L;
        if(this.vxdCheckLiveFinger(pIsLiveFinger) != 0L) {
            dwError = 2L;
        }

        return dwError;
    }

    /**
     * Writes a fixed register table one register at a time. The individual write statuses are not
     * checked, and the method always returns 0. m_ErrorCode ends up holding the status of the last
     * write, to register 124.
     */
    private long vxdInitSensorReg() {
        this.vxdSetSensorRegister(4, 2);
        this.vxdSetSensorRegister(5, 7);
        this.vxdSetSensorRegister(17, 4);
        this.vxdSetSensorRegister(18, 10);
        this.vxdSetSensorRegister(19, 31);
        this.vxdSetSensorRegister(22, 137);
        this.vxdSetSensorRegister(27, 144);
        this.vxdSetSensorRegister(31, 82);
        this.vxdSetSensorRegister(34, 0);
        this.vxdSetSensorRegister(37, 0);
        this.vxdSetSensorRegister(48, 5);
        this.vxdSetSensorRegister(49, 20);
        this.vxdSetSensorRegister(50, 0);
        this.vxdSetSensorRegister(64, 0);
        this.vxdSetSensorRegister(67, 192);
        this.vxdSetSensorRegister(68, 72);
        this.vxdSetSensorRegister(69, 40);
        this.vxdSetSensorRegister(70, 8);
        this.vxdSetSensorRegister(71, 21);
        this.vxdSetSensorRegister(72, 30);
        this.vxdSetSensorRegister(73, 19);
        this.vxdSetSensorRegister(74, 99);
        this.vxdSetSensorRegister(75, 196);
        this.vxdSetSensorRegister(76, 60);
        this.vxdSetSensorRegister(78, 23);
        this.vxdSetSensorRegister(79, 138);
        this.vxdSetSensorRegister(80, 148);
        this.vxdSetSensorRegister(90, 0);
        this.vxdSetSensorRegister(96, 0);
        this.vxdSetSensorRegister(97, 8);
        this.vxdSetSensorRegister(98, 1);
        this.vxdSetSensorRegister(99, 127);
        this.vxdSetSensorRegister(100, 128);
        this.vxdSetSensorRegister(101, 208);
        this.vxdSetSensorRegister(102, 140);
        this.vxdSetSensorRegister(103, 200);
        this.vxdSetSensorRegister(104, 139);
        this.vxdSetSensorRegister(105, 138);
        this.vxdSetSensorRegister(106, 115);
        this.vxdSetSensorRegister(107, 144);
        this.vxdSetSensorRegister(108, 112);
        this.vxdSetSensorRegister(109, 136);
        this.vxdSetSensorRegister(110, 119);
        this.vxdSetSensorRegister(111, 70);
        this.vxdSetSensorRegister(112, 234);
        this.vxdSetSensorRegister(113, 96);
        this.vxdSetSensorRegister(114, 5);
        this.vxdSetSensorRegister(115, 2);
        this.vxdSetSensorRegister(116, 12);
        this.vxdSetSensorRegister(117, 15);
        this.vxdSetSensorRegister(118, 32);
        this.vxdSetSensorRegister(119, 183);
        this.vxdSetSensorRegister(120, 151);
        this.vxdSetSensorRegister(128, 143);
        this.vxdSetSensorRegister(129, 12);
        this.vxdSetSensorRegister(130, 58);
        this.vxdSetSensorRegister(131, 0);
        this.vxdSetSensorRegister(132, 80);
        this.vxdSetSensorRegister(134, 161);
        this.vxdSetSensorRegister(135, 4);
        this.vxdSetSensorRegister(136, 40);
        this.vxdSetSensorRegister(137, 15);
        this.vxdSetSensorRegister(146, 0);
        this.vxdSetSensorRegister(147, 16);
        this.vxdSetSensorRegister(148, 29);
        this.vxdSetSensorRegister(149, 64);
        this.vxdSetSensorRegister(150, 16);
        this.vxdSetSensorRegister(151, 29);
        this.vxdSetSensorRegister(152, 64);
        this.vxdSetSensorRegister(153, 36);
        this.vxdSetSensorRegister(154, 80);
        this.vxdSetSensorRegister(164, 221);
        this.vxdSetSensorRegister(165, 221);
        this.vxdSetSensorRegister(166, 221);
        this.vxdSetSensorRegister(167, 220);
        this.vxdSetSensorRegister(168, 186);
        this.vxdSetSensorRegister(169, 0);
        this.vxdSetSensorRegister(170, 0);
        this.vxdSetSensorRegister(171, 0);
        this.vxdSetSensorRegister(172, 0);
        this.vxdSetSensorRegister(173, 0);
        this.vxdSetSensorRegister(174, 0);
        this.vxdSetSensorRegister(175, 152);
        this.vxdSetSensorRegister(176, 144);
        this.vxdSetSensorRegister(177, 0);
        this.vxdSetSensorRegister(178, 4);
        this.vxdSetSensorRegister(179, 12);
        this.vxdSetSensorRegister(180, 34);
        this.vxdSetSensorRegister(181, 66);
        this.vxdSetSensorRegister(182, 93);
        this.vxdSetSensorRegister(183, 114);
        this.vxdSetSensorRegister(184, 134);
        this.vxdSetSensorRegister(185, 151);
        this.vxdSetSensorRegister(186, 165);
        this.vxdSetSensorRegister(187, 178);
        this.vxdSetSensorRegister(188, 201);
        this.vxdSetSensorRegister(189, 221);
        this.vxdSetSensorRegister(190, 240);
        this.vxdSetSensorRegister(191, 248);
        this.vxdSetSensorRegister(192, 255);
        this.vxdSetSensorRegister(193, 32);
        this.vxdSetSensorRegister(194, 229);
        this.vxdSetSensorRegister(195, 251);
        this.vxdSetSensorRegister(196, 19);
        this.vxdSetSensorRegister(197, 37);
        this.vxdSetSensorRegister(198, 7);
        this.vxdSetSensorRegister(199, 245);
        this.vxdSetSensorRegister(200, 235);
        this.vxdSetSensorRegister(201, 32);
        this.vxdSetSensorRegister(202, 192);
        this.vxdSetSensorRegister(203, 8);
        this.vxdSetSensorRegister(204, 8);
        this.vxdSetSensorRegister(205, 5);
        this.vxdSetSensorRegister(206, 5);
        this.vxdSetSensorRegister(207, 24);
        this.vxdSetSensorRegister(208, 32);
        this.vxdSetSensorRegister(209, 36);
        this.vxdSetSensorRegister(210, 102);
        this.vxdSetSensorRegister(211, 0);
        this.vxdSetSensorRegister(212, 16);
        this.vxdSetSensorRegister(213, 16);
        this.vxdSetSensorRegister(214, 16);
        this.vxdSetSensorRegister(215, 0);
        this.vxdSetSensorRegister(216, 0);
        this.vxdSetSensorRegister(217, 0);
        this.vxdSetSensorRegister(218, 0);
        this.vxdSetSensorRegister(219, 255);
        this.vxdSetSensorRegister(220, 10);
        this.vxdSetSensorRegister(221, 255);
        this.vxdSetSensorRegister(222, 0);
        this.vxdSetSensorRegister(223, 255);
        this.vxdSetSensorRegister(224, 0);
        this.vxdSetSensorRegister(225, 40);
        this.vxdSetSensorRegister(226, 70);
        // These five values match what SetWindowRegister produces for a 640x480 window at 0,0.
        // InitDeviceEx later replaces them with the firmware window.
        this.vxdSetSensorRegister(240, 36);
        this.vxdSetSensorRegister(241, 0);
        this.vxdSetSensorRegister(242, 128);
        this.vxdSetSensorRegister(243, 0);
        this.vxdSetSensorRegister(244, 224);

        this.vxdSetSensorRegister(3, 5);
        this.vxdSetSensorRegister(122, 144);
        this.vxdSetSensorRegister(123, 176);
        this.vxdSetSensorRegister(124, 128);

        return 0L;
    }

    /**
     * Sends a vendor host-to-device request 34, with the I2C device id as the value, the register
     * as the index and a one-byte payload. Only the low 8 bits of data are sent, so a
     * sign-extended byte such as (byte)0xE0 = -32 still writes 0xE0. m_ErrorCode is preset to 2
     * and then replaced by the control result.
     */
    private long vxdSetSensorRegister(int addr, int data) {
        this.m_ErrorCode = 2L;
        byte[] buffer = new byte[4];
        int requestType = 64;
        buffer[0] = (byte)data;
        this.m_ErrorCode = this.getSGUsbInterface().fduUSBControlMessage(requestType , 34, this.m_i2cParams.nDeviceId, addr, buffer, 1);
        return this.m_ErrorCode;
    }

    /**
     * Request 20 with no data; any nonzero control result becomes 2.
     */
    private long vxdResetCMOSImager() {
        int requestType = 64;
        int request = 20;
        return this.getSGUsbInterface().fduUSBControlMessage(requestType, request, 0, 0, (byte[])null, 0) != 0L?2L:0L;
    }

    /**
     * isWrite selects a vendor out request (type 64, request 8) or a vendor in request (type 192,
     * request 9). Both use index 7204, and the status is kept in m_ErrorCode.
     */
    private long vxdWriteIntgTime(byte[] intgTime, int length, boolean isWrite) {
        int requestType;
        int request;
        if(isWrite) {
            requestType = 64;
            request = 8;
        } else {
            requestType = 192;
            request = 9;
        }

        int value = 0;
        int index = 7204;
        this.m_ErrorCode = this.getSGUsbInterface().fduUSBControlMessage(requestType, request, value, index, intgTime, length);
        return this.m_ErrorCode;
    }

    private long vxdReadIntgTime(byte[] intgTime, int length) {
        return this.vxdWriteIntgTime(intgTime, length, false);
    }

    /**
     * Any exception, including a failed create or write, is caught and dropped, so the caller gets
     * no result either way.
     */
    private void DumpFile(String fileName,byte[] buffer) {
        try {
            File myFile = new File("/sdcard/Download/" + fileName);
            myFile.createNewFile();
            FileOutputStream fOut = new FileOutputStream(myFile);
            fOut.write(buffer, 0, buffer.length);
            fOut.close();
        } catch (Exception e) {
        }

    }

    /**
     * A null buffer gives 3, and a failed start returns at once without a stop request. The stop
     * request is sent even after a failed read, and a stop failure takes precedence over the read
     * status. The buffer must hold the rounded byte count, not just size.
     */
    private long vxdReadData(byte[] buffer, long size, boolean bDump) {
        long TXRcount = 511L + size;
        long dwErr = 0L;
        int dwTransferSize = this.m_transferParams.dwTransferSize;
        if(buffer == null) {
            return 3L;
        } else {
            dwErr = this.vxdStartSendingImage(bDump);
            if(dwErr != 0L) {
                return dwErr;
            } else {
                // Round the read length up to a multiple of 512 bytes
                TXRcount -= TXRcount % 512L;

                int uiTransferSize = this.m_transferParams.dwTransferSize;
                dwErr = this.vxdReadStream(buffer, (int)TXRcount, uiTransferSize);
                long result = dwErr;
                dwErr = this.vxdStopSendingImage();
                if(0L != dwErr) {
                    return dwErr;
                } else {
                    return result;
                }
            }
        }
    }

    /**
     * Request 3 starts a dump-mode transfer and request 1 a normal one; any nonzero result becomes
     * 2.
     */
    protected long vxdStartSendingImage(boolean bDump) {
        int requestType = 64;
        int request = bDump ? 3 : 1;
        return this.getSGUsbInterface().fduUSBControlMessage(requestType, request, 0, 0, (byte[])null, 0) != 0L?2L:0L;
    }

    /**
     * Reads in chunks of transferSize, shortening the last chunk to what remains. With 76800-byte
     * chunks, 307200 bytes take four reads, and 78336 bytes take 76800 then 1536. The loop
     * subtracts the bytes actually returned, so a short read is made up by further reads. A
     * negative count stops the loop with 53.
     */
    private long vxdReadStream(byte[] buffer, int sizeofBuffer, int transferSize) {
        long dwStatus = 0L;
        int dwTotalBytesRead = 0;
        int dwBytesToRead = sizeofBuffer;
        byte[] part_buffer = new byte[transferSize];

        int dwBytesRead;

        for(; dwBytesToRead > 0; dwBytesToRead -= dwBytesRead) {
            if(dwBytesToRead < transferSize) {
                transferSize = dwBytesToRead;
            }

            dwBytesRead = (int)this.getSGUsbInterface().fduUSBBulkRead(transferSize, part_buffer);
            if(dwBytesRead < 0) {
                dwStatus = 53L;
                break;
            }

            for(int j = 0; j < dwBytesRead; ++j) {
                buffer[dwTotalBytesRead + j] = part_buffer[j];
            }

            dwTotalBytesRead += dwBytesRead;
        }

        return dwStatus;
    }

    /**
     * Reads four bytes with vendor in request 22. A first byte of 0 means a finger and 1 means
     * none; any other value leaves isFinger unchanged. isFinger must not be null.
     */
    private long vxdCheckLiveFinger(boolean[] isFinger) {
        byte[] data = new byte[4];
        int requestType = 192;
        int request = 22;
        int value = 0;
        int index = 0;
        int length = 4;
        this.m_ErrorCode = this.getSGUsbInterface().fduUSBControlMessage(requestType, request, value, index, data, length);
        if(data[0] == 0) {
            isFinger[0] = true;
        } else if(data[0] == 1) {
            isFinger[0] = false;
        }

        return this.m_ErrorCode;
    }

    /**
     * Fills the 101-entry table for the model, CMOS type, measured capture speed and firmware
     * exposure time. It returns false when it cannot, which SetBrightnessTable turns into 3.
     */
    private native boolean jniBrightnessUtilGetBrightnessRange(int deviceModel, int cmosType, int captureSpeed, int exposureTime, int[] brightnessTable);

    private native long jniBrightnessUtilGetDefaultExposure(int deviceModel, int cmosType);

    private native long jniDoModify(byte[] srcImage, byte[] destImage);

    private native long jniInitDevice(byte[] fwData, int yFix, long dpi, int contrast, int brightness, long exposure, int gain, long frameX, long frameY, int frameSize, int frameWidth, int frameHeight, int imageSize, int imageWidth, int imageHeight, int backgroundImageMean, int exposureSaturated);

    private native long jniIsensor_Create();

    private native long jniIsensor_Terminate();

    /**
     * Returns a score that getImageEx compares with the requested quality of 0 to 100.
     */
    private native int IprocUtilCheckImageQuality2(int width, int height, byte[] image);

    /**
     * bDirectAccess has no effect; both overloads write the gain to sensor register 50.
     */
    private long vxdSetGainValue(int dwGainValue, boolean bDirectAccess) {
        return this.vxdSetGainValue(dwGainValue);
    }

    private long vxdSetGainValue(int dwGainValue) {
        byte gain = (byte)(dwGainValue & 255);
        return this.vxdSetSensorRegister(50, gain);
    }

    /**
     * Both branches end in the same two register writes, high byte then low byte. The low byte is
     * written only if the high one succeeded. Exposure 600 (0x258) writes 2 and 88. Values above
     * 65535 lose their upper bits, so 70000 is sent as 4464.
     */
    private long vxdSetExposure(long dwExposureLine, boolean bDirectAccess) {
        if(!bDirectAccess && this.m_deviceIdInfo.dwFwVersion >= 8707L) {
            return this.vxdSetExposureByCommand(dwExposureLine);
        } else {
            byte byExposureHigh = (byte)((int)((65535L & dwExposureLine) >> 8));
            byte byExposureLow = (byte)((int)(255L & dwExposureLine));
            long dwStatus = this.vxdSetSensorRegister(I2C_EXPO_H, byExposureHigh);
            if(dwStatus == 0L) {
                dwStatus = this.vxdSetSensorRegister(I2C_EXPO_L, byExposureLow);
            }

            return dwStatus;
        }
    }

    protected long vxdSetExposureByCommand(long ExposureLine) {
        byte byExposureHigh = (byte)((int)((65535L & ExposureLine) >> 8));
        byte byExposureLow = (byte)((int)(255L & ExposureLine));
        long dwStatus = this.vxdSetSensorRegister(I2C_EXPO_H, byExposureHigh);
        if(dwStatus == 0L) {
            dwStatus = this.vxdSetSensorRegister(I2C_EXPO_L, byExposureLow);
        }

        return dwStatus;
    }

    /**
     * Vendor out request 5 with value 1 and no data; any nonzero result is reported as 51.
     */
    public long vxdDumpFrame() {
        int requestType = 64;
        int request = 5;
        int value = 1;
        int index = 0;
        int length = 0;
        long dwStatus = this.getSGUsbInterface().fduUSBControlMessage(requestType, request, value, index, (byte[])null, length);
        if(dwStatus != 0L) {
            dwStatus = 51L;
        }

        return dwStatus;
    }

    public long WriteFWData(byte[] fwData, int length, boolean isWrite) {
        return this.vxdWriteFWData(0, fwData, length, isWrite);
    }

    public long WriteFWData(int baseOffset, byte[] fwData, int length, boolean isWrite) {
        return this.vxdWriteFWData(baseOffset, fwData, length, isWrite);
    }

    /**
     * Moves firmware data in either direction. Writes copy from fwData and reads fill fwData; each
     * chunk is copied back into fwData after the transfer. For a length of 10000 there are three
     * messages: 4096 bytes at the base address plus baseOffset, 4096 at +4096 and 1808 at +8192.
     * fwData must hold at least length bytes. A failed chunk returns 51, and m_ErrorCode keeps the
     * USB status.
     */
    public long vxdWriteFWData(int baseOffset, byte[] fwData, int length, boolean isWrite) {
        boolean bDone = false;
        int bytesRead = 0;
        int byte_index = 0;

        // Transfers in chunks of at most 4096 bytes
        while(!bDone) {
            int requestType;
            if(isWrite) {
                requestType = 64;
            } else {
                requestType = 192;
            }

            int request = 8;
            int value = 0;
            int index = byte_index + baseOffset + SEEPROM_ADDR_FIRMWARE_DATA;
            int reqLength;
            byte[] data;
            if(length > MAX_ONETIME_CONTROL_DATA_LENGTH) {
                reqLength = MAX_ONETIME_CONTROL_DATA_LENGTH;
                byte_index += MAX_ONETIME_CONTROL_DATA_LENGTH;
                length -= MAX_ONETIME_CONTROL_DATA_LENGTH;
                data = new byte[reqLength];
            } else {
                reqLength = length;
                byte_index += length;
                bDone = true;
                data = new byte[reqLength];
            }

            if(isWrite) {
                for(int i = 0; i < reqLength; ++i) {
                    data[i] = fwData[bytesRead + i];
                }
            }

            this.m_ErrorCode = this.getSGUsbInterface().fduUSBControlMessage(requestType, request, value, index, data, reqLength);
            if(this.m_ErrorCode != 0L) {
                return 51L;
            }

            for(int i = 0; i < reqLength; ++i) {
                fwData[bytesRead + i] = data[i];
            }

            bytesRead += reqLength;
        }

        return 0L;
    }

    private class I2C_PARAMS {
        int nDeviceId;

        private I2C_PARAMS() {
        }
    }

    private class TRANSFER_PARAMS {
        int dwTransferSize;

        private TRANSFER_PARAMS() {
        }
    }

    /**
     * The frame is the raw sensor window that is read over USB; the image is the smaller result of
     * the native modify step. setImageInfo and SetFrameWindow keep each size equal to its
     * width*height.
     */
    private class FP_IMAGE_INFO {
        int nYFix;
        long dwDPI;
        int dwContrast;
        int dwBrightness;
        long dwExposure;
        int dwGain;
        long dwFrameX;
        long dwFrameY;
        int dwFrameWidth;
        int dwFrameHeight;
        int dwFrameSize;
        int dwImageWidth;
        int dwImageHeight;
        int dwImageSize;
        int nBackgroundImageMean;
        int nExposureSaturated;
        byte[] imageBuffer;
        byte[] frameBuffer;
        byte[] backgroundImage;

        private FP_IMAGE_INFO() {
        }
    }

    /**
     * nInstance is -1 after initMembers. The serial-number array has 16 bytes.
     */
    private class DEVICE_ID_INFO {
        long dwPid;
        long dwVid;
        byte[] szSerialNum;
        long dwFwVersion;
        int nInstance;

        private DEVICE_ID_INFO() {
            this.szSerialNum = new byte[16];
        }
    }
}
