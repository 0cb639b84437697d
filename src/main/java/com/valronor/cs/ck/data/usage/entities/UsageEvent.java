/*
 * Immutable usage record built with a fluent Builder: each setter returns the builder, build
 * copies the three values into final fields, and any value not set stays null. The protected
 * constructor leaves the Builder or a subclass as the way to create one.
 */
package com.valronor.cs.ck.data.usage.entities;

public class UsageEvent {

  public final String contentType;
  public final String eid;
  public final String event;

  protected UsageEvent(final UsageEvent.Builder builder) {
    this.eid = builder.eid;
    this.event = builder.event;
    this.contentType = builder.contentType;
  }

  public static class Builder {

    private String contentType;
    private String eid;
    private String event;

    public UsageEvent.Builder contentType(final String contentItemType) {
      this.contentType = contentItemType;
      return this;
    }

    public UsageEvent build() {
      return new UsageEvent(this);
    }

    public UsageEvent.Builder eid(final String elsId) {
      this.eid = elsId;
      return this;
    }

    public UsageEvent.Builder event(final String event) {
      this.event = event;
      return this;
    }
  }
}
