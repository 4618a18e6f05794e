/*
 * Finds, opens and drives a fingerprint sensor over USB, leaving model-specific capture, exposure
 * and firmware work to subclasses through abstract methods. selectDevice scans the attached USB
 * devices, matches vendor and product IDs against the requested model and hands the match to the
 * shared SGUsbInterface. That interface has to be opened before any of the vendor control requests
 * here (LED, IR LED, streaming, serial number, exposure, fake-detection level) can reach the
 * device. Each of these methods reports its status through m_ErrorCode or a return code, where 0
 * means success.
 */
package ValdaTor.Driver;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;

public  abstract  class ISensor {
	/**
	 * USB product IDs, matched in selectDevice together with VALDATOR_USB_VID.
	 */
	public static final int    VALDATOR_U10_PID       = 0x2203;	//	U10 Slave mode
	public static final int    VALDATOR_UPx_PID       = 0x2201;
	public static final int    VALDATOR_U20_PID       = 0x2200;
    public static final int    VALDATOR_U20AP_PID     = 0x2220;
    public static final int    VALDATOR_U20A_PID      = 0x2240;
	public static final int    VALDATOR_SDU03P_PID    = 0x1000;
	public static final int    VALDATOR_SDU04P_PID    = 0x2000;
	public static final int    VALDATOR_U10A_PID      = 0x2303;

	private static final int   VALDATOR_USB_VID       = 0x1162;
	protected static final int   MAX_BRIGHTNESS          = 100;
	/**
	 * Result of the most recent operation that records its status, read back through getError.
	 */
	protected static final int MAX_DEVS = 10;

	private SGUsbInterface mSGUsbInterface = new SGUsbInterface();

	protected boolean m_bTurnOnIRLed;
	protected boolean m_bIRLedPopulated;
	protected long m_howToDetectFinger;
	protected boolean m_AutoOnFlag;
	protected int  m_iFakeDetectionLevel;
	protected static final int FAKE_DETECTION_LEVEL_DEFAULT = 1;
	protected static final int FAKE_DETECTION_LEVEL_1       = 1;

	protected int m_ExpGain;
	protected int m_Contrast;
	protected int m_Brightness;
	protected boolean m_UseSensor_LED;

    protected long m_ErrorCode;
	protected byte [] m_ImageBuffer;

	/**
	 * Device selectors passed to selectDevice; SG_DEV_AUTO accepts any of the product IDs listed
	 * above.
	 */
	protected static final int   USB       = 957;
	protected static final int   SG_DEV_AUTO = 0xff; //255
	protected static final int   SG_DEV_FDU03 = 4;  //FDU03  SDU03P SDU01p
	protected static final int   SG_DEV_FDU04 = 5;  //FDU04  SDU04P
    protected static final int   SG_DEV_FDU05 = 6;  //U20
    protected static final int   SG_DEV_FDU06 = 7; //UPx
    protected static final int   SG_DEV_FDU07 = 8; //U10
    protected static final int   SG_DEV_FDU07A = 9; //U10A
    protected static final int   SG_DEV_FDU08 = 10; //U20A
    protected static final int   SG_DEV_FDU08P = 11; //U20AP

	protected static final int   VXD_SENSOR_CHIP_TYPE_UNKNOWN      = 0x00;
	protected static final int   VXD_SENSOR_CHIP_TYPE_PO3130       = 0x01;
	protected static final int   VXD_SENSOR_CHIP_TYPE_PO3130_REV1  = 0x02;
	protected static final int   VXD_SENSOR_CHIP_TYPE_POA030R      = 0x04;
	protected static final int   VXD_SENSOR_CHIP_TYPE_SIDO020A     = 0x05;
	protected static final int   VXD_SENSOR_CHIP_TYPE_GC2145       = 0x06;
	protected static final int   VXD_SENSOR_CHIP_TYPE_ST77A        = 0x06;

    private Context m_AppCtx = null;

    public ISensor()
 	{
 	}
 	/**
 	 * Drops the USB interface and image buffer references before the superclass finalizer runs.
 	 */
 	protected void finalize() throws  Throwable
 	{
		mSGUsbInterface = null;
		m_ImageBuffer = null;		
 		super.finalize();
 	}

	public void setSGUsbInterface(SGUsbInterface sup) {
		mSGUsbInterface = sup;
	}
	
