// Stand-in for Play services' status: a code of 0 or less is a success.
package com.google.android.gms.common.api;

public class Status implements Result
{
	private final int statusCode;

	public Status(int statusCode)	{this.statusCode = statusCode;}
	public boolean isSuccess()		{return statusCode <= 0;}
	public Status getStatus()		{return this;}
}
