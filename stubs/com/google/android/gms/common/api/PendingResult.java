// Stand-in for Play services' pending result: it answers as soon as a callback is set.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result>
{
	private final R result;

	public PendingResult(R result)	{this.result = result;}

	/**
	 * Calls back before returning; Play services posts the result to the main thread.
	 */
	public void setResultCallback(ResultCallback<? super R> callback)
	{
		callback.onResult(result);
	}
}
