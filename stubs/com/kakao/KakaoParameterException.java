/*
 * Stand-in for the Kakao link SDK (stubs/, not the SDK itself): a missing part of a link message.
 */
package com.kakao;

public class KakaoParameterException extends Exception {

	public KakaoParameterException(String message) {
		super(message);
	}
}
