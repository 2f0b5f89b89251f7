/*
 * Carries an int code and a message for listener callbacks; toString formats them as "code( 5 ),
 * message( text )".
 */
package com.taltarel.global;

public class OAMError {
	private int code = 0;
	private String message = "";
	
	public OAMError(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
	
	@Override
	public String toString() {
		return String.format("code( %d ), message( %s )", code, message);
	}
}
