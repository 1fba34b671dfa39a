/*
 * Empty type; receivers learn only that one was sent.
 */
package com.ralderio.veed.data.event;

public class SubscriptionRefreshEvent {
}
