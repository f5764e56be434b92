package com.ibm.norbevia.jdbc.adaptor;

/*
 * Stand-in for the host program's wrapper interface of its JDBC adaptor framework.
 */
public interface IWrapper
{
	AbstractAdaptor wrap(Object toWrap, AdaptorFactory factory);
}
