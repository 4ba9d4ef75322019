/*
 * Reply whose data field is a list of HomeHot models.
 */
package com.bravavan.overcome.response;

import com.bravavan.overcome.model.HomeHot;

import java.util.List;

public class GetHomeHotResponse extends BaseResponse {

	public List<HomeHot> data;
	
}
