// Stand-in for the device-data SDK's activity life-cycle events, which no registry serves.
package com.jalvafen.api.analytics.enums;

public enum EventEnums { EVENT_STARTED, EVENT_RESUMED, EVENT_PAUSED, EVENT_STOPPED }
