/*
 * Common fields of a server reply: a result code, a description and a typed result payload.
 */
package com.bravavan.overcome.response;

import com.bravavan.overcome.net.BaseBean;
import com.bravavan.overcome.tools.Utils;

public class BaseResponse<T> extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	
	public String RESULTCODE;
	public String DESCRIPTION;
	public T RESULTLIST;
	
	/**
	 * True only when RESULTCODE passes Utils.isEmpty and equals the string "0"; any other code,
	 * such as "1", gives false.
	 */
	public boolean isSuccess(){
		if(!Utils.isEmpty(RESULTCODE) && RESULTCODE.equals("0")){
			return true;
		}
		return false;
	}

}
