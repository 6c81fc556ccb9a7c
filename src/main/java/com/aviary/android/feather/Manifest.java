package com.aviary.android.feather;

/**
 * This class is an attempt to provide the same API from a regular android
 * Manifest class
 * 
 * 
 */
public final class Manifest {
	/**
	 * Permission names grouped like Android's generated Manifest.permission class.
	 */
	public static final class permission {

		public static final String	READ_DATA = "com.dorlanex.handyNote.resource.permission.READ_DATA";
		
		public static final String	WRITE_DATA = "com.dorlanex.handyNote.resource.permission.WRITE_DATA";
		
	}
	
}