	public SGUsbInterface getSGUsbInterface() {
		return mSGUsbInterface;
	}

  	public long  getError() { return m_ErrorCode; }
  	public abstract long openDevice(long  devname);
 	public abstract long closeDevice();

	public void setApplicationContext (Context ctx) {m_AppCtx = ctx;}
    public Context getApplicationContext () { return m_AppCtx; }

    /**
     * Walks the USB manager's device list and stores the first device whose vendor and product IDs
     * fit devname, then stops looking. For example, devname SG_DEV_FDU05 with a device of vendor
     * 0x1162 and product 0x2200 attached gives err 0 and that device is set. If the list is empty
     * or nothing matches, err stays 55 and no device is set. Devices are tried in the map's
     * iteration order, so with SG_DEV_AUTO and several sensors attached, the one chosen depends on
     * that order.
     */
    public long selectDevice(long devname) {
        long err = 55;

        HashMap<String, UsbDevice>deviceList = getSGUsbInterface().getUsbManager().getDeviceList();
        if (deviceList.size() > 0) {
            Collection<UsbDevice> collection = deviceList.values();
            int i = 0;
            for (i = 0; i < collection.size(); i++) {
                UsbDevice dev = (UsbDevice) collection.toArray()[i];
                int PID = dev.getProductId();

                if ((devname == SG_DEV_FDU03 || devname == SG_DEV_AUTO) && (VALDATOR_USB_VID == dev.getVendorId()) && (VALDATOR_SDU03P_PID == PID)) {
                    android.util.Log.d(TAG, "Found SDU03P");
                    err = 0;
                    getSGUsbInterface().setDevice(dev);
                    break;
                }
                if ((devname == SG_DEV_FDU04 || devname == SG_DEV_AUTO) && (VALDATOR_USB_VID == dev.getVendorId()) && (VALDATOR_SDU04P_PID == PID)) {
                    android.util.Log.d(TAG, "Found SDU04P");
                    err = 0;
                    getSGUsbInterface().setDevice(dev);
                    break;
                }
                if ((devname == SG_DEV_FDU05 || devname == SG_DEV_AUTO) && (VALDATOR_USB_VID == dev.getVendorId()) && (VALDATOR_U20_PID == PID)) {
                    android.util.Log.d(TAG, "Found U20");
                    err = 0;
                    getSGUsbInterface().setDevice(dev);
                    break;
                }
                if ((devname == SG_DEV_FDU06 || devname == SG_DEV_AUTO) && (VALDATOR_USB_VID == dev.getVendorId()) && (VALDATOR_UPx_PID == PID)) {
                    android.util.Log.d(TAG, "Found UPx");
                    err = 0;
                    getSGUsbInterface().setDevice(dev);
                    break;
                }
                if ((devname == SG_DEV_FDU07 || devname == SG_DEV_AUTO) && (VALDATOR_USB_VID == dev.getVendorId()) && (VALDATOR_U10_PID == PID)) {
                    android.util.Log.d(TAG, "Found U10");
                    err = 0;
                    getSGUsbInterface().setDevice(dev);
                    break;
                }
                if ((devname == SG_DEV_FDU07A || devname == SG_DEV_AUTO) && (VALDATOR_USB_VID == dev.getVendorId()) && (VALDATOR_U10A_PID == PID)) {
                    android.util.Log.d(TAG, "Found U10");
                    err = 0;
                    getSGUsbInterface().setDevice(dev);
                    break;
                }
                if ((devname == SG_DEV_FDU08 || devname == SG_DEV_AUTO) && (VALDATOR_USB_VID == dev.getVendorId()) && (VALDATOR_U20A_PID == PID)) {
                    android.util.Log.d(TAG, "Found U20A");
                    err = 0;
                    getSGUsbInterface().setDevice(dev);
                    break;
                }
                if ((devname == SG_DEV_FDU08P || devname == SG_DEV_AUTO) && (VALDATOR_USB_VID == dev.getVendorId()) && (VALDATOR_U20AP_PID == PID)) {
                    android.util.Log.d(TAG, "Found U20AP");
                    err = 0;
                    getSGUsbInterface().setDevice(dev);
                    break;
                }

            }
        }
        m_ErrorCode = err;
        return err;
    }

  	/**
  	 * Resetting runs openDevice again for the same device selector.
  	 */
  	public long resetDevice(long devName) { return openDevice(devName); }
	public long setLedOn(boolean   flag) {
		return setLedOnEx(flag);
	}

