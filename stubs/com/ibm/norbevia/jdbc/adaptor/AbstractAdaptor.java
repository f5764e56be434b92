package com.ibm.norbevia.jdbc.adaptor;

/*
 * Stand-in for the host program's base of all adaptors.
 */
public abstract class AbstractAdaptor
{
	protected final AdaptorFactory factory;

	protected AbstractAdaptor(AdaptorFactory factory)
	{
		this.factory = factory;
	}
}
