/*
 * Empty abstract class with no fields or methods to inherit.
 */
package com.jalvafen.api.analytics;

public abstract class AnalyticsBase {}
