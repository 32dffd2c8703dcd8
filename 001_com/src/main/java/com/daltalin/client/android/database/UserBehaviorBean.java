/*
 * Declares an empty class: it has no fields, methods or state.
 */
package com.daltalin.client.android.database;

public class UserBehaviorBean {

}
