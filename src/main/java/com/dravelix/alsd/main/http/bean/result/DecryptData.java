/*
 * Response holder whose transData field carries the encrypted payload text that HttpSubscriber
 * reads.
 */
package com.dravelix.alsd.main.http.bean.result;

import java.io.Serializable;

public class DecryptData extends HttpBaseBean implements Serializable {

	private String transData;


	public String getTransData() {
		return transData;
	}


}