  	/**
  	 * Sends vendor request 0x11 with value 1 (on) or 0 (off) and no data stage. A null interface
  	 * gives 0x02. When no device is set, no request is sent and the result stays 0. Any nonzero
  	 * transfer status is reported as 2.
  	 */
  	protected  long  setLedOnEx(boolean   flag) {
  		final int bmRequestType = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT;
		final int  LED_ON_BRIGHTNESS = 1;
		final int  LED_OF_BRIGHTNESS = 0;
		boolean    turnOn = flag;
		int        led_brightness;

    	if (getSGUsbInterface() == null) {
    		m_ErrorCode = 0x02;
    		return m_ErrorCode;
    	}

  		m_ErrorCode = 0;
  		int value   = 0;
  		int index   = 0;
  		byte [] buffer = null;
  		int length  = 0;

  		// the LED is only switched on when the sensor uses it
  		if (!m_UseSensor_LED) {
  			turnOn = false;
  		}

		if ( turnOn ) {
			led_brightness = LED_ON_BRIGHTNESS;
  		} else {
  			led_brightness = LED_OF_BRIGHTNESS;
  		}

          int request = 0x11;
          value = led_brightness;

          if (getSGUsbInterface().getDevice() != null)
              m_ErrorCode = getSGUsbInterface().fduUSBControlMessage(bmRequestType, request, value, index, buffer, length);
		if (m_ErrorCode !=0 )
		   m_ErrorCode =2;
		return m_ErrorCode;
	}

    /**
     * Values above MAX_BRIGHTNESS return 0x03 without touching m_ErrorCode; anything else is
     * passed to the subclass with useClear set to true.
     */
    public long setBrightness(int  val) {
    	if (val > MAX_BRIGHTNESS) {
    		return 0x03;
    	}
    	m_ErrorCode =  setBrightnessEx(val,true);
    	return m_ErrorCode;
    }

	public abstract long getImage(byte [] buffer);
	public abstract long getImageEx(byte [] buffer,long digit_num,long digit_interval,long fpcapture_timeout);
	public abstract long captureImage(byte[] buffer,boolean bAGC,boolean bDarkAvg,int[] imgDim,int[] dataRow,boolean []groundedfinger);
	public abstract long captureImage(byte[] buffer,boolean dark_average,int[] imgDim,int[] dataRow,boolean []groundedfinger);

	public abstract long getDeviceInfo(DeviceInfoParam devInfo);
	public abstract long WriteFWData(int dataSize,byte[] receiveData,int typeSize,boolean writeFlag);
	public abstract long WriteFWData(byte[] receiveData,int sz,boolean writeFlag);
	public abstract long setExposureEx(long exposure_val,long frame_num);
	public abstract long setBrightnessEx(int  val,boolean useClear);
	public abstract long SetGetData(int cmd,byte [] iobuffer);

	public abstract long close();

	/**
	 * Returns bcdDevice from the device descriptor, or 0 if the descriptor read fails.
	 */
	protected long getFirmwareVersion()
   {
		long ver = 0;
		USBDeviceDescriptor ds = new USBDeviceDescriptor();
		long err = getDeviceDescriptor(ds);
		if (err == 0 )
			ver = ds.bcdDevice;
		return ver;
	}

