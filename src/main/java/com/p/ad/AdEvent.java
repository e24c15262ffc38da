/*
 * Carries the fields of one ad statistics event passed to AdEventReporter.report.
 */
package com.p.ad;

public final class AdEvent {
    public String platform;
    public String placement;
    public String event;
    public String type;
    public String channel;
}
