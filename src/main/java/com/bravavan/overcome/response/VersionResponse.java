/*
 * Reply to a version check; all eight fields, including update and maintain, are strings.
 */
package com.bravavan.overcome.response;

public class VersionResponse extends BaseResponse {
	
	public String version;
	public String url;
	public String type;
	public String content;
	public String update;
	public String update_time;
	public String maintain;
	public String maincontent;
}