	/**
	 * Issues the standard GET_DESCRIPTOR request (6) with value 0x0100, which asks for the 18-byte
	 * device descriptor, and fills ds from it. Returns 0x02 if the transfer fails, in which case
	 * ds is left untouched.
	 */
	protected long getDeviceDescriptor(USBDeviceDescriptor ds)
	{
		final int bmRequestType = UsbConstants.USB_TYPE_STANDARD | UsbConstants.USB_DIR_IN;
		int request = 6;
		int value = 256;
		int index = 0;
		int length = 18;
		byte [] buffer = new byte[17+1];

		long ret = getSGUsbInterface().fduUSBControlMessage(bmRequestType, request,value,index,buffer,length);

		if (ret != 0) {
			return 0x02;
		}
		ds.bLength           = buffer[0];
		ds.bDescriptorType   = buffer[1];
		// Multi-byte fields are little-endian: the high byte is at the odd offset and the low byte
		// at the even one. Java bytes are signed, so both are masked to their 8 bits.
		ds.bcdUSB            = buffer[3] & 0xff;
		ds.bcdUSB          <<= 8;
		ds.bcdUSB           |= buffer[2] & 0xff;
		ds.bDeviceClass      = buffer[4];
		ds.bDeviceSubClass   = buffer[5];
		ds.bDeviceProtocol   = buffer[6];
		ds.bMaxPacketSize0   = buffer[7];

		ds.idVendor          = buffer[9] & 0xff;
		ds.idVendor        <<= 8;
		ds.idVendor         |= buffer[8] & 0xff;

		ds.idProduct         = buffer[11] & 0xff;
		ds.idProduct       <<= 8;
		ds.idProduct        |= buffer[10] & 0xff;

		// Example: buffer[13] = 0x02 and buffer[12] = 0x10 combine to bcdDevice 0x0210.
		ds.bcdDevice         = buffer[13] & 0xff;
		ds.bcdDevice       <<= 8;
		ds.bcdDevice        |= buffer[12] & 0xff;

		ds.iManufacturer     = buffer[14];
		ds.iProduct          = buffer[15];
		ds.iSerialNumber     = buffer[16];
		ds.bNumConfigurations= buffer[17];
		return 0;
	}

	public abstract void writeData(byte   index, byte   val);

	public long HowToDetectFinger() { return m_howToDetectFinger;}

	/**
	 * A true flag writes sn_data to the device; a false flag reads the serial number into sn_data.
	 */
	public long  ReadWriteSN(byte [] sn_data,boolean flag) 
	{
		if (flag)
			return vxdWriteSerialNum(sn_data);
		else
			return vxdReadSerialNum(sn_data);
	}
	public  abstract long dumpFrame();

	/**
	 * The base version returns 0x04 and sends nothing.
	 */
	protected long setIRLedOnEx(boolean flag){
		return 0x04;
		
	}

	protected  long resetCMOSImager() {
		return 0x04;
	}

	protected long setIRLedOn() {return setIRLedOnEx(m_bTurnOnIRLed);}
	/**
	 * A null array gives 0x03. Otherwise Status[0] receives the cached m_bTurnOnIRLed flag rather
	 * than a value queried from the device.
	 */
	protected long getStatusOfIRLed(boolean [] Status) {
		long  dwStatus = 0;
		if (Status == null)
	       dwStatus = 0x03;
		if (dwStatus == 0) {
			Status[0] = m_bTurnOnIRLed;
		}
		return dwStatus;
	}
	public abstract long getStatusOfTouchChip(boolean [] Status);


	/**
	 * Sends vendor request 0x12 with value 1 or 0 and stores the raw transfer status in
	 * m_ErrorCode, without mapping it to 2.
	 */
	protected long vxdSetIrLedOn (boolean  turnOnIrLed){
			final int bmRequestType = UsbConstants.USB_TYPE_VENDOR|UsbConstants.USB_DIR_OUT;			
			int request ,value;
			int index   = 0;
			byte [] buffer = null;
			int length  = 0;

			// vendor request switching the IR LED on or off
			request = 0x12;
			value   = turnOnIrLed ? 1 : 0;

		    m_ErrorCode=getSGUsbInterface().fduUSBControlMessage(bmRequestType, request,value,index,buffer,length);
			return m_ErrorCode;
	}

	/**
	 * Only the POA030R chip type counts as having an IR LED.
	 */
	protected boolean vxdIsIRLedPopulated(long  sensorChipType) {
		boolean	bIsIrPopulated = false;

		if (sensorChipType == VXD_SENSOR_CHIP_TYPE_POA030R) {
			bIsIrPopulated = true;
		}
		return  bIsIrPopulated;
	}

	/**
	 * Vendor request 0x01 with no data; vxdStopSendingImage uses 0x02. Both map any transfer
	 * failure to 0x02.
	 */
	protected long vxdStartSendingImage(){
		final int bmRequestType = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT;
		int request = 0x01;
		int value = 0;
		int index = 0;
		byte [] buffer = null;
		int length = 0;
        long ret=getSGUsbInterface().fduUSBControlMessage(bmRequestType, request,value,index,buffer,length);
		if ( ret != 0 )
			return 0x02;
		return 0;
	}
	protected long vxdStopSendingImage(){
		final int bmRequestType = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT;
		int request = 0x02;
		int value = 0;
		int index = 0;
		byte [] buffer = null;
		int length = 0;

        long ret  = getSGUsbInterface().fduUSBControlMessage(bmRequestType, request, value, index, buffer, length);
		if ( ret != 0 )
			return 0x02;
		return 0;
	}
	
