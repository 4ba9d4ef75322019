/*
 * Plain holder pairing a display name with a condition string.
 */
package com.bravavan.overcome.model;

public class Sort {
	public String name;
	public String condition;
}
