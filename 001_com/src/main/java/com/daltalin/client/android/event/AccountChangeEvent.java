package com.daltalin.client.android.event;

/**
 * Posted on the EventBus when the user logs in or out, so screens re-read the per-user database.
 */
public class AccountChangeEvent {
}
