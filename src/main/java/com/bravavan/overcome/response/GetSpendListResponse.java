/*
 * Reply whose data field is a list of Spend models.
 */
package com.bravavan.overcome.response;

import com.bravavan.overcome.model.Spend;

import java.util.List;

public class GetSpendListResponse extends BaseResponse {

	public List<Spend> data;
	
}