	/**
	 * The device returns 30 bytes in which each serial-number byte sits at an even offset, and
	 * this method keeps only those bytes. For example, sn_buf[0], sn_buf[2] … sn_buf[28] become
	 * bSn[0] … bSn[14], so bSn needs room for at least 15 bytes.
	 */
	protected  long vxdReadSerialNum(byte [] bSn){
		final int bmRequestType = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN;
		int request = 0x25;
		int value = 0;
		int index = 0;
		int length = 15 * 2;
		byte [] sn_buf = new byte[15 * 2];

        long ret = getSGUsbInterface().fduUSBControlMessage(bmRequestType, request, value, index, sn_buf, length);
		if ( ret != 0 )
			return 0x02;
		for(int i = 0; i < 15; i++ )  //pack bytes
			bSn[i] = sn_buf[i * 2];

		return 0;
	}

	/**
	 * Mirrors vxdReadSerialNum: the 15 input bytes are spread to the even offsets of a zeroed
	 * 30-byte buffer and sent with the same request, 0x25, as an OUT transfer.
	 */
	protected long vxdWriteSerialNum(byte [] bSn)
	{
		final int bmRequestType = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT;

		int request = 0x25;
		int value = 0;
		int index = 0;
		int length = 15 * 2;
		byte [] sn_buf = new byte[15 * 2];
		
		for (int i =0; i < 30; i++)
		   sn_buf[i]=0;

		for (int i = 0; i < 15; i++ )  //pack bytes
		   sn_buf[2*i] = bSn[i];

        long ret = getSGUsbInterface().fduUSBControlMessage(bmRequestType, request, value, index, sn_buf, length);
        if ( ret != 0 )
			return 0x02;
		
		return 0;
	}

	/**
	 * Sends the low 32 bits of exposureTime as four big-endian bytes with vendor request 0x40. For
	 * example, 0x00012C40 is sent as 00 01 2C 40. A transfer failure returns 0x33.
	 */
	protected long  vxdSetExposureByCommand(long  exposureTime)
	{
		long ret=0;
		byte m_UsbSetExposureTimeCmd[] = { (byte)0x00 ,(byte)0x00 ,(byte)0x00 ,(byte)0x00};
		
		// big-endian exposure value
		m_UsbSetExposureTimeCmd[0] = (byte)((exposureTime & 0xFF000000) >> 24);
		m_UsbSetExposureTimeCmd[1] = (byte)((exposureTime & 0x00FF0000) >> 16);
		m_UsbSetExposureTimeCmd[2] = (byte)((exposureTime & 0x0000FF00) >> 8 );
		m_UsbSetExposureTimeCmd[3] = (byte)((exposureTime & 0x000000FF)      );
		final int bmRequestType = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT;

		int request = 0x40;
		int value = 0;
		int index = 0;
		byte [] buffer = m_UsbSetExposureTimeCmd;
		int length = 4;
		ret=getSGUsbInterface().fduUSBControlMessage(bmRequestType, request, value, index, buffer, length);
		if ( ret != 0 )
			ret= 0x33;
		return ret;

	}
	/**
	 * Reads a single byte with vendor request 0x31, but only when m_bIRLedPopulated is set. A
	 * failed read or a device without an IR LED yields FAKE_DETECTION_LEVEL_DEFAULT. The byte is
	 * signed, so values of 0x80 and above come back negative.
	 */
	protected  int vxdGetFakeDetectionLevel() { 
		byte []cmd = {0x00,0x00,0x00,0x00,0x00,0x00};
		int fake_det_level = FAKE_DETECTION_LEVEL_DEFAULT;
		if (m_bIRLedPopulated) {
			byte[] buffer = cmd;
			int length = 0x01;
			int request = 0x31;

			final int bmRequestType= UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN;
            long ret=getSGUsbInterface().fduUSBControlMessage(bmRequestType, request, 0, 0, buffer, length);
			if ( ret != 0 ) {
                fake_det_level = FAKE_DETECTION_LEVEL_DEFAULT;
			} else
			{
				fake_det_level = (int)(buffer[0x00]);
			}
		}
		return fake_det_level;
	}
	
	private static final String TAG = "ValdaTor.Driver.ISensor";
}
