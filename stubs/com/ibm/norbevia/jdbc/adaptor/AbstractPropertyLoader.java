package com.ibm.norbevia.jdbc.adaptor;

/*
 * Stand-in for the host program's property loader, which the factories keep.
 */
public abstract class AbstractPropertyLoader
{
}
