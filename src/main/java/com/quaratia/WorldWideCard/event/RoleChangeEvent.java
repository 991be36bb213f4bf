/*
 * Empty event type with no fields; the class itself is the signal.
 */
package com.quaratia.WorldWideCard.event;

public class RoleChangeEvent {
}
