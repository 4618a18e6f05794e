/*
 * Mutable record of a layer ID with its peak and average bit rates. Both constructors go through
 * setValue, and the no-argument one sets all three fields to zero.
 */
package com.melrizo.camera.extension;

public class H264BitRateLayers {
/// Layer ID
	public short wLayerID;
/// Peak Bit Rate
	public int dwPeakBitrate;
/// Average Bit Rate
	public int dwAverageBitrate;
	
	public H264BitRateLayers() {
		setValue((short)0,0,0);
	}
	
	public H264BitRateLayers( short layerID,int peakBitrate,int averageBitrate )
	{
		setValue(layerID, peakBitrate, averageBitrate);
	}
	
	public void setValue(short layerID, int peakBitrate,int averageBitrate )
	{
		wLayerID=layerID;
		dwPeakBitrate=peakBitrate;
		dwAverageBitrate=averageBitrate;
	}
}
