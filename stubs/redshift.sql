-- Stand-in for a Redshift server: run on PostgreSQL, a URL with currentSchema=redshift,pg_catalog
-- then makes "select version()" answer with a Redshift version string.
CREATE SCHEMA IF NOT EXISTS redshift;
CREATE OR REPLACE FUNCTION redshift.version() RETURNS text LANGUAGE sql AS
$$SELECT 'PostgreSQL 8.0.2 on i686-pc-linux-gnu, compiled by GCC gcc (GCC) 3.4.2, Redshift 1.0.12345'$$;
