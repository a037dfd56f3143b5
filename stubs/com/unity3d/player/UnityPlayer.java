// Stand-in for the Unity engine: it logs what it would hand to the GameObject.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.d("Unity", gameObject + "." + method + "(\"" + message + "\")");
	}
}
