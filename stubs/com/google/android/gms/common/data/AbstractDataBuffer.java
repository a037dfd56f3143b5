// Stand-in for Play services' data buffer.
package com.google.android.gms.common.data;

import java.util.Collections;
import java.util.List;

/**
 * Unlike Play services' data buffer, this stub is not Iterable.
 */
public abstract class AbstractDataBuffer<T>
{
	private List<T> entries;

	protected AbstractDataBuffer(List<T> entries)	{this.entries = entries;}
	public int getCount()							{return entries.size();}
	public T get(int position)						{return entries.get(position);}
	public void close()								{entries = Collections.emptyList();}
}
