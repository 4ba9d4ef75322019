/*
 * Reply with a list of InCome entries plus a summary string.
 */
package com.bravavan.overcome.response;

import com.bravavan.overcome.model.InCome;

import java.util.List;

public class GetIncomeListResponse extends BaseResponse {

	public List<InCome> data;
	public String summary;
	
}
