/*
 * Plain holder for an evaluation tag's id and name.
 */
package com.bravavan.overcome.model;

public class EvaluateLable {
	public String tag_id;
	public String name;
}
