/*
 * Pairs each API path with a request type number. The number travels through HttpSubscriber and
 * back to HttpResultCallback.getHttpResult, so a handler can tell which call a result belongs to.
 * Types run from 2 to 20 with no repeats.
 */
package com.dravelix.alsd.main.http.utils;

public enum HttpUrl4Type {
	SMS_CODE("/app/login/smsCode", 2),
	SMS_LOGIN("/app/login/cLogin", 3),
	MINE_CENTER("/app/wx/my/info", 4),
	GET_QR_CODE_RESULT("/app/wx/pc/getPath", 5),
	GET_FEE_RESULT("/app/wx/index/fee", 6),
	PC_OPEN("/app/dev/on", 7),
	GET_HOME_DATA("/app/index/appIndex", 8),
	AUTHENTICATION("/app/login/authentication", 9),
	ACCEPT_DEAL("/app/index/accept", 10),
	ACTIVE_LIST("/app/index/activity/list", 11),
	CHANGE_MOBILE("/app/wx/my/changeMobile", 12),
	USE_PC_STATE("/app/index/usePcState",13),
	GET_INITIMG("/app/index/initImg", 14),
	GET_RECHARGECOMMON("/app/wx/pay/rechargeCommon", 15),
	CHANGEMACHINE("/app/dev/change", 16),
	CHANGEMOBILE("/app/mine/changeMobile", 17),
	TOKENVALID("/app/index/tokenValid", 18),
	INVITECODE("/app/mine/inviteCode", 19),
	VSUPGRADE("/app/index/vsUpgrade", 20)
	;

	private final String url;
	private final int type;

	HttpUrl4Type(String url, int type) {
		this.url = url;
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * Looks up by path, ignoring case; returns null when nothing matches,
	 * including for a null path.
	 */
	public static HttpUrl4Type valueOfUrl(String url) {
		// Scans in declaration order and returns the first path equal to the argument without
		// regard to case, so "/APP/DEV/ON" gives PC_OPEN.
		HttpUrl4Type[] types = HttpUrl4Type.values();
		for (HttpUrl4Type type : types) {
			if (type.url.equalsIgnoreCase(url))
				return type;
		}
		return null;
	}
}
