/*
 * Serializable holder for the logged-in identity: token, user id, real name and login name. It is
 * filled by copying from one of two login response entities, and only the courier copy also sets
 * curiorId.
 */
package com.dorrolia.base.bean;

import com.dorrolia.http.entity.LoginCourierEntity;
import com.dorrolia.http.entity.LoginRsEntity;

import java.io.Serializable;

/**
 * @ClassName: LoginBase
 * @Description: 用户信息
 * 
 */
public class LoginBase implements Serializable{

	private static final long serialVersionUID = 8908630777356595183L;
	
	public String curiorId;
	
	public String tokenId;
	public String userId;
	public String realName;
	public String loginName;
	
	/**
	 * Leaves curiorId as it was, so a value from an earlier courier copy on this same instance
	 * survives.
	 */
	public void setUserEntityCopy(LoginRsEntity userentity) {
		tokenId = userentity.tokenId;
		userId = userentity.userId;
		realName = userentity.realName;
		loginName = userentity.loginName;
	}

	public void setCourierEntityCopy(LoginCourierEntity courierentity) {
		tokenId = courierentity.tokenId;
		userId = courierentity.userId;
		realName = courierentity.realName;
		loginName = courierentity.loginName;
		curiorId = courierentity.curiorId;
	}
	
}
