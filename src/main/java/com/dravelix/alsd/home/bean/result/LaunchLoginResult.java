/*
 * Serializable subtype that adds no members to LoginResult.
 */
package com.dravelix.alsd.home.bean.result;

import com.dravelix.alsd.account.bean.result.LoginResult;

import java.io.Serializable;

public class LaunchLoginResult extends LoginResult implements Serializable {
}
