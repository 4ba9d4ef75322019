/*
 * Reply whose data field is a list of OutCome models.
 */
package com.bravavan.overcome.response;

import com.bravavan.overcome.model.OutCome;

import java.util.List;

public class GetOutcomeListResponse extends BaseResponse {

	public List<OutCome> data;
	
}
