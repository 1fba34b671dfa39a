/*
 * Declares no members; it is LoginResponse under another type name.
 */
package com.ralderio.veed.data.bean;

public class LoginResult extends LoginResponse {
}
