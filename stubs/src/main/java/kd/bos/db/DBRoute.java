/*
 * Stands in for the host platform: a database route; every route reaches the one database here.
 */
package kd.bos.db;

public class DBRoute {
    public static final DBRoute meta = new DBRoute();
}
