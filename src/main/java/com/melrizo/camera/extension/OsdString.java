/*
 * Plain holder for a length byte, a RAM address and a 13-byte buffer.
 */
package com.melrizo.camera.extension;

public class OsdString {
	public byte bStrLen;
	public short wRamAddr;
	public byte[] szString;
	public OsdString(){
		szString = new byte[13];
	}
};
