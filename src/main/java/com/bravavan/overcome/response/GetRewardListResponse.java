/*
 * Reply whose data field is a list of Rewward models.
 */
package com.bravavan.overcome.response;

import com.bravavan.overcome.model.Rewward;

import java.util.List;

public class GetRewardListResponse extends BaseResponse{
	
	public List<Rewward> data;

}
