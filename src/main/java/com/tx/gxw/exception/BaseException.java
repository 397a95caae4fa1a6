/*
 * Unchecked exception type with the usual message and cause constructors, so it can be thrown
 * without a throws clause.
 */
package com.tx.gxw.exception;

public class BaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	public BaseException() {
	}

	public BaseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public BaseException(String detailMessage) {
		super(detailMessage);
	}

	public BaseException(Throwable throwable) {
		super(throwable);
	}
	
	
}
