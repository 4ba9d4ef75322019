/*
 * Holds three string fields for a region entry: its id, name and parent id.
 */
package com.bravavan.overcome.model;

public class Area {
	public String REGION_ID;
	public String REGION_NAME;
	public String PARENT_ID;
}
