/*
 * Response wrapper that adds a LoginBean data payload to whatever HttpBaseBean carries.
 */
package com.dravelix.alsd.account.bean.result;

import com.dravelix.alsd.main.http.bean.result.HttpBaseBean;

import java.io.Serializable;

public class LoginResult extends HttpBaseBean implements Serializable {

	private LoginBean data;

	public LoginBean getData() {
		return data;
	}
}
