package com.jalriza;

/**
 * Field holder passed to AdStatsReporter.report; null fields are left out of the request.
 */
public final class AdStatsEvent {
    /**
     * No constructor, so callers set the fields directly before reporting.
     */
    public String source;
    public String type;
    public String placement;
    public String product;
    public String action;
}
