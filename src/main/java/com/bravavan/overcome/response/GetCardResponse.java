/*
 * Reply whose data field holds a list of Card models.
 */
package com.bravavan.overcome.response;

import com.bravavan.overcome.model.Card;

import java.util.List;

public class GetCardResponse extends BaseResponse {

	public List<Card> data;

}
