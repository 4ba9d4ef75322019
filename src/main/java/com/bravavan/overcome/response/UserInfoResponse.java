/*
 * Reply with a user's profile: avatar, names, sex as an int, score, birthday, two payment status
 * flags, and province, city and district.
 */
package com.bravavan.overcome.response;

public class UserInfoResponse extends BaseResponse {
	
	public String head;
	public String name;
	public int sex;
	public double score;
	public String birthday;
	public String real_name;
	public boolean pay_pwd_status;
	public boolean pay_status;


    /**
     * 省份 
     */
    public String province;
    
    /**
     * 城市 
     */
    public String city;
    
    /**
     * 区县 
     */
    public String district;
}
