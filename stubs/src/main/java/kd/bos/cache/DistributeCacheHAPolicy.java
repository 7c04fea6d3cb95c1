/*
 * Stands in for the host platform: the availability policy of a distributed cache, unused here.
 */
package kd.bos.cache;

public class DistributeCacheHAPolicy {
}
