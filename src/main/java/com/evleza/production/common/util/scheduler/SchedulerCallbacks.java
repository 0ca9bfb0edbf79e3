/*
 * An empty abstract class with no fields or methods, which only concrete subclasses can
 * instantiate.
 */
package com.evleza.production.common.util.scheduler;

public abstract class SchedulerCallbacks{
}
