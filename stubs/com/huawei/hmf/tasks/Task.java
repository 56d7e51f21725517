/*
 * Finished result or error; listeners run immediately on the caller's thread.
 */
package com.huawei.hmf.tasks;

/** Stand-in for HMS Core's Task: complete when returned; its listeners run when added. */
public class Task<T> {
	private final T result;
	private final Exception exception;

	public Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
		if (exception == null) {
			listener.onSuccess(result);
		}
		return this;
	}

	public Task<T> addOnFailureListener(OnFailureListener listener) {
		if (exception != null) {
			listener.onFailure(exception);
		}
		return this;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}
}
