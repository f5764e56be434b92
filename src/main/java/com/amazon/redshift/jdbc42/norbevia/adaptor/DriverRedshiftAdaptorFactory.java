/*
 * Makes the jdbc41 Redshift adaptor factory available under this package unchanged, adding no
 * members.
 */
package com.amazon.redshift.jdbc42.norbevia.adaptor;

public class DriverRedshiftAdaptorFactory extends com.amazon.redshift.jdbc41.norbevia.adaptor.DriverRedshiftAdaptorFactory
{
    
}
