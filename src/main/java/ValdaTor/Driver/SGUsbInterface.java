/*
 * Wraps the Android USB host API for a single sensor: it stores the UsbManager and the chosen
 * UsbDevice, opens a connection and claims the device's only interface and bulk endpoint, then
 * carries out control and bulk transfers. Every field is static, so all instances share one
 * manager, device, connection and endpoint. The expected order is setUsbManager, setDevice, then
 * fduUSBInitialize, and only after that fduUSBControlMessage or fduUSBBulkRead, with
 * fduUSBCloseValdaTor releasing the connection. Several fdu methods return 0 without doing
 * anything.
 */
package ValdaTor.Driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

public class SGUsbInterface {
	private static UsbManager mUsbManager = null;
	private static UsbDeviceConnection    mConnection = null;		
	private static UsbDevice mDevice = null;
	private static UsbEndpoint mEndpointBulk = null;	

	private static final String TAG = "ValdaTor.Driver.SGUsbInterface";

    private static final int TIMEOUT_CTRL_MSG = 2000;
    private static final int TIMEOUT_BULK_MSG = 3000;
	
     public SGUsbInterface() {
	}
     
     public void setConnection(UsbDeviceConnection conn) {
    	 mConnection = conn;
     }
     
     public UsbDeviceConnection getConnection() { 
    	 return mConnection;
     }

     public void setDevice(UsbDevice dev) {
    	 mDevice = dev;
     }
     
     public UsbDevice getDevice() { 
    	 return mDevice;
     }
	
     public void setUsbManager(UsbManager mgr) { 
    	 mUsbManager = mgr;
     }
     
     public UsbManager getUsbManager() { 
    	 return mUsbManager;
     }
	            
    public long vidPIDIsValid() {
		return 0;
    }

    public long fduUSBOpenValdaTorDevice(int num) {
        return 0;
    }


    public long fduUSBInitValdaTor() {
        return 0;
    }

    /**
     * Closes the connection if one exists and clears it; the device and endpoint stay set.
     */
    public void fduUSBCloseValdaTor() {
		SGLog.d(TAG,"fduUSBCloseValdaTor()");

		if(mConnection != null)
			mConnection.close();

		mConnection = null;
        return;
    }

    public long fduUSBResetEndpoint() {
        return 0;
    }

    /**
     * Needs fduUSBInitialize to have succeeded, because it uses the stored connection and bulk
     * endpoint directly. Returns the byte count from bulkTransfer, or a negative value on failure.
     */
    public long fduUSBBulkRead(int size, byte buf[]) {
		SGLog.d(TAG,"fduUSBBulkRead() size[" + size + "] buffer length[" + buf.length + "]");		
		int i_timeout = TIMEOUT_BULK_MSG;
		long result = 0;

		// larger transfers get the longer bulk timeout
		if (size > 16) {
			i_timeout = TIMEOUT_BULK_MSG;
		}

		else {
			i_timeout = TIMEOUT_CTRL_MSG;
		}
		SGLog.d(TAG,"mEndpointBulk.getMaxPacketSize() returned " + mEndpointBulk.getMaxPacketSize());		
		result = mConnection.bulkTransfer(mEndpointBulk, buf, size, i_timeout);
		SGLog.d(TAG,"bulkTransfer returned " + result+"\n");									

      	if (result < 0) {
      		Log.e(TAG,"fduUSBBulkRead() request failed");
       	}

    	return result;
    }

    public long fduUSBBulkWrite(int endpoint, int size, byte buf[]) {
        return 0;
    }
		
	/**
	 * Locks on this instance, which serializes calls made through the same object. length is cut
	 * down to the buffer size so the transfer cannot overrun the array. With no open connection
	 * nothing is sent and 0 is returned. A negative controlTransfer result returns 2.
	 */
	public long fduUSBControlMessage(int requestType, int request, int value,
			int index, byte[] buffer, int length) {
    	synchronized (this)
    	{
			if ( buffer != null && length > buffer.length ) 
				length = buffer.length;

			if ( mConnection != null ) {
				long result = mConnection.controlTransfer(requestType, request, value, index, buffer, length, TIMEOUT_CTRL_MSG);
				SGLog.d(TAG,"sendControlCommand returned " + result+"\n");
				if (result < 0) {
											
					SGLog.e(TAG,"fduUSBControlMessage() request failed");
					SGLog.e(TAG,"fduUSBControlMessage() requestType["+Integer.toHexString(requestType)+"] request["+Integer.toHexString(request)+"] value["+Integer.toHexString(value)+"] index["+Integer.toHexString(index)+"]length["+Integer.toHexString(length)+"]");					
					return 2; 
				}
			}
			return 0;
    	} 
	}
	
    /**
     * Requires a device with exactly one interface holding exactly one endpoint, and that endpoint
     * has to be a bulk endpoint. The user must already have granted permission. Any existing
     * connection is closed before a new one is opened, and the interface is claimed with force set
     * to true. Returns 0 on success and 2 on any failure; if the claim fails, the new connection
     * is closed again.
     */
    public long fduUSBInitialize() {
    	UsbInterface intf; 
    	UsbEndpoint ep;
    	
        if (mDevice == null) {
			Log.e(TAG,"fduUSBInitialize() - mDevice is null");
        	return 2;
        }
        
       if (mDevice.getInterfaceCount() != 1) {
    	   SGLog.e(TAG,"fduUSBInitialize() could not find interface");
                return 2;
        }

       	intf = mDevice.getInterface(0);

        if (intf.getEndpointCount() != 1) {
        	SGLog.e(TAG,"fduUSBInitialize() could not find endpoint");
        	return 2;
        }

        ep = intf.getEndpoint(0);
        if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
        	SGLog.e(TAG,"fduUSBInitialize() endpoint is not bulk type.");
                return 2;
        }

        mEndpointBulk = ep;

        if (mUsbManager.hasPermission(mDevice)) {
        	android.util.Log.d(TAG,"fduUSBInitialize() User has permission\n");
            if (mConnection != null) { 
                fduUSBCloseValdaTor();
            }
 
            mConnection = mUsbManager.openDevice(mDevice);            
            if (mConnection != null) {

            	boolean bInterfaceClaimed = mConnection.claimInterface(intf, true);
            	if(	bInterfaceClaimed) {
            		if (mConnection == null || bInterfaceClaimed != true) { 
            			SGLog.e(TAG,"setDevice() open FAIL\n");
            			mConnection = null;
            			return 2;
            		}else 
        			{
            			return 0;
            		}
            	}
            	else 
            	{
            		SGLog.e(TAG,"fduUSBInitialize() Unable to claim Interface [0]\n");
            		fduUSBCloseValdaTor();
            		return 2;
            	}
            } else {
            	SGLog.e(TAG,"fduUSBInitialize() openDevice FAIL\n");
                return 2;
            }
        } else {
        	SGLog.e(TAG,"fduUSBInitialize() User does not have permission\n");
            return 2;
        }  
    }
}
