/*
 * Holds one public field per descriptor entry: two-byte entries as int, one-byte entries as signed
 * byte, so a value above 127 reads negative unless masked with 0xff.
 */
package ValdaTor.Driver;

/**
 * The 18-byte standard USB device descriptor, filled by ISensor.getDeviceDescriptor.
 */
public class USBDeviceDescriptor {
	public byte bLength;
	public byte bDescriptorType;
	public int bcdUSB;
	public byte bDeviceClass;
	public byte bDeviceSubClass;
	public byte bDeviceProtocol;
	public byte bMaxPacketSize0;
	public int idVendor;
	public int idProduct;
	public int bcdDevice;
	public byte iManufacturer;
	public byte iProduct;
	public byte iSerialNumber;
	public byte bNumConfigurations;
}
